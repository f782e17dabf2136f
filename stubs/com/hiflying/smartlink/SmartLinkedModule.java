package com.hiflying.smartlink;

/**
 * Stand-in for a module that answered the smart link of HF Wi-Fi modules (device type 1).
 */
public class SmartLinkedModule {
    private final String mac;
    private final String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
