/*
 * Stores and reads single values in the app's default SharedPreferences. put picks the editor
 * method from the value's runtime type and saves with apply, which writes to disk in the
 * background. get picks the getter from the default's type, so the default must have the type the
 * value was stored with.
 */
package com.id.app.comm.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Values kept in the app's default SharedPreferences file. The stored type follows the value
 * (String, Integer, Boolean, Float, Long; anything else is stored as its text), and get reads
 * with the type of the default it is given.
 */
public class SPUtils {

    /** Size in bytes of the firmware file being downloaded, as a String. */
    public static final String OTA_FILE_SIZE = "ota_file_size";

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(IdoApp.getAppContext());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value lands here and is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once, so a get right after sees the new value.
        editor.apply();
    }

    /**
     * Returns null for a default of another type than those put stores.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof String) {
            // A key stored with another type makes SharedPreferences throw ClassCastException; for
            // example, put(k, 5) followed by get(k, "") fails.
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return null;
    }
}
