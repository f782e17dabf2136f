/*
 * Receives one scan's events: start, each found device, the final list, failure, or a prerequisite
 * the user must enable.
 */
package com.id.app.comm.lib.device.scan;

import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

public interface IScanDeviceListener {
    void onStart();
    void onFinished(List<BLEDevice> deviceList);
    void onFindOne(BLEDevice device);
    void onFailed();
    void onNeedOpenBluetooth();
    void onNeedOpenGPS();
    void onNeedOpenLocation();
    void onNeedBluetoothPermission();
}
