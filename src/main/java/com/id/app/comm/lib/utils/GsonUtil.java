/*
 * Serializes objects to JSON and parses JSON back through one shared Gson instance. Every parse
 * goes through parse, which turns syntax or type-mismatch errors into null. Callers therefore
 * check for null instead of catching.
 */
package com.id.app.comm.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON through Gson. The fromJson forms return null for text that is not JSON of the type.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    /**
     * Parses raw&lt;typeArg&gt;, e.g. ResultBean&lt;UserBean&gt;.
     */
    public static <T> T fromJson(String json, Class<?> raw, Class<?> typeArg) {
        // getParameterized builds the generic type at run time, which a Class alone cannot carry
        // because type arguments are erased.
        return parse(json, TypeToken.getParameterized(raw, typeArg).getType());
    }

    /**
     * Parses raw&lt;typeArg&gt; where the type argument is itself generic, e.g. List&lt;Bean&gt;.
     */
    public static <T> T fromJsonType(String json, Class<?> raw, Type typeArg) {
        return parse(json, TypeToken.getParameterized(raw, typeArg).getType());
    }

    /**
     * A JSON array as a list that can be added to; null JSON gives an empty list.
     */
    public static <T> List<T> analysisJsonArrayToList(String json, Class<T[]> arrayClass) {
        T[] array = parse(json, arrayClass);
        // Copied into an ArrayList because Arrays.asList is fixed-size. Empty or bad JSON also
        // yields an empty list.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    private static <T> T parse(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
