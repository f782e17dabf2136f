package com.mxchip.easylink;

import android.content.Context;

/**
 * Stand-in for the EasyLink smart-config sender of MX Wi-Fi modules (device type 2): a plain
 * stand-in that sends nothing and calls no listener; no module listens on this machine.
 */
public class EasyLinkAPI {
    public EasyLinkAPI(Context context) {
    }

    public void startFTC(String ssid, String password, FTCListener listener) {
    }

    public void stopEasyLink() {
    }
}
