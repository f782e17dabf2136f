/*
 * Shows short or long toasts from any thread by handing the Toast call to
 * ThreadUtil.runOnMainThread.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.id.app.comm.lib.IdoApp;

/**
 * Toasts from any thread.
 */
public class ToastUtil {

    public static void showToast(String text) {
        show(IdoApp.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(IdoApp.getString(resId));
    }

    /** Durations over two seconds show the long toast. */
    public static void showToast(Context context, int resId, int durationMillis) {
        // 3000 ms gives LENGTH_LONG and exactly 2000 gives LENGTH_SHORT. The message is looked up
        // on the caller's thread, and only the application context goes into the posted task.
        show(context.getApplicationContext(), context.getString(resId), durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String text, final int duration) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
