/*
 * Looks up the stored package name in PackageManager and turns it into a MusicPlayData for
 * display, falling back to an empty entry.
 */
package com.vallelia.hama.module.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.data.database.bean.MusicPlayData;

/**
 * The music player the watch's music keys drive (its package kept by ProSpDeviceManager).
 */
public class MusicControlHelper {

    /**
     * The chosen player's icon and name; with none chosen or it no longer installed, no icon and
     * an empty name.
     */
    public static MusicPlayData getSelectedMusic() {
        String packageName = ProSpDeviceManager.getMusicPlayPackageName();
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new MusicPlayData(pm.getApplicationIcon(info), pm.getApplicationLabel(info).toString());
        } catch (PackageManager.NameNotFoundException e) {
            return new MusicPlayData(null, "");
        }
    }
}
