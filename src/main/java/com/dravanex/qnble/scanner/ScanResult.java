/*
 * Immutable pairing of a found device with its advert record and its signal strength; the record
 * may be null when parseFromBytes rejected the bytes.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * One device seen in a scan with its advert and signal strength.
 */
public class ScanResult {
    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }
}
