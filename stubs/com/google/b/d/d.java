package com.google.b.d;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

/**
 * Stand-in for Gson's MalformedJsonException (which is final), made from the one Gson throws.
 */
public final class d extends IOException {

    d(MalformedJsonException cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * Throws e, or a d for a MalformedJsonException, though the caller declares no IOException.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> RuntimeException a(IOException e) throws E {
        throw (E) (e instanceof MalformedJsonException ? new d((MalformedJsonException) e) : e);
    }
}
