/*
 * Answers three device-state questions: whether the GPS location provider is on, how tall the
 * status bar is in pixels, and whether the app is exempt from battery optimization.
 */
package com.vallelia.hama.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.HamaFitProApp;

public class SystemStateUtil {

    public static boolean isOpenGPS(Context context) {

        // A null context returns false without asking the system.
        if (context == null) {
            return false;
        }

        boolean result;
        final LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);

        // Only the GPS provider counts, so location from the network provider alone gives false.
        final boolean gpsEnabled = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static int getStateBarHeight() {
        Context context = IdoApp.getAppContext();
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; the id is 0 when the system
        // has none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (result == 0) {
            // The fallback is 20dp rounded up. For example, density 2.75 gives ceil(55.0) = 55
            // pixels, and density 1.5 gives 30.
            result = (int) Math.ceil(20 * context.getResources().getDisplayMetrics().density);
        }
        return result;
    }


    /**
     * 判断是否忽略电池优化
     */
    public static boolean isInSystemWhiteList() {
        //6.0以下直接返回已忽略电池优化
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        boolean isIgnoring = false;
        Context context = HamaFitProApp.getApp().getApplicationContext();

        String mPackName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // When no PowerManager is available, the app is treated as already exempt.
        if (powerManager == null) {
            return true;
        }
        // True when the user has excluded this package from battery optimization.
        isIgnoring = powerManager.isIgnoringBatteryOptimizations(mPackName);
        return isIgnoring;
    }
}
