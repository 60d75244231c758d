package com.google.b.b.a;

import com.google.b.e_2;
import com.google.b.p;
import com.google.b.q;
import com.google.b.t;
import com.google.b.u;

import java.io.IOException;

/**
 * Reads and writes through a tree using serializer b and deserializer c. A null side falls back to
 * the delegate that context a returns when skipping e.
 */
public final class l<T> extends t<T> {
    private final q<T> b;
    private final com.google.b.i<T> c;
    final e_2 a;
    private final com.google.b.c.a<T> d;
    private final u e;
    private final l<T>.a f = new a();
    private t<T> g;

    public l(q<T> serializer, com.google.b.i<T> deserializer,
                     e_2 gson, com.google.b.c.a<T> typeToken, u skipPast) {
        this.b = serializer;
        this.c = deserializer;
        this.a = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    @Override
    public T b(com.google.b.d.a reader) {
        // With no deserializer, reading goes to the delegate unchanged.
        if (c == null) {
            return b().b(reader);
        }
        com.google.b.j value = com.google.b.b.k.a(reader);
        // An element whose j() is true gives null without calling c.
        if (value.j()) {
            return null;
        }
        return c.a(value, d.b(), f);
    }

    @Override
    public void a(com.google.b.d.c writer, T value) throws IOException {
        if (b == null) {
            b().a(writer, value);
        } else if (value == null) {
            writer.f();
        } else {
            com.google.b.j tree = b.a(value, d.b(), f);
            com.google.b.b.k.a(tree, writer);
        }
    }

    /**
     * The delegate is looked up on first use and cached in g.
     */
    private t<T> b() {
        t<T> delegate = this.g;
        return delegate != null ? delegate :
                (this.g = a.a(e, d));
    }

    private final class a implements com.google.b.h, p {
    }
}
