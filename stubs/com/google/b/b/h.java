package com.google.b.b;

/**
 * Stand-in for Gson's internal ObjectConstructor: makes a new instance.
 */
public interface h<T> {

    T a();
}
