/*
 * Adapts a user's JsonSerializer and JsonDeserializer pair to the streaming TypeAdapter interface.
 * On write, the value becomes a JsonElement tree that Streams.write emits. On read, Streams.parse
 * builds a tree that is passed to the deserializer. A side that is null is handled by the next
 * adapter Gson finds after skipPast, fetched lazily. GsonContextImpl lets the user's code call
 * back into the same gson for nested values.
 */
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
 * Reads and writes through a tree using serializer and deserializer. A null side falls back to
 * the delegate that gson returns when skipping skipPast.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory skipPast;
    /**
     * One context serves every call. It only forwards to gson and holds no state of its own.
     */
    private final GsonContextImpl context = new GsonContextImpl();
    /**
     * Stays null until a call first needs the delegate.
     */
    private TypeAdapter<T> delegate;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                     Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        // With no deserializer, reading goes to the delegate unchanged.
        if (deserializer == null) {
            return delegate().read(reader);
        }
        // Empty input gives JsonNull from Streams.parse, so it also reads as null below.
        JsonElement value = Streams.parse(reader);
        // An element whose isJsonNull() is true gives null without calling deserializer.
        if (value.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        if (serializer == null) {
            delegate().write(writer, value);
        } else if (value == null) {
            // Null is written as JSON null without calling serializer, so serializer is never
            // handed null.
            writer.nullValue();
        } else {
            JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
            Streams.write(tree, writer);
        }
    }

    /**
     * The delegate is looked up on first use and cached in the field delegate.
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> delegate = this.delegate;
        // When both serializer and deserializer are set, this lookup never happens.
        return delegate != null ? delegate :
                (this.delegate = gson.getDelegateAdapter(skipPast, typeToken));
    }

    private final class GsonContextImpl
            implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            // Nested values go back through the full gson, so every adapter registered there
            // applies to them.
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return gson.fromJson(json, typeOfT);
        }
    }
}
