package com.google.b;

import java.lang.reflect.Type;

/**
 * Stand-in for Gson's JsonSerializer: turns a value into a tree.
 */
public interface q<T> {

    j a(T src, Type typeOfSrc, p context);
}
