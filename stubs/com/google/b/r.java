package com.google.b;

import com.google.gson.JsonParseException;

/**
 * Stand-in for Gson's JsonSyntaxException (which is final), so it is a JsonParseException too.
 */
public final class r extends JsonParseException {

    public r(Throwable cause) {
        super(cause);
    }
}
