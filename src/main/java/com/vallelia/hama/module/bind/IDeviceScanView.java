/*
 * Declares the callbacks a watch-scanning screen receives: the scan starting, each device found
 * and the scan ending; prompts for permission, Bluetooth, GPS and location; and connect progress,
 * connect and bind results.
 */
package com.vallelia.hama.module.bind;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.base.IBaseView;

/**
 * A screen that scans for watches, connects one and binds it (ScanDevicePresenter's view).
 */
public interface IDeviceScanView extends IBaseView {
    void onScanPrepare();

    void onFindOne(BLEDevice device);

    void scanFinished();

    void onNeedBluetoothPermission();

    void onNeedOpenBluetooth();

    void onNeedOpenGPS();

    void onNeedOpenLocation();

    void connecting(BLEDevice device);

    void connectComplete(boolean result);

    void bindComplete(boolean result);

    void bindAutoProgress(int time);
}
