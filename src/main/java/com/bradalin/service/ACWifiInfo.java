/*
 * Immutable pair of a network name and the signal value the device reported for it.
 */
package com.bradalin.service;

/**
 * A network a device in AP mode can see.
 */
public class ACWifiInfo {
    private final String ssid;
    private final int signal;

    public ACWifiInfo(String ssid, int signal) {
        this.ssid = ssid;
        this.signal = signal;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignal() {
        return signal;
    }
}
