/*
 * Holds app-wide mutable state as static fields (latest version info, new-version and foreground
 * flags) and reports whether the running app was built debuggable; the flags are read and written
 * directly by other classes.
 */
package com.vallelia.hama;

import android.content.pm.ApplicationInfo;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.common.bean.AppVersionInfoBean;

public class GlobalParas {

    public static AppVersionInfoBean sAppVersionInfoBean;
    public static boolean has_new_version_app;
    public static boolean isMonkey;

    public static boolean isCustomization = false;
    public static boolean isForeground = true;

    public static boolean isDebug() {
        boolean isDebug = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit of the app's flags; any exception while reading it
            // leaves the result false.
            isDebug = (0 != (IdoApp.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {

        }
        return isDebug;
    }

    public static boolean isRebootSyn = false;
}
