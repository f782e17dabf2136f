package com.integrity_project.smartconfiglib;

/**
 * Stand-in for the smart-config sender of TI Wi-Fi modules (device type 8): a plain stand-in that
 * sends nothing and calls no listener; no module listens on this machine.
 */
public class SmartConfig {
    public SmartConfig(SmartConfigListener listener, byte[] freeData, String password, byte[] key,
                       String gatewayIp, String ssid, byte paddingByte, String deviceName) {
    }

    public void transmitSettings() {
    }

    public void stopTransmitting() {
    }
}
