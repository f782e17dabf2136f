package com.realtek.simpleconfiglib;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the simple-config library of Realtek Wi-Fi modules (device type 10): a plain
 * stand-in that sends nothing. The caller first loads the native library simpleconfiglib, which
 * does not exist here.
 */
public class SCLibrary {
    public static int ProfileSendTimeMillis;
    public static int ProfileSendTimeIntervalMs;
    public static int PacketSendTimeIntervalMs;
    public static int EachPacketSendCounts;

    public Handler TreadMsgHandler;

    public void rtk_sc_init() {
    }

    public void rtk_sc_reset() {
    }

    public void rtk_sc_start() {
    }

    public void rtk_sc_stop() {
    }

    public void rtk_sc_exit() {
    }

    public void rtk_sc_build_profile() {
    }

    public void rtk_sc_set_default_pin(String pin) {
    }

    public void rtk_sc_set_pin(String pin) {
    }

    public void rtk_sc_set_ssid(String ssid) {
    }

    public void rtk_sc_set_password(String password) {
    }

    public void rtk_sc_set_ip(int ip) {
    }

    public void WifiInit(Context context) {
    }

    public int WifiGetIpInt() {
        return 0;
    }
}
