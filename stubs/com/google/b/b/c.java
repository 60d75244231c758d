package com.google.b.b;

import java.lang.reflect.Constructor;

/**
 * Stand-in for Gson's internal ConstructorConstructor. Gson has no public API for this, so the
 * type's no-argument constructor is called through the JDK; its failure comes out as
 * com.google.b.k.
 */
public final class c {

    public <T> h<T> a(final com.google.b.c.a<T> type) {
        return new h<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T a() {
                try {
                    Constructor<?> constructor = type.a().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new com.google.b.k(e);
                }
            }
        };
    }
}
