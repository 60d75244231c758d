package com.google.b;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson's JsonDeserializer: turns a tree into a value.
 */
public interface i<T> {

    T a(j json, Type typeOfT, h context);
}
