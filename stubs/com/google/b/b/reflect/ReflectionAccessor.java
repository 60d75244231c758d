package com.google.b.b.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Stand-in for Gson's internal ReflectionAccessor (gone from Gson since 2.9; JDK only): makes a
 * field accessible.
 */
public final class ReflectionAccessor {
    private static final ReflectionAccessor INSTANCE = new ReflectionAccessor();

    public static ReflectionAccessor getInstance() {
        return INSTANCE;
    }

    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
