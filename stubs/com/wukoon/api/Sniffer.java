/*
 * Both calls ignore ssid and password and return at once.
 */
package com.wukoon.api;

/**
 * Stand-in for the smart-config sender of QCA4004 Wi-Fi modules (device type 4): a plain stand-in
 * that sends nothing; no module listens on this machine.
 */
public class Sniffer {
    private static final Sniffer INSTANCE = new Sniffer();

    public static Sniffer getInstance() {
        return INSTANCE;
    }

    public void startSniffer(String ssid, String password) {
    }

    public void stopSniffer() {
    }
}
