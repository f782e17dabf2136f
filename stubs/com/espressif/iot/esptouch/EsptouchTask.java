package com.espressif.iot.esptouch;

import android.content.Context;

/**
 * Stand-in for the ESP-TOUCH smart-config task of ESP8266 Wi-Fi modules (device type 9): a plain
 * stand-in that sends nothing; no module listens on this machine.
 */
public class EsptouchTask implements IEsptouchTask {
    public EsptouchTask(String ssid, String bssid, String password, boolean isSsidHidden, Context context) {
    }

    @Override
    public void executeForResults(int expectTaskResultCount) {
    }

    @Override
    public void interrupt() {
    }
}
