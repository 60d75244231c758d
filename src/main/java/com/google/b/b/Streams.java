/*
 * Parses and writes whole JSON trees through Gson's JsonElement adapter, and turns stream
 * exceptions into Gson's own unchecked exceptions. parse and write both go through
 * TypeAdapters.JSON_ELEMENT, so a tree that one of them reads can be written back in the same
 * shape by the other. writerForAppendable lets JsonWriter write into any Appendable. The wrapper
 * it builds keeps one mutable CharSequence view per instance and points it at the caller's array
 * on each write call.
 */
package com.google.b.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class Streams {

    /**
     * Reads one whole element. Only an EOFException thrown by the first peek() call, while isEmpty
     * is still true, returns JsonNull.INSTANCE. A later end of input and all other failures are
     * rethrown as JsonSyntaxException or JsonIOException.
     */
    public static JsonElement parse(JsonReader reader) {
        boolean isEmpty = true;
        try {
            reader.peek();
            // Cleared after the first call, so an EOFException from the element read is a failure
            // rather than empty input.
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            // Input ended after the first token was seen, so the element was cut short. For
            // example, "[1," ends inside the array and arrives here.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // A NumberFormatException raised while reading is reported as bad input, the same as
            // malformed JSON.
            throw new JsonSyntaxException(e);
        }
    }

    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    /**
     * A Writer is returned unchanged; any other Appendable gets a wrapper.
     */
    public static Writer writerForAppendable(Appendable appendable) {
        if (appendable instanceof Writer) {
            return (Writer) appendable;
        }

        // Each wrapper gets its own view object, so two wrappers never share the array that a view
        // points at.
        return new a(appendable);
    }

    /**
     * Adapts an Appendable to Writer. close and flush do nothing, so closing this wrapper leaves
     * the target open.
     */
    private static final class a extends Writer {
        private final a_2 b;
        private final Appendable a;

        a(Appendable appendable) {
            this.b = new a_2();
            this.a = appendable;
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }

        @Override
        public void write(char[] chars, int offset, int length) throws IOException {
            // One CharSequence view is reused over the caller's array instead of copying it.
            // append gets the range offset to offset + length; offset 2 and length 3 appends chars
            // 2 to 4.
            b.a = chars;
            a.append(b, offset, offset + length);
        }

        @Override
        public void write(int i) throws IOException {
            // The int is narrowed to a char, which keeps its low 16 bits, as Writer.write(int)
            // defines.
            a.append((char) i);
        }

        static class a_2 implements CharSequence {
            char[] a;

            @Override
            public int length() {
                return a.length;
            }

            @Override
            public char charAt(int i) {
                return a[i];
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Copies the range into a new String, because the array behind the view is
                // replaced on the next write call.
                return new String(a, start, end - start);
            }
        }
    }
}
