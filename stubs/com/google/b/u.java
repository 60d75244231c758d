package com.google.b;

/**
 * Stand-in for Gson's TypeAdapterFactory: gives an adapter for a type, or null if it has none.
 */
public interface u {

    <T> t<T> a(e_2 gson, com.google.b.c.a<T> type);
}
