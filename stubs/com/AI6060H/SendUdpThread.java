/*
 * The constructor keeps none of its arguments, and run is not overridden.
 */
package com.AI6060H;

/**
 * Stand-in for the smart-config sender of AI6060H Wi-Fi modules (device type 11): a plain
 * stand-in thread that ends at once; no module listens on this machine.
 */
public class SendUdpThread extends Thread {
    public SendUdpThread(String ssid, String password, int ip) {
    }

    public void setExitProcess(boolean exit) {
    }
}
