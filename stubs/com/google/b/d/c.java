package com.google.b.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for Gson's JsonWriter, handing each call on to it.
 */
public class c extends JsonWriter {

    public c(Writer out) {
        super(out);
    }

    public void f() throws IOException {
        nullValue();
    }

    public void d() throws IOException {
        beginObject();
    }

    public void e() throws IOException {
        endObject();
    }

    public void a(String name) throws IOException {
        name(name);
    }
}
