package com.google.b.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson's TypeToken: holds one (a subclass can't be made; its type would be a type
 * variable).
 */
public final class a<T> {
    private final TypeToken<T> c;

    private a(TypeToken<T> token) {
        this.c = token;
    }

    public static a<?> a(Type type) {
        return new a<>(TypeToken.get(type));
    }

    public Class<? super T> a() {
        return c.getRawType();
    }

    public Type b() {
        return c.getType();
    }
}
