package com.google.b;

/**
 * Stand-in for Gson's JsonDeserializationContext. It has no methods, as its implementer l.a has none.
 */
public interface h {
}
