/*
 * Answers static queries about the app, its processes and the phone, keeping no state. Lookups
 * through system services fall back to "", null or false when the service or its data is missing.
 * Only jumpSetting acts, by starting an activity.
 */
package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.util.List;
import java.util.Locale;

/**
 * Facts about the app, its processes and the phone.
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            // Any lookup failure, such as the package not being found, returns "", as does a null
            // versionName.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the phone is set to mainland China. */
    public static boolean isInChina() {
        // Reads the default locale's country, so it follows the phone's region setting, not the
        // SIM or network.
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isFineGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The name of the process with this pid, or null when it is not found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; on newer Android it lists only this app's own
        // processes.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Fallback on API 28 and later: only when pid equals myPid does
        // Application.getProcessName() answer; any other unmatched pid gives null.
        return Build.VERSION.SDK_INT >= 28 && pid == android.os.Process.myPid() ? Application.getProcessName() : null;
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 getRunningServices lists only the caller's own services, so className
        // must be a class of this app, compared as a full name.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the system page of this app's settings (permissions). */
    public static void jumpSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Whether the app may read notifications (notification access granted). */
    public static boolean isNotificationEnabled(Context context) {
        // Looks for this package among those granted notification-listener access in system
        // settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
