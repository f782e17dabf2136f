/*
 * Sends work to the main thread through one Handler bound to the main looper, so callers on any
 * thread may use it.
 */
package com.id.app.comm.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** At once when called on the main thread, else posted to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** On the main thread after delayMillis. */
    public static void delayTask(Runnable runnable, long delayMillis) {
        // Always posted, even when called from the main thread, so the task never runs inside the
        // caller.
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
