package com.vallelia.hama.data.migration.old.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device settings the previous app version kept in its own preferences file, opened at start
 * so that a migration can read them.
 */
public class OldDeviceSpUtils {
    private static final String SP_NAME = "old_device_sp";
    private static final OldDeviceSpUtils INSTANCE = new OldDeviceSpUtils();
    private SharedPreferences sharedPreferences;

    public static OldDeviceSpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
