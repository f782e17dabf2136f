/*
 * Holds the network name and password with getters only; the two checks test their lengths.
 */
package com.yolanda.health.qnblesdk.out;

import android.text.TextUtils;

/**
 * The Wi-Fi network a Wi-Fi scale is to join.
 */
public class QNWiFiConfig {
    private String ssid;
    private String pwd;

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * A name of 1 to 32 characters.
     */
    public boolean checkSSIDVail() {
        // Example: a null or empty name fails, a 32-character name passes, a 33-character one
        // fails.
        return !TextUtils.isEmpty(ssid) && ssid.length() <= 32;
    }

    /**
     * No password, or one of at most 64 characters.
     */
    public boolean checkPWDVail() {
        // An empty string passes, as does a 64-character password; 65 characters fail.
        return pwd == null || pwd.length() <= 64;
    }
}
