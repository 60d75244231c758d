package com.google.b;

import java.lang.reflect.Field;

/**
 * Stand-in for Gson's FieldNamingStrategy; a Gson policy fits it, e.g.
 * FieldNamingPolicy.IDENTITY::translateName.
 */
public interface d_2 {

    String a(Field f);
}
