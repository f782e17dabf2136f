/*
 * Value object for a scale: the scan subclasses fill an instance through buildFromInfo with the
 * address read from a scan, and the getters expose the rest. buildFromInfo works in place and
 * returns the same instance, so building and filling fit in one expression.
 */
package com.yolanda.health.qnblesdk.out;

import android.bluetooth.BluetoothDevice;

/**
 * A scale the app can connect to. Device types: 100 Bluetooth, 120/121 broadcast, 123 kitchen,
 * 124 Bluetooth and broadcast, 140 WSP, 160 height scale. The type, algorithm and abilities come
 * from the scale's advert, whose format is not in this copy of the SDK, so no advert is taken for
 * a scale; a device built from its address and model id has type 0 and no abilities.
 */
public class QNBleDevice {
    private String mac;
    private String modeId;
    /**
     * None of the fields from here down is written by any method of the class, and being private
     * they cannot be set from outside, so their getters return 0 or false.
     */
    private int deviceType;
    private int scaleAlgorithm;
    private boolean supportWifi;
    private boolean supportBroadcast;
    private boolean newBroadcast;
    private boolean bracelet;
    private boolean supportBow;

    /**
     * Null for an advert that is not a scale's.
     */
    public QNBleDevice buildFromScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {
        return null;
    }

    /**
     * Overwrites both fields with no checks; a null modeId is stored as given, which is what both
     * scan subclasses pass.
     */
    public QNBleDevice buildFromInfo(String mac, String modeId) {
        this.mac = mac;
        this.modeId = modeId;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getScaleAlgorithm() {
        return scaleAlgorithm;
    }

    public boolean isSupportWifi() {
        return supportWifi;
    }

    public boolean isSupportBroadcast() {
        return supportBroadcast;
    }

    public boolean isNewBroadcast() {
        return newBroadcast;
    }

    public boolean isBracelet() {
        return bracelet;
    }

    public boolean isSupportBow() {
        return supportBow;
    }
}
