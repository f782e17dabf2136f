/*
 * Reads generic type arguments by reflection. The one-argument getParameterizedType climbs the
 * superclass chain and instantiates the first concrete argument. The two-argument form and
 * getParameterizedTypeList look at one level only: either the first generic interface or the
 * direct superclass.
 */
package com.vallelia.hama.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Generic-type lookups and small collection checks.
 */
public class ObjectUtil {

    /**
     * Makes an instance of the first class type argument found on clazz's generic superclasses,
     * nearest first (the presenter of BaseActivity&lt;P&gt; and the like); null when there is none
     * or it can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <P> P getParameterizedType(Class clazz) {
        // The walk stops at Object. A class whose generic parents all pass on type variables, such
        // as a base still declared with P, gives null.
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    try {
                        // newInstance needs an accessible no-argument constructor. Any failure is
                        // logged and returns null rather than trying a further superclass.
                        return (P) ((Class) arg).newInstance();
                    } catch (Exception e) {
                        DebugLog.e("getParameterizedType " + arg + ": " + e);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The raw class of the first type argument of clazz's first generic interface (isInterface)
     * or of its generic superclass; null when it has none.
     */
    public static Class getParameterizedType(Class clazz, boolean isInterface) {
        Type type = getParameterizedTypeList(clazz, isInterface);
        if (type instanceof ParameterizedType) {
            // For an argument such as List<Bean> the raw List is returned and the element type is
            // lost; getParameterizedTypeList keeps it.
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class) type : null;
    }

    /**
     * The first type argument itself (List&lt;X&gt; stays parameterized), as Gson needs it.
     */
    public static Type getParameterizedTypeList(Class clazz, boolean isInterface) {
        Type type;
        if (isInterface) {
            Type[] interfaces = clazz.getGenericInterfaces();
            // Only the first declared interface is examined, and only its first type argument.
            type = interfaces.length > 0 ? interfaces[0] : null;
        } else {
            type = clazz.getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return null;
    }

    public static boolean isList(Class clazz) {
        return clazz != null && List.class.isAssignableFrom(clazz);
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
