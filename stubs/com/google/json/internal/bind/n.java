package com.google.json.internal.bind;

import com.google.b.j;
import com.google.b.t;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * Stand-in for Gson's internal TypeAdapters: X is Gson's own JsonElement adapter, with its trees
 * held in j.
 */
public final class n {

    public static final t<j> X = new t<j>() {
        private final TypeAdapter<JsonElement> a = new Gson().getAdapter(JsonElement.class);

        @Override
        public j b(com.google.b.d.a reader) {
            try {
                return new j(a.read(reader));
            } catch (IOException e) {
                throw com.google.b.d.d.a(e);
            }
        }

        @Override
        public void a(com.google.b.d.c writer, j value) throws IOException {
            a.write(writer, value == null ? null : value.a());
        }
    };

    private n() {
    }
}
