package com.google.b;

import com.google.gson.JsonElement;

/**
 * Stand-in for Gson's JsonElement: holds a Gson JsonElement, given by a().
 */
public class j {
    private final JsonElement a;

    public j(JsonElement element) {
        this.a = element;
    }

    public JsonElement a() {
        return a;
    }

    public boolean j() {
        return a.isJsonNull();
    }
}
