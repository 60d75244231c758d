package com.google.b.d;

/**
 * Stand-in for Gson's JsonToken, with the same constants, matched by name.
 */
public enum b {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
