package com.vallelia.hama.common.bean;

/**
 * The bound watch as the device page shows it.
 */
public class DeviceBean {
    public int deviceId;
    public String deviceName;
    public String deviceVersion;
    public int energe;
    public String macAddress;
    public long time;

    @Override
    public String toString() {
        return "DeviceBean{id=" + deviceId + ", name=" + deviceName + ", version=" + deviceVersion + ", energe="
                + energe + ", mac=" + macAddress + ", time=" + time + '}';
    }
}
