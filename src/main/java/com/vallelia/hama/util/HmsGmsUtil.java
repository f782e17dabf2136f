/*
 * Answers two yes-or-no questions about the mobile services installed on the phone.
 */
package com.vallelia.hama.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Huawei or Google mobile services are on the phone.
 */
public class HmsGmsUtil {
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    public static boolean isHmsAvailable(Context context) {
        try {
            // HMS counts as present whenever its package is installed, whatever its version and
            // whether or not it is enabled.
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGmsAvailable(Context context) {
        // Any result but SUCCESS, such as services that are missing, outdated or disabled, counts
        // as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
