package com.google.b.b.a;

import com.google.b.e_2;
import com.google.b.q;
import com.google.b.t;
import com.google.b.u;

/**
 * Stand-in for Gson's internal JsonAdapterAnnotationTypeAdapterFactory: makes the adapter named by
 * a field's b annotation, a t as it is, a u asked for the type, a q and/or i through l.
 */
public final class d {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public t<?> a(com.google.b.b.c constructorConstructor, e_2 gson, com.google.b.c.a<?> type,
                  com.google.b.a.b annotation) {
        Object instance = constructorConstructor.a(com.google.b.c.a.a(annotation.a())).a();
        if (instance instanceof t) {
            return (t<?>) instance;
        }
        if (instance instanceof u) {
            return ((u) instance).a(gson, type);
        }
        if (instance instanceof q || instance instanceof com.google.b.i) {
            return new l(instance instanceof q ? (q) instance : null,
                    instance instanceof com.google.b.i ? (com.google.b.i) instance : null,
                    gson, type, null);
        }
        throw new IllegalArgumentException(annotation.a() + " is not a t, u, q or i");
    }
}
