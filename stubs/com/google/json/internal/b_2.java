package com.google.json.internal;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Stand-in for Gson's internal $Gson$Types.resolve: type variables are put in from the context
 * type; changed types are rebuilt through Gson's public TypeToken. Wildcards are kept as they are.
 */
public final class b_2 {

    private b_2() {
    }

    public static Type a(Type context, Class<?> contextRawType, Type toResolve) {
        if (toResolve instanceof TypeVariable) {
            TypeVariable<?> variable = (TypeVariable<?>) toResolve;
            GenericDeclaration declaration = variable.getGenericDeclaration();
            if (!(declaration instanceof Class)) {
                return variable;
            }
            // Walk up from the context to the declaring class, resolving each superclass on the way.
            Type declaring = context;
            for (Class<?> raw = contextRawType; raw != declaration; raw = raw.getSuperclass()) {
                if (raw == null) {
                    return variable;
                }
                declaring = a(declaring, raw, raw.getGenericSuperclass());
            }
            if (!(declaring instanceof ParameterizedType)) {
                return variable;
            }
            TypeVariable<?>[] parameters = ((Class<?>) declaration).getTypeParameters();
            for (int i = 0; i < parameters.length; i++) {
                if (parameters[i].equals(variable)) {
                    return ((ParameterizedType) declaring).getActualTypeArguments()[i];
                }
            }
            return variable;
        }
        if (toResolve instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) toResolve;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            boolean changed = false;
            for (int i = 0; i < arguments.length; i++) {
                Type resolved = a(context, contextRawType, arguments[i]);
                changed |= resolved != arguments[i];
                arguments[i] = resolved;
            }
            return changed ? TypeToken.getParameterized(parameterized.getRawType(), arguments).getType()
                    : parameterized;
        }
        if (toResolve instanceof GenericArrayType) {
            Type component = ((GenericArrayType) toResolve).getGenericComponentType();
            Type resolved = a(context, contextRawType, component);
            return resolved != component ? TypeToken.getArray(resolved).getType() : toResolve;
        }
        return toResolve;
    }
}
