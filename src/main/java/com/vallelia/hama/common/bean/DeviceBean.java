/*
 * Holds the bound watch's id, name, firmware version, energe, MAC address and time text for the
 * device page.
 */
package com.vallelia.hama.common.bean;

/**
 * The bound watch as the device page shows it.
 */
public class DeviceBean {
    public int deviceId;
    public String deviceName;
    public int deviceVersion;
    public int energe;
    public String macAddress;
    public String time;
}
