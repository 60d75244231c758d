package com.google.b;

import java.io.IOException;

/**
 * Stand-in for Gson's TypeAdapter: reads a value from a reader and writes it to a writer.
 * e_2 hands the real work on to Gson's adapters.
 */
public abstract class t<T> {

    public abstract T b(com.google.b.d.a reader);

    public abstract void a(com.google.b.d.c writer, T value) throws IOException;
}
