/*
 * Lazily created singleton over one private SharedPreferences file named qn_sdk_store; getInstance
 * is synchronized, so concurrent first calls still build only one instance.
 */
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("qn_sdk_store", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no reference to the Activity
            // or Service that first asked for it.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk asynchronously, but a getLong that follows already sees the new
        // value.
        preferences.edit().putLong(key, value).apply();
    }
}
