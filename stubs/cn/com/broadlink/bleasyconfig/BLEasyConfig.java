/*
 * start ignores all four arguments and returns at once; stop has nothing to end.
 */
package cn.com.broadlink.bleasyconfig;

import android.content.Context;

/**
 * Stand-in for the smart-config library of GUBEI Wi-Fi modules (device type 13): a plain
 * stand-in that sends nothing; no module listens on this machine.
 */
public class BLEasyConfig {
    public void start(String ssid, String password, int timeout, Context context) {
    }

    public void stop() {
    }
}
