/*
 * Keeps one application Context in a static field for the library's static helpers. init sets it
 * from the Application, and resetContextIfNull fills it only while it is empty. getAppContext
 * falls back to the running Application, found by reflection, so getString and getStringArray work
 * even before init.
 */
package com.id.app.comm.lib;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the library's static helpers (preferences, logs, toasts,
 * network and phone checks) and reads resources through it.
 */
public class IdoApp {

    private static Context sContext;

    /**
     * Called once from Application.onCreate. bleSdkLogDir is where the watch SDK keeps its own
     * logs; the library's log directories are in LogPath.
     */
    public static void init(Application app, String bleSdkLogDir) {
        // Only the application context is stored, so the static field keeps no activity alive.
        sContext = app.getApplicationContext();
    }

    /**
     * A service restarted by the system may run before init; it hands in its own context.
     */
    public static void resetContextIfNull(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Before init (or in a process that skips it) this is the running Application.
     */
    public static Context getAppContext() {
        if (sContext == null) {
            try {
                // ActivityThread.currentApplication is reached by reflection; on any failure the
                // stack trace is printed and sContext stays null, which is then returned.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }

    public static String getString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getAppContext().getResources().getStringArray(resId);
    }
}
