/*
 * Builds a reflective TypeAdapter for plain classes. create asks ConstructorConstructor for an
 * instance factory and asks getBoundFields for an ordered map from JSON name to BoundField.
 * Adapter then reads and writes objects by walking that map. Each BoundField pairs one Field with
 * the adapter for its resolved generic type, taken from a JsonAdapter annotation when there is one
 * and otherwise from Gson. The Excluder decides which directions each field takes part in, and the
 * names come from SerializedName or the FieldNamingStrategy.
 */
package com.google.b.b.a;

import com.google.b.b.reflect.ReflectionAccessor;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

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
 * Adapter.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the ObjectConstructor for each type, and is also handed to jsonAdapterFactory when
     * a field carries a JsonAdapter annotation.
     */
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingPolicy;
    private final Excluder excluder;
    private final JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory;
    /**
     * Used to make each bound field accessible before it is read or set reflectively.
     */
    private final ReflectionAccessor accessor = ReflectionAccessor.getInstance();

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
            FieldNamingStrategy fieldNamingPolicy, Excluder excluder,
            JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    /**
     * A field takes part in a direction unless excluder excludes its declared type or the field
     * itself.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, excluder);
    }

    /**
     * Evaluated once for serialize true and once for false, so a field excluded only for writing
     * can still be read.
     */
    static boolean a(Field f, boolean serialize, Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    /**
     * With no SerializedName annotation the naming policy gives the single name. Otherwise the
     * annotation's value() comes first, then its alternate() names.
     */
    private List<String> a(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = fieldNamingPolicy.translateName(f);
            return Collections.singletonList(name);
        }

        String value = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(value);
        }

        // Sized for the value plus every alternate. With value "x" and alternates {"a", "b"}, the
        // list is x, a, b, and getBoundFields writes only under x.
        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(value);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson context, final TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Primitive classes such as int.class are not assignable to Object, so they are declined
        // here.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        // The constructor is resolved once per create call, and Adapter.read calls it for every
        // object it reads.
        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new Adapter<T>(constructor, getBoundFields(context, type, raw));
    }

    private BoundField createBoundField(
            final Gson context, final Field field, final String name,
            final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        // Kept so that reading a null into a primitive field leaves its current value; Field.set
        // would reject null for a primitive.
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());

        // A JsonAdapter annotation on the field overrides the adapter Gson would pick for the
        // field's type.
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            mapped = jsonAdapterFactory.getTypeAdapter(constructorConstructor, context, fieldType,
                    annotation);
        }
        // Only a JsonAdapter annotation's adapter counts as custom. A custom adapter is used as-is
        // on write; any other is wrapped so that the value's runtime type can pick the adapter.
        final boolean hasCustomAdapter = mapped != null;
        if (mapped == null) {
            mapped = context.getAdapter(fieldType);
        }

        // Held final and raw so the anonymous BoundField below can capture it and pass plain
        // Object values to it.
        final TypeAdapter typeAdapter = mapped;

        return new BoundField(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void write(JsonWriter writer, Object value)
                    throws IOException, IllegalAccessException {
                // value is the object that owns the field, not the field's own value.
                Object fieldValue = field.get(value);
                // A new wrapper is built on every write. It can switch to the adapter for the
                // value's runtime class, so a field declared as a base type may write a subclass
                // value through the subclass's adapter.
                TypeAdapter adapter = hasCustomAdapter ? typeAdapter
                        : new TypeAdapterRuntimeTypeWrapper<>(context, typeAdapter, fieldType.getType());
                adapter.write(writer, fieldValue);
            }

            @Override
            void read(JsonReader reader, Object value)
                    throws IOException, IllegalAccessException {
                // The value is always consumed from the reader, even when the result is dropped
                // below, so the reader ends up at the next name.
                Object fieldValue = typeAdapter.read(reader);
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IllegalAccessException {
                // A field not marked for writing is never written.
                if (!i) return false;
                return field.get(value) != value;
            }
        };
    }

    /**
     * Every name a field answers to becomes its own key. LinkedHashMap keeps insertion order, and
     * Adapter.write uses that order.
     */
    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces have no instance fields to bind, so the map stays empty.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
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
                // Done before any get or set. Otherwise a private field would throw
                // IllegalAccessException, which Adapter turns into an AssertionError.
                accessor.makeAccessible(field);
                // For class Box<T> { T item; } requested as Box<String>, item resolves to String,
                // so it gets String's adapter.
                Type fieldType = GsonTypes.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name is written; alternates are accepted on read only.
                    if (i != 0) serialize = false;
                    BoundField boundField = createBoundField(context, field, name,
                            TypeToken.get(fieldType), serialize, deserialize);
                    BoundField replaced = result.put(name, boundField);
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
            // Steps up to the superclass. The loop stops on reaching Object, so Object's own
            // fields are never bound.
            type = TypeToken.get(GsonTypes.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * One bound field: h is the JSON name, i says whether it is written, and j says whether it is
     * read.
     */
    abstract static class BoundField {
        final String h;
        final boolean i;
        final boolean j;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.h = name;
            this.i = serialized;
            this.j = deserialized;
        }

        /**
         * Asked by Adapter.write for each object before it writes the field's name, so a false
         * answer leaves out both the name and the value.
         */
        abstract boolean a(Object value) throws IllegalAccessException;

        abstract void write(JsonWriter writer, Object value)
                throws IOException, IllegalAccessException;

        abstract void read(JsonReader reader, Object target)
                throws IOException, IllegalAccessException;
    }

    public static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> boundFields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        /**
         * The instance is built by the constructor before members are read. Unknown names and
         * fields with j false are skipped; an IllegalStateException becomes JsonSyntaxException.
         */
        @Override
        public T read(JsonReader reader) throws IOException {
            // A JSON null returns null without calling the constructor.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // Built before any member is read, so fields missing from the JSON keep whatever the
            // constructor set.
            T instance = constructor.construct();

            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // If the JSON repeats a name, the field is read and set again, so the last
                    // value wins.
                    BoundField field = boundFields.get(name);
                    if (field == null || !field.j) {
                        reader.skipValue();
                        continue;
                    }
                    field.read(reader, instance);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                // Reported as an internal error rather than bad input, since getBoundFields made
                // every bound field accessible.
                throw new AssertionError(e);
            }
            reader.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            // A null object is written as JSON null, not as an empty object.
            if (value == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            try {
                // Fields are written in map order, subclass first, and only when a(Object) returns
                // true.
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.a(value)) {
                        writer.name(boundField.h);
                        boundField.write(writer, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            writer.endObject();
        }
    }
}
