/*
 * Reads and writes single values in one private preferences file. Every method opens that file
 * through sp, so all of them share one store whichever Context is passed. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background, so a get right after a
 * put already sees the new value.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * Settings kept in their own preferences file ("share_data"). The forms without a Context use
 * the application context.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "share_data";

    /** Keys of the interval texts shown for the wrist, heart rate, sleep and do-not-disturb settings. */
    public static final String WRIST_TIME_DISTANCE = "WRIST_TIME_DISTANCE";
    public static final String HEART_TIME_DISTANCE = "HEART_TIME_DISTANCE";
    public static final String SLEEP_TIME_DISTANCE = "SLEEP_TIME_DISTANCE";
    public static final String DISTURB_TIME_DISATACE = "DISTURB_TIME_DISATACE";

    /**
     * MODE_PRIVATE keeps the file readable by this app only. getSharedPreferences returns the same
     * instance for the same name, so opening it on each access costs little.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first day of the week: 0 Saturday, 1 Sunday, 2 Monday.
     */
    public static int getWeekStartIndex(String key, int defValue) {
        // The value is written with putInt under the same key and file. A missing key gives
        // defValue.
        return sp(IdoApp.getAppContext()).getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        sp(IdoApp.getAppContext()).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBool(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putBool(String key, boolean value) {
        putBool(IdoApp.getAppContext(), key, value);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
