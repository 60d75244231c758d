package com.google.b.b.a;

import com.google.json.internal.b_2;
import com.google.b.d_2;
import com.google.b.e_2;
import com.google.b.r;
import com.google.b.t;
import com.google.b.u;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds a class's fields, including inherited ones, by reflection into a name-to-field map used by
 * adapter a.
 */
public final class i implements u {
    private final com.google.b.b.c a_4;
    private final d_2 b_3;
    private final com.google.b.b.d c;
    private final d d;
    private final com.google.b.b.b.b e = com.google.b.b.b.b.a();

    public i(com.google.b.b.c constructorConstructor, d_2 fieldNamingPolicy, com.google.b.b.d excluder, d jsonAdapterFactory) {
        this.a_4 = constructorConstructor;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
        this.d = jsonAdapterFactory;
    }

    /**
     * A field takes part in a direction only if c excludes neither its declared type nor the field
     * itself.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, c);
    }

    static boolean a(Field f, boolean serialize, com.google.b.b.d excluder) {
        return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
    }

    /**
     * With no c annotation the naming policy gives the single name. Otherwise the annotation's a()
     * value comes first, then its b() alternates.
     */
    private List<String> a(Field f) {
        com.google.b.a.c annotation = f.getAnnotation(com.google.b.a.c.class);
        if (annotation == null) {
            String name = b_3.a(f);
            return Collections.singletonList(name);
        }

        String value = annotation.a();
        String[] alternates = annotation.b();
        if (alternates.length == 0) {
            return Collections.singletonList(value);
        }

        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(value);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> t<T> a(final e_2 context, final com.google.b.c.a<T> type) {
        Class<? super T> raw = type.a();

        // Primitive classes such as int.class are not assignable to Object, so they are declined
        // here.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        com.google.b.b.h<T> constructor = a_4.a(type);
        return new a<T>(constructor, a(context, type, raw));
    }

    private b a(
            final e_2 context, final Field field, final String name,
            final com.google.b.c.a<?> fieldType, boolean serialize, boolean deserialize) {
        // Kept so that reading a null into a primitive field leaves its current value; Field.set
        // would reject null for a primitive.
        final boolean isPrimitive = com.google.b.b.j.a((Type) fieldType.a());

        com.google.b.a.b annotation = field.getAnnotation(com.google.b.a.b.class);
        t<?> mapped = null;
        if (annotation != null) {
            mapped = d.a(a_4, context, fieldType, annotation);
        }
        // Only an adapter from the b annotation counts as custom. A custom adapter is used as-is
        // on write; any other is wrapped in m, so the value's runtime type can pick the adapter.
        final boolean hasCustomAdapter = mapped != null;
        if (mapped == null) {
            mapped = context.a(fieldType);
        }

        final t typeAdapter = mapped;

        return new b(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void a(com.google.b.d.c writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                t t2 = hasCustomAdapter ? typeAdapter
                        : new m<>(context, typeAdapter, fieldType.b());
                t2.a(writer, fieldValue);
            }

            @Override
            void a(com.google.b.d.a reader, Object value)
                    throws IllegalAccessException {
                Object fieldValue = typeAdapter.b(reader);
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IllegalAccessException {
                if (!i) return false;
                return field.get(value) != value;
            }
        };
    }

    private Map<String, b> a(e_2 context, com.google.b.c.a<?> type, Class<?> raw) {
        Map<String, b> result = new LinkedHashMap<String, b>();
        // Interfaces have no instance fields to bind, so the map stays empty.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.b();
        // Walks up the superclass chain, putting subclass fields first. The type is resolved again
        // at each level, so generic superclass fields use the subclass's type arguments.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                e.a(field);
                Type fieldType = b_2.a(type.b(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                b previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name is written; alternates are accepted on read only.
                    if (i != 0) serialize = false;
                    b boundField = a(context, field, name,
                            com.google.b.c.a.a(fieldType), serialize, deserialize);
                    b replaced = result.put(name, boundField);
                    // Keeps the first displaced entry, so any name clash fails with that name. The
                    // clash can be between alternates or with an earlier field, including one from
                    // a subclass.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.h);
                }
            }
            type = com.google.b.c.a.a(b_2.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }

    /**
     * One bound field: h is the JSON name, i says whether it is written, and j says whether it is
     * read.
     */
    abstract static class b {
        final String h;
        final boolean i;
        final boolean j;

        protected b(String name, boolean serialized, boolean deserialized) {
            this.h = name;
            this.i = serialized;
            this.j = deserialized;
        }

        abstract boolean a(Object value) throws IllegalAccessException;

        abstract void a(com.google.b.d.c writer, Object value)
                throws IOException, IllegalAccessException;

        abstract void a(com.google.b.d.a reader, Object target)
                throws IllegalAccessException;
    }

    public static final class a<T> extends t<T> {
        private final com.google.b.b.h<T> a;
        private final Map<String, b> b_3;

        a(com.google.b.b.h<T> constructor, Map<String, b> boundFields) {
            this.a = constructor;
            this.b_3 = boundFields;
        }

        /**
         * The instance is built by the constructor before members are read. Unknown names and
         * fields with j false are skipped, and an IllegalStateException becomes r.
         */
        @Override
        public T b(com.google.b.d.a reader) {
            if (reader.f() == com.google.b.d.b.NULL) {
                reader.j();
                return null;
            }

            T instance = a.a();

            try {
                reader.c();
                while (reader.e()) {
                    String name = reader.g();
                    b field = b_3.get(name);
                    if (field == null || !field.j) {
                        reader.n();
                        continue;
                    }
                    field.a(reader, instance);
                }
            } catch (IllegalStateException e) {
                throw new r(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            reader.d();
            return instance;
        }

        @Override
        public void a(com.google.b.d.c writer, T value) throws IOException {
            if (value == null) {
                writer.f();
                return;
            }

            writer.d();
            try {
                // Fields are written in map order, subclass first, and only when a(Object) returns
                // true.
                for (b boundField : b_3.values()) {
                    if (boundField.a(value)) {
                        writer.a(boundField.h);
                        boundField.a(writer, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            writer.e();
        }
    }
}
