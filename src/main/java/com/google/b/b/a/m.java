package com.google.b.b.a;

import com.google.b.d.a;
import com.google.b.e_2;
import com.google.b.t;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a field's declared-type adapter; on write it may switch to the adapter for the value's
 * runtime class.
 */
final class m<T> extends t<T> {
    private final e_2 a_4;
    private final t<T> b;
    private final Type c;

    m(e_2 context, t<T> delegate, Type type) {
        this.a_4 = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T b(a reader) {
        return b.b(reader);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void a(com.google.b.d.c writer, T value) throws IOException {
        t chosen = b;
        Type runtimeType = a(this.c, value);
        if (runtimeType != this.c) {
            t runtimeTypeAdapter = a_4.a(com.google.b.c.a.a(runtimeType));
            // A reflective i.a runtime adapter wins only if the declared adapter is also i.a. A
            // non-reflective declared adapter is kept over a reflective subclass adapter.
            if (!(runtimeTypeAdapter instanceof i.a)
                    || b instanceof i.a) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.a(writer, value);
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
