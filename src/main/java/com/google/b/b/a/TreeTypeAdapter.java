package com.google.b.b.a;

import com.google.b.b.Streams;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads and writes through a tree using serializer b and deserializer c. A null side falls back to
 * the delegate that context a returns when skipping e.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    private final JsonSerializer<T> b;
    private final JsonDeserializer<T> c;
    final Gson a;
    private final TypeToken<T> d;
    private final TypeAdapterFactory e;
    private final GsonContextImpl f = new GsonContextImpl();
    private TypeAdapter<T> g;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                     Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.b = serializer;
        this.c = deserializer;
        this.a = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        // With no deserializer, reading goes to the delegate unchanged.
        if (c == null) {
            return b().read(reader);
        }
        JsonElement value = Streams.parse(reader);
        // An element whose isJsonNull() is true gives null without calling c.
        if (value.isJsonNull()) {
            return null;
        }
        return c.deserialize(value, d.getType(), f);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        if (b == null) {
            b().write(writer, value);
        } else if (value == null) {
            writer.nullValue();
        } else {
            JsonElement tree = b.serialize(value, d.getType(), f);
            Streams.write(tree, writer);
        }
    }

    /**
     * The delegate is looked up on first use and cached in g.
     */
    private TypeAdapter<T> b() {
        TypeAdapter<T> delegate = this.g;
        return delegate != null ? delegate :
                (this.g = a.getDelegateAdapter(e, d));
    }

    private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return a.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return a.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return a.fromJson(json, typeOfT);
        }
    }
}
