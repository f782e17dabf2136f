/*
 * Converts an ACObject's field map to UTF-8 JSON bytes and back, recursing through nested objects
 * and lists. marshal walks the map with toJson and toJsonValue. unmarshal parses the text and
 * fills the target through fill and fromJson, so nested JSON objects become new ACObjects. The
 * round trip is not exact: a byte array comes back as its Base64 string.
 */
package com.bradalin.cloudservice;

import android.util.Base64;

import com.vallelia.hama.common.bean.ACObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns an object's fields into JSON and back. byte[] values go out as Base64 text, whole numbers
 * come back as Long, JSON objects as ACObject and arrays as List.
 */
public class ACObjectMarshaller {

    public static byte[] marshal(ACObject object) throws IOException {
        try {
            // A JSONException, for example from a NaN or infinite double, is rethrown as
            // IOException so callers handle one failure type.
            return toJson(object).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Puts the fields of the JSON object in data into object.
     */
    public static void unmarshal(ACObject object, byte[] data) throws IOException {
        try {
            // Keys already in object keep their values unless the JSON has the same key, which
            // overwrites them.
            fill(object, new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException | NullPointerException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns object itself, so fromJson can create, fill and return a nested ACObject in one
     * expression.
     */
    private static ACObject fill(ACObject object, JSONObject json) throws JSONException {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            object.getObjectData().put(key, fromJson(json.get(key)));
        }
        return object;
    }

    private static JSONObject toJson(ACObject object) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : object.getObjectData().entrySet()) {
            json.put(entry.getKey(), toJsonValue(entry.getValue()));
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            // Java null becomes JSONObject.NULL so the key stays in the output; putting plain null
            // would remove the key instead.
            return JSONObject.NULL;
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        } else if (value instanceof ACObject) {
            return toJson((ACObject) value);
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Strings, numbers, booleans and any other values pass through unchanged for
        // JSONObject.put to handle.
        return value;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof Integer) {
            // Only Integer is widened; Long and Double values pass through, so 5 becomes 5L while
            // 5.5 stays a Double.
            return ((Integer) value).longValue();
        } else if (value instanceof JSONObject) {
            return fill(new ACObject(), (JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            // Elements follow the same rules, so nested arrays become nested lists.
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
