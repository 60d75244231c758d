package com.google.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * Stand-in for Gson's Gson: the adapters it gives are a Gson's own, handed on through t.
 */
public final class e_2 {
    private final Gson a;

    public e_2(Gson gson) {
        this.a = gson;
    }

    @SuppressWarnings("unchecked")
    public <T> t<T> a(com.google.b.c.a<T> type) {
        return new b<T>((TypeAdapter<T>) a.getAdapter(TypeToken.get(type.b())));
    }

    /**
     * No u is ever registered in the Gson, so the next adapter after skipPast is the Gson's own.
     */
    public <T> t<T> a(u skipPast, com.google.b.c.a<T> type) {
        return a(type);
    }

    private static final class b<T> extends t<T> {
        private final TypeAdapter<T> a;

        b(TypeAdapter<T> adapter) {
            this.a = adapter;
        }

        @Override
        public T b(com.google.b.d.a reader) {
            try {
                return a.read(reader);
            } catch (IOException e) {
                throw com.google.b.d.d.a(e);
            }
        }

        @Override
        public void a(com.google.b.d.c writer, T value) throws IOException {
            a.write(writer, value);
        }
    }
}
