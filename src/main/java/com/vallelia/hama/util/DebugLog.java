/*
 * Writes all app logs under one tag. d, i and e find their caller by building a fresh stack trace,
 * which costs more than the plain d2.
 */
package com.vallelia.hama.util;

import android.util.Log;

/**
 * Logcat output under one tag. d, i and e prefix the caller's class, method and line; d2 logs the
 * message as it is.
 */
public class DebugLog {
    private static final String TAG = "HamaFit";

    public static void d(String msg) {
        Log.d(TAG, where() + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, where() + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, where() + msg);
    }

    public static void d2(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    private static String where() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "";
        }
        // Index 0 is where() and index 1 is the d, i or e that called it, so index 2 is the app
        // code that logged.
        StackTraceElement e = trace[2];
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(" + e.getLineNumber() + "): ";
    }
}
