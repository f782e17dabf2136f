/*
 * Shows a toast with a built-in length (long above 2000 ms, short otherwise), then cancels it on
 * the main thread after durationMs. For example, 3000 picks the long length and is cut off at 3000
 * ms.
 */
package com.vallelia.hama.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for about the given number of milliseconds.
 */
public class NormalToast {

    public static void showToast(Context context, String text, int durationMs) {
        final Toast toast = Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMs);
    }
}
