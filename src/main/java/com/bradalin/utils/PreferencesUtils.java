/*
 * Reads long values from the one private preferences file named by PREFERENCES_NAME.
 */
package com.bradalin.utils;

import android.content.Context;

/**
 * Values the SDK keeps in its own preferences file.
 */
public class PreferencesUtils {
    public static final String PREFERENCES_NAME = "galbetia";

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return getLong(context, key, -1);
    }
}
