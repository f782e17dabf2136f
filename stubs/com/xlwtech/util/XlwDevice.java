/*
 * The listener is not kept, so no callback ever fires, and SmartConfigStart ignores its timeout.
 */
package com.xlwtech.util;

/**
 * Stand-in for the smart-config library of MILL Wi-Fi modules (device type 12): a plain stand-in
 * that sends nothing and calls no listener; no module listens on this machine.
 */
public class XlwDevice {
    private static final XlwDevice INSTANCE = new XlwDevice();

    public interface XlwDeviceListener {
        boolean onSmartFound(String mac, String ip, String version, String capability, String ext);

        boolean onSearchFound(String mac, String ip, String version, String capability, String ext);

        void onReceive(String mac, byte[] data, int length);

        void onSendError(String mac, int sn, int error);

        void onStatusChange(String mac, int status);
    }

    public static XlwDevice getInstance() {
        return INSTANCE;
    }

    public void SetXlwDeviceListener(XlwDeviceListener listener) {
    }

    public void SmartConfigStart(String ssid, String password, int timeout) {
    }

    public void SmartConfigStop() {
    }
}
