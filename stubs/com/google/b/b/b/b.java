package com.google.b.b.b;

import java.lang.reflect.AccessibleObject;

/**
 * Stand-in for Gson's internal ReflectionAccessor (JDK only): makes a field accessible.
 */
public final class b {
    private static final b a = new b();

    public static b a() {
        return a;
    }

    public void a(AccessibleObject object) {
        object.setAccessible(true);
    }
}
