package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a field's declared-type adapter; on write it may switch to the adapter for the value's
 * runtime class.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson a_4;
    private final TypeAdapter<T> b;
    private final Type c;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.a_4 = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return b.read(reader);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter chosen = b;
        Type runtimeType = a(this.c, value);
        if (runtimeType != this.c) {
            TypeAdapter runtimeTypeAdapter = a_4.getAdapter(TypeToken.get(runtimeType));
            // A reflective runtime adapter wins only if the declared adapter is also reflective. A
            // non-reflective declared adapter is kept over a reflective subclass adapter.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || b instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }

    /**
     * The runtime class replaces the declared type only for non-null values declared as Object, a
     * type variable or a plain class.
     */
    private Type a(Type declaredType, Object value) {
        if (value != null
                && (declaredType == Object.class
                || declaredType instanceof TypeVariable
                || declaredType instanceof Class)) {
            declaredType = value.getClass();
        }
        return declaredType;
    }
}
