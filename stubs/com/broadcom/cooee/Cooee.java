package com.broadcom.cooee;

/**
 * Stand-in for the Cooee smart-config sender of Broadcom Wi-Fi modules (device type 14): a plain
 * stand-in that sends nothing and takes as long as one burst of packets would, since the caller
 * sends in a loop; no module listens on this machine.
 */
public class Cooee {
    /**
     * Ignores all three arguments and sends no packets, unlike Broadcom's Cooee sender, which
     * broadcasts the credentials.
     */
    public static void send(String ssid, String password, int ip) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
