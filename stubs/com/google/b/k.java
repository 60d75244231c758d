package com.google.b;

import com.google.gson.JsonParseException;

/**
 * Stand-in for Gson's JsonIOException (which is final), so it is a JsonParseException too.
 */
public final class k extends JsonParseException {

    public k(Throwable cause) {
        super(cause);
    }
}
