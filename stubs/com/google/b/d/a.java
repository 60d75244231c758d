package com.google.b.d;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for Gson's JsonReader, handing each call on to it. The calls declare no IOException,
 * yet still throw it; a MalformedJsonException comes out as d.
 */
public class a extends JsonReader {

    public a(Reader in) {
        super(in);
    }

    public b f() {
        try {
            return b.valueOf(peek().name());
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public void j() {
        try {
            nextNull();
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public void c() {
        try {
            beginObject();
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public boolean e() {
        try {
            return hasNext();
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public String g() {
        try {
            return nextName();
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public void n() {
        try {
            skipValue();
        } catch (IOException e) {
            throw d.a(e);
        }
    }

    public void d() {
        try {
            endObject();
        } catch (IOException e) {
            throw d.a(e);
        }
    }
}
