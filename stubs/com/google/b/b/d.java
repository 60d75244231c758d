package com.google.b.b;

import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for Gson's internal Excluder with its default rules: static, transient and synthetic
 * fields are left out, read through Gson's FieldAttributes; no class is left out.
 */
public final class d {

    public boolean a(Class<?> clazz, boolean serialize) {
        return false;
    }

    public boolean a(Field field, boolean serialize) {
        FieldAttributes attributes = new FieldAttributes(field);
        return attributes.hasModifier(Modifier.STATIC) || attributes.hasModifier(Modifier.TRANSIENT)
                || field.isSynthetic();
    }
}
