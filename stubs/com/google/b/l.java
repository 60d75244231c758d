package com.google.b;

import com.google.gson.JsonNull;

/**
 * Stand-in for Gson's JsonNull: the one null element a, holding JsonNull.INSTANCE.
 */
public final class l extends j {
    public static final l a = new l();

    private l() {
        super(JsonNull.INSTANCE);
    }
}
