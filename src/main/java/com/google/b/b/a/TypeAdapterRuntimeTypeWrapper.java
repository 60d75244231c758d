/*
 * Wraps the adapter for a field's declared type so that writing can switch to the adapter for the
 * value's actual class, while reading always uses the declared adapter.
 * ReflectiveTypeAdapterFactory puts one around each field adapter that did not come from a
 * JsonAdapter annotation.
 */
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
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return delegate.read(reader);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter chosen = delegate;
        // For a field declared as Object that holds a String, runtimeType is String.class, and
        // String's adapter is looked up below.
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // Compared by reference. A value whose class is the declared class returns that same Class
        // object, so no second lookup is made.
        if (runtimeType != this.type) {
            TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.get(runtimeType));
            // A reflective runtime adapter wins only if the declared adapter is also reflective. A
            // non-reflective declared adapter is kept over a reflective subclass adapter.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }

    /**
     * The runtime class replaces the declared type only for non-null values declared as Object, a
     * type variable or a plain class.
     */
    private Type getRuntimeTypeIfMoreSpecific(Type declaredType, Object value) {
        if (value != null
                && (declaredType == Object.class
                || declaredType instanceof TypeVariable
                || declaredType instanceof Class)) {
            // A ParameterizedType such as List<String> fails all three checks and is kept, so its
            // type arguments are not lost.
            declaredType = value.getClass();
        }
        return declaredType;
    }
}
