package com.google.b.b;

import com.google.json.internal.bind.n;
import com.google.b.r;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class k {

    /**
     * Reads one whole element. Only an EOFException thrown by the first f() call, while isEmpty is
     * still true, returns com.google.b.l.a. A later end of input and all other failures are
     * rethrown as r or com.google.b.k.
     */
    public static com.google.b.j a(com.google.b.d.a reader) {
        boolean isEmpty = true;
        try {
            // keep the checked-exception handlers below valid
            if (false) {
                throw (EOFException) null;
            }
            if (false) {
                throw (com.google.b.d.d) null;
            }
            reader.f();
            // Cleared after the first call, so an EOFException from the element read is a failure
            // rather than empty input.
            isEmpty = false;
            return n.X.b(reader);
        } catch (EOFException e) {
            if (isEmpty) {
                return com.google.b.l.a;
            }
            throw new r(e);
        } catch (com.google.b.d.d e) {
            throw new r(e);
        } catch (IOException e) {
            throw new com.google.b.k(e);
        } catch (NumberFormatException e) {
            throw new r(e);
        }
    }

    public static void a(com.google.b.j element, com.google.b.d.c writer) throws IOException {
        n.X.a(writer, element);
    }

    /**
     * A Writer is returned unchanged; any other Appendable gets a wrapper.
     */
    public static Writer a(Appendable appendable) {
        if (appendable instanceof Writer) {
            return (Writer) appendable;
        }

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
                return new String(a, start, end - start);
            }
        }
    }
}
