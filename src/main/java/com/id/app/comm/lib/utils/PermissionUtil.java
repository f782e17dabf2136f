/*
 * Checks through the app context whether a runtime permission is granted; a denied permission and
 * an undeclared one both give false.
 */
package com.id.app.comm.lib.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.id.app.comm.lib.IdoApp;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionUtil {

    public static boolean checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(IdoApp.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
