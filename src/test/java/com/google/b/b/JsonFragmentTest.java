/*
 * Checks the Gson helpers in this package. Streams parses a JsonReader into a tree, writes a tree
 * back out and wraps an Appendable as a Writer. ReflectiveTypeAdapterFactory binds object fields
 * by reflection. TreeTypeAdapter pairs a JsonSerializer with a JsonDeserializer and falls back to
 * the Gson when either one is null. The static helpers build readers, capture written text, build
 * a reflective adapter, and check that a failure is a wrapped exception of an exact class.
 */
package com.google.b.b;

import static org.junit.Assert.*;

import com.google.b.b.a.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.b.b.a.ReflectiveTypeAdapterFactory;
import com.google.b.b.a.TreeTypeAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import org.junit.Test;

public class JsonFragmentTest {
    /**
     * Serves as the context Gson for every adapter built here and as the fallback that
     * TreeTypeAdapter uses when one side is null.
     */
    static final Gson CTX = new Gson();
    /** A factory registered in no Gson: skipping it leaves the Gson's own adapter. */
    static final TypeAdapterFactory NONE = new TypeAdapterFactory() {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) { return null; }
    };

    static class Base { int id = 1; }
    static class Sub extends Base { int more = 5; }
    static class Item extends Base {
        /**
         * Reading takes either "name" or "title"; writing always uses "name".
         */
        @SerializedName(value = "name", alternate = {"title"}) String name = "a";
        int count = 2;
        /**
         * transient, so Excluder.DEFAULT leaves it out: it is never written and never read.
         */
        transient int skip = 3;
        /**
         * Declared as Base, so bindsFields can check whether the runtime class Sub decides what is
         * written.
         */
        Base extra;
    }
    /**
     * Both fields end up with the JSON name "v", which makes bind fail.
     */
    static class Dup { @SerializedName("v") int a; int v; }
    static class Box<T> { T value; }
    /**
     * T is bound to Integer only through the superclass, so binding has to resolve the type
     * variable to read 7 as an Integer.
     */
    static class IntBox extends Box<Integer> { }
    static class P { int x, y; P() { } P(int x, int y) { this.x = x; this.y = y; } }
    /**
     * Writes the string "tag" for any Base, and reads by skipping the value and returning null.
     */
    static class Tag extends TypeAdapter<Base> {
        public Base read(JsonReader reader) throws IOException { reader.skipValue(); return null; }
        public void write(JsonWriter writer, Base value) throws IOException { writer.value("tag"); }
    }
    /**
     * The field holds a Sub, but the annotation makes the reflective adapter use Tag for it.
     */
    static class Tagged { @JsonAdapter(Tag.class) Base base = new Sub(); }

    static JsonReader in(String s) { return new JsonReader(new StringReader(s)); }

    /**
     * Writes one value into a new buffer and returns the text, so each call starts empty.
     */
    static <T> String out(TypeAdapter<T> adapter, T value) throws IOException {
        StringWriter w = new StringWriter();
        adapter.write(new JsonWriter(w), value);
        return w.toString();
    }

    static <T> TypeToken<T> type(Class<T> raw) {
        return TypeToken.get(raw);
    }

    static <T> TypeAdapter<T> bind(Class<T> raw) {
        return new ReflectiveTypeAdapterFactory(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()),
                FieldNamingPolicy.IDENTITY, Excluder.DEFAULT,
                new JsonAdapterAnnotationTypeAdapterFactory()).create(CTX, type(raw));
    }

    interface Action { void run() throws IOException; }

    /**
     * Passes only if the action throws a RuntimeException of exactly the given class, since a
     * subclass fails assertEquals. It returns that exception's cause. A checked IOException is not
     * caught and goes straight to the caller, and no exception at all ends in an AssertionError.
     */
    static Throwable cause(Class<?> thrown, Action run) throws IOException {
        try {
            run.run();
        } catch (RuntimeException e) {
            assertEquals(thrown, e.getClass());
            return e.getCause();
        }
        throw new AssertionError("no failure");
    }

    @Test public void parsesReaderToTree() throws IOException {
        assertEquals("{\"a\":[1,true,null]}", Streams.parse(in("{\"a\":[1,true,null]}")).toString());
        // Empty input yields JsonNull rather than an error.
        assertSame(JsonNull.INSTANCE, Streams.parse(in("")));
        // A document that stops after the colon fails with an EOFException as the cause, and a
        // missing colon fails with a MalformedJsonException; both arrive wrapped in
        // JsonSyntaxException.
        assertTrue(cause(JsonSyntaxException.class, () -> Streams.parse(in("{\"a\":"))) instanceof EOFException);
        assertTrue(cause(JsonSyntaxException.class, () -> Streams.parse(in("{\"a\" 1}"))) instanceof MalformedJsonException);
    }

    @Test public void writesTreeToWriter() throws IOException {
        StringWriter w = new StringWriter();
        Streams.write(Streams.parse(in("{ \"x\" : 1, \"y\" : [true, null] }")), new JsonWriter(w));
        // The spaces in the input are not kept: the tree is written back in compact form.
        assertEquals("{\"x\":1,\"y\":[true,null]}", w.toString());
    }

    @Test public void adaptsAppendable() throws IOException {
        StringBuilder sb = new StringBuilder();
        java.io.Writer w = Streams.writerForAppendable(sb);
        // Offset 2 and length 3 of "abcdef" append "cde".
        w.write("abcdef".toCharArray(), 2, 3);
        w.write('!');
        w.close();
        // Text written after close still reaches the builder, which gives "cde!xyz".
        w.write("xyz");
        assertEquals("cde!xyz", sb.toString());
        // A Writer passed in comes back as the same object, not wrapped a second time.
        assertSame(w, Streams.writerForAppendable(w));
    }

    @Test public void bindsFields() throws IOException {
        Item item = new Item();
        item.extra = new Sub();
        TypeAdapter<Item> adapter = bind(Item.class);
        // Item's own fields come first and the inherited id last. transient skip is missing. extra
        // is written with the fields of its runtime class Sub, which puts "more" before "id".
        assertEquals("{\"name\":\"a\",\"count\":2,\"extra\":{\"more\":5,\"id\":1},\"id\":1}",
                out(adapter, item));
        // "title" fills name, an explicit null leaves count at its default of 2, and the unknown
        // "what" is skipped whole.
        item = adapter.read(in("{\"title\":\"b\",\"count\":null,\"what\":{\"z\":[1]},\"id\":7}"));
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
        JsonSerializer<P> ser = (p, type, ctx) -> {
            JsonArray array = new JsonArray();
            array.add(p.x);
            array.add(p.y);
            return array;
        };
        JsonDeserializer<P> deser = (tree, type, ctx) -> new P(
                tree.getAsJsonArray().get(0).getAsInt(), tree.getAsJsonArray().get(1).getAsInt());
        assertEquals("[7,8]", out(new TreeTypeAdapter<>(ser, deser, CTX, type(P.class), NONE), new P(7, 8)));
        assertEquals(4, new TreeTypeAdapter<>(ser, deser, CTX, type(P.class), NONE).read(in("[3,4]")).y);
        // With no deserializer, reading falls back to the Gson's own object form.
        assertEquals(4, new TreeTypeAdapter<>(ser, null, CTX, type(P.class), NONE).read(in("{\"x\":3,\"y\":4}")).y);
        // With no serializer, writing falls back to the Gson's field-by-field object.
        assertEquals("{\"x\":7,\"y\":8}", out(new TreeTypeAdapter<>(null, deser, CTX, type(P.class), NONE), new P(7, 8)));
    }

    @Test public void readFailureBecomesIoError() throws IOException {
        Reader broken = new Reader() {
            public int read(char[] b, int o, int n) throws IOException { throw new IOException("disk"); }
            public void close() { }
        };
        // An IOException from the Reader comes out as a JsonIOException whose cause keeps the
        // message "disk".
        assertEquals("disk", cause(JsonIOException.class, () -> Streams.parse(new JsonReader(broken))).getMessage());
    }

    @Test public void nullTreeSkipsDeserializer() throws IOException {
        JsonDeserializer<P> deser = (tree, type, ctx) -> { throw new AssertionError(); };
        // A JSON null gives null without ever calling the deserializer, which would fail if it
        // ran.
        assertNull(new TreeTypeAdapter<>(null, deser, CTX, type(P.class), NONE).read(in("null")));
    }

    @Test public void nonObjectIsSyntaxError() throws IOException {
        // An array where an object is expected fails inside the reader with IllegalStateException,
        // which arrives wrapped in JsonSyntaxException.
        assertTrue(cause(JsonSyntaxException.class, () -> bind(P.class).read(in("[1]"))) instanceof IllegalStateException);
    }

    @Test public void primitiveTypeDeclined() {
        // All four collaborators are null, so this passes only because the factory returns null
        // for a primitive before it uses any of them.
        assertNull(new ReflectiveTypeAdapterFactory(null, null, null, null).create(CTX, type(int.class)));
    }

    @Test public void annotatedAdapterIsUsedAsIs() throws IOException {
        assertEquals("{\"base\":\"tag\"}", out(bind(Tagged.class), new Tagged()));
    }

    @Test public void superclassTypeVariableResolved() throws IOException {
        assertEquals(Integer.valueOf(7), bind(IntBox.class).read(in("{\"value\":7}")).value);
    }
}
