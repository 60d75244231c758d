package com.google.b.b;

import static org.junit.Assert.*;

import com.google.b.b.a.i;
import com.google.b.b.a.l;
import com.google.b.d.a;
import com.google.b.d.c;
import com.google.b.e_2;
import com.google.b.j;
import com.google.b.r;
import com.google.b.t;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class JsonFragmentTest {
    static final e_2 CTX = new e_2(new Gson());

    static class Base { int id = 1; }
    static class Sub extends Base { int more = 5; }
    static class Item extends Base {
        @com.google.b.a.c(a = "name", b = {"title"}) String name = "a";
        int count = 2;
        transient int skip = 3;
        Base extra;
    }
    static class Dup { @com.google.b.a.c(a = "v") int a; int v; }
    static class Box<T> { T value; }
    static class IntBox extends Box<Integer> { }
    static class P { int x, y; P() { } P(int x, int y) { this.x = x; this.y = y; } }
    static class Tag extends t<Base> {
        public Base b(a reader) { reader.n(); return null; }
        public void a(c writer, Base value) throws IOException { writer.value("tag"); }
    }
    static class Tagged { @com.google.b.a.b(a = Tag.class) Base base = new Sub(); }

    static a in(String s) { return new a(new StringReader(s)); }

    static <T> String out(t<T> adapter, T value) throws IOException {
        StringWriter w = new StringWriter();
        adapter.a(new c(w), value);
        return w.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> com.google.b.c.a<T> type(Class<T> raw) {
        return (com.google.b.c.a<T>) com.google.b.c.a.a(raw);
    }

    static <T> t<T> bind(Class<T> raw) {
        return new i(new com.google.b.b.c(), FieldNamingPolicy.IDENTITY::translateName, new d(),
                new com.google.b.b.a.d()).a(CTX, type(raw));
    }

    static Throwable cause(Class<?> thrown, Runnable run) {
        try {
            run.run();
        } catch (RuntimeException e) {
            assertEquals(thrown, e.getClass());
            return e.getCause();
        }
        throw new AssertionError("no failure");
    }

    @Test public void parsesReaderToTree() {
        assertEquals("{\"a\":[1,true,null]}", k.a(in("{\"a\":[1,true,null]}")).a().toString());
        assertSame(com.google.b.l.a, k.a(in("")));
        assertTrue(cause(r.class, () -> k.a(in("{\"a\":"))) instanceof EOFException);
        assertTrue(cause(r.class, () -> k.a(in("{\"a\" 1}"))) instanceof com.google.b.d.d);
    }

    @Test public void writesTreeToWriter() throws IOException {
        StringWriter w = new StringWriter();
        k.a(k.a(in("{ \"x\" : 1, \"y\" : [true, null] }")), new c(w));
        assertEquals("{\"x\":1,\"y\":[true,null]}", w.toString());
    }

    @Test public void adaptsAppendable() throws IOException {
        StringBuilder sb = new StringBuilder();
        java.io.Writer w = k.a(sb);
        w.write("abcdef".toCharArray(), 2, 3);
        w.write('!');
        w.close();
        w.write("xyz");
        assertEquals("cde!xyz", sb.toString());
        assertSame(w, k.a(w));
    }

    @Test public void bindsFields() throws IOException {
        Item item = new Item();
        item.extra = new Sub();
        t<Item> adapter = bind(Item.class);
        assertEquals("{\"name\":\"a\",\"count\":2,\"extra\":{\"more\":5,\"id\":1},\"id\":1}",
                out(adapter, item));
        item = adapter.b(in("{\"title\":\"b\",\"count\":null,\"what\":{\"z\":[1]},\"id\":7}"));
        assertEquals("b", item.name);
        assertEquals(2, item.count);
        assertEquals(7, item.id);
        try {
            bind(Dup.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("Dup declares multiple JSON fields named v"));
        }
    }

    @Test public void treeAdapterUsesSerializerAndDeserializer() throws IOException {
        com.google.b.q<P> ser = (p, type, ctx) -> {
            JsonArray array = new JsonArray();
            array.add(p.x);
            array.add(p.y);
            return new j(array);
        };
        com.google.b.i<P> deser = (tree, type, ctx) -> new P(
                tree.a().getAsJsonArray().get(0).getAsInt(), tree.a().getAsJsonArray().get(1).getAsInt());
        assertEquals("[7,8]", out(new l<>(ser, deser, CTX, type(P.class), null), new P(7, 8)));
        assertEquals(4, new l<>(ser, deser, CTX, type(P.class), null).b(in("[3,4]")).y);
        assertEquals(4, new l<>(ser, null, CTX, type(P.class), null).b(in("{\"x\":3,\"y\":4}")).y);
        assertEquals("{\"x\":7,\"y\":8}", out(new l<>(null, deser, CTX, type(P.class), null), new P(7, 8)));
    }

    @Test public void readFailureBecomesIoError() {
        Reader broken = new Reader() {
            public int read(char[] b, int o, int n) throws IOException { throw new IOException("disk"); }
            public void close() { }
        };
        assertEquals("disk", cause(com.google.b.k.class, () -> k.a(new a(broken))).getMessage());
    }

    @Test public void nullTreeSkipsDeserializer() {
        com.google.b.i<P> deser = (tree, type, ctx) -> { throw new AssertionError(); };
        assertNull(new l<>(null, deser, CTX, type(P.class), null).b(in("null")));
    }

    @Test public void nonObjectIsSyntaxError() {
        assertTrue(cause(r.class, () -> bind(P.class).b(in("[1]"))) instanceof IllegalStateException);
    }

    @Test public void primitiveTypeDeclined() {
        assertNull(new i(null, null, null, null).a(CTX, type(int.class)));
    }

    @Test public void annotatedAdapterIsUsedAsIs() throws IOException {
        assertEquals("{\"base\":\"tag\"}", out(bind(Tagged.class), new Tagged()));
    }

    @Test public void superclassTypeVariableResolved() {
        assertEquals(Integer.valueOf(7), bind(IntBox.class).b(in("{\"value\":7}")).value);
    }
}
