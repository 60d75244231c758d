/*
 * Turns the class a JsonAdapter annotation names into an adapter but ignores the annotation's
 * nullSafe flag, which is true by default and makes Gson wrap the result with nullSafe(); this
 * stub returns every adapter unwrapped.
 */
package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for Gson's internal JsonAdapterAnnotationTypeAdapterFactory, whose getTypeAdapter is
 * not public: makes the adapter named by a field's JsonAdapter annotation, a TypeAdapter as it is,
 * a TypeAdapterFactory asked for the type, a JsonSerializer and/or JsonDeserializer through
 * TreeTypeAdapter.
 */
public final class JsonAdapterAnnotationTypeAdapterFactory {

    /**
     * Handed to TreeTypeAdapter as the factory to skip. It is registered in no Gson, so the
     * tree adapter's delegate is the Gson's own adapter for the type.
     */
    private static final TypeAdapterFactory SKIP_PAST = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return null;
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson,
                                         TypeToken<?> type, JsonAdapter annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        if (instance instanceof TypeAdapter) {
            return (TypeAdapter<?>) instance;
        }
        if (instance instanceof TypeAdapterFactory) {
            return ((TypeAdapterFactory) instance).create(gson, type);
        }
        if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
            return new TreeTypeAdapter(instance instanceof JsonSerializer ? (JsonSerializer) instance : null,
                    instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null,
                    gson, type, SKIP_PAST);
        }
        throw new IllegalArgumentException(annotation.value()
                + " is not a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer");
    }
}
