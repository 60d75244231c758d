package com.google.b.b;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson's internal Primitives (JDK only): whether a type is a primitive class.
 */
public final class j {

    private j() {
    }

    public static boolean a(Type type) {
        return type instanceof Class && ((Class<?>) type).isPrimitive();
    }
}
