/*
 * Provides one shared instance, created together with the class. Its init accepts a Context and
 * stores nothing, so calling it once or many times has the same effect.
 */
package com.vallelia.hama.data.migration.old.utils;

import android.content.Context;

/**
 * The device settings the previous app version kept in its own preferences. No migration reads
 * them here (OldDataMigrator carries nothing over), so init, called at start, keeps nothing.
 */
public class OldDeviceSpUtils {
    private static final OldDeviceSpUtils INSTANCE = new OldDeviceSpUtils();

    public static OldDeviceSpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
