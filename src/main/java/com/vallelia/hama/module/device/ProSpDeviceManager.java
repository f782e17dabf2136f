/*
 * Keeps three watch settings on the phone under fixed SPUtils keys: the notification switches as a
 * JSON string, the heart-rate alert flag as a boolean and a music app's package name as a string.
 * Every accessor is static and reads or writes its key at once, so the preference store is the
 * only state they share.
 */
package com.vallelia.hama.module.device;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.data.database.bean.NoticeOnOff;

/**
 * Static accessors over the SPUtils keys of the watch's phone-side settings: the notification
 * switches, the heart-rate alert switch and the music player the watch controls.
 */
public class ProSpDeviceManager {
    /**
     * These strings are the names the values are saved under; renaming one makes earlier saved
     * values unreadable through these accessors.
     */
    private static final String NOTICE_ON_OFF = "NOTICE_ON_OFF";
    private static final String DEVICE_HEART_RATE_SWITCH = "DEVICE_HEART_RATE_SWITCH";
    private static final String MUSIC_PLAY_PACKAGE_NAME = "MUSIC_PLAY_PACKAGE_NAME";

    /**
     * Null when nothing was saved.
     */
    public static NoticeOnOff getNoticeOff() {
        String json = (String) SPUtils.get(NOTICE_ON_OFF, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, NoticeOnOff.class);
    }

    public static void setNoticeOff(NoticeOnOff noticeOnOff) {
        // Null is saved as an empty string, which getNoticeOff reads back as null, so a cleared
        // value and one never set look the same.
        SPUtils.put(NOTICE_ON_OFF, noticeOnOff == null ? "" : GsonUtil.toJson(noticeOnOff));
    }

    /**
     * Back to no saved switches (after an unbind).
     */
    public static void resetIntelligentRemind() {
        setNoticeOff(null);
    }

    public static boolean getDeviceHeartRateSwitch() {
        // False when the key was never written.
        return (boolean) SPUtils.get(DEVICE_HEART_RATE_SWITCH, false);
    }

    public static void setDeviceHeartRateSwitch(boolean on) {
        SPUtils.put(DEVICE_HEART_RATE_SWITCH, on);
    }

    public static void setMusicPlayPackageName(String packageName) {
        SPUtils.put(MUSIC_PLAY_PACKAGE_NAME, packageName);
    }

    public static String getMusicPlayPackageName() {
        // Empty string, not null, when no package was saved.
        return (String) SPUtils.get(MUSIC_PLAY_PACKAGE_NAME, "");
    }
}
