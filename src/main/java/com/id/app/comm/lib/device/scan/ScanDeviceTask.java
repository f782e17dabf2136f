/*
 * Runs one device scan and reports it to a listener. start saves the listener and signals onStart,
 * then init checks permissions and Bluetooth before registering the scan callback and starting the
 * scan. Found devices are collected and forwarded one by one. When the scan ends, the result is
 * reported, or the reason it came back empty is diagnosed, and release drops the listener and
 * unregisters the callback.
 */
package com.id.app.comm.lib.device.scan;

import com.id.app.comm.lib.utils.PhoneInfoUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ScanCallBack;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceTask {
    private IScanDeviceListener listener;
    private List<BLEDevice> bleDeviceList;
    private boolean isDoing = false;

    private ScanCallBack.ICallBack scanCallBack = new ScanCallBack.ICallBack() {
        @Override
        public void onScanFinished() {
            scanFinished();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFindDevice(BLEDevice bleDevice) {
            // The device is recorded even when no listener is set, so the final count still
            // includes it.
            bleDeviceList.add(bleDevice);
            if(listener == null)
                return;
            listener.onFindOne(bleDevice);
        }
    };

    /**
     * The listener must be non-null because onStart is called on it straight away. The method
     * returns true on every path, so callers learn about failures only through the listener.
     */
    public boolean start(IScanDeviceListener scanDeviceListener) {
        this.listener = scanDeviceListener;
        this.listener.onStart();
        if(init()) {
            scanStart();
        }else {
            release();
        }
        return true;
    }

    /**
     * The permission check runs before the Bluetooth state check. Each failure calls one listener
     * method and skips registration. The list is recreated on success, so a reused task starts
     * empty.
     */
    private boolean init() {
        if(!PhoneInfoUtil.hasBluetoothAdminPermission() || !PhoneInfoUtil.hasBluetoothPermission()) {
            listener.onNeedBluetoothPermission();
            return false;
        }
        if(!PhoneInfoUtil.isBluetoothOpen()) {
            listener.onNeedOpenBluetooth();
            return false;
        }
        bleDeviceList = new ArrayList<>();
        BLEManager.registerScanCallBack(scanCallBack);
        isDoing = true;
        return true;
    }

    private void scanStart() {
        BLEManager.startScanDevices();
    }

    private void scanFinished() {
        if(bleDeviceList.size() > 0) {
            if(listener != null)
                listener.onFinished(bleDeviceList);
        }else {
            // An empty result is diagnosed in this order: GPS off gives onNeedOpenGPS, no location
            // permission gives onNeedOpenLocation, otherwise onFailed.
            if(PhoneInfoUtil.isGPSOpen()) {
                if(PhoneInfoUtil.hasLocationPermission()) {
                    if(listener != null)
                        listener.onFailed();
                }else {
                    if(listener != null)
                        listener.onNeedOpenLocation();
                }
            }else {
                if(listener != null)
                    listener.onNeedOpenGPS();
            }
        }
        // Release runs after reporting, so the listener receives the result before it is cleared.
        release();
    }

    private void release() {
        listener = null;
        isDoing = false;
        BLEManager.unregisterScanCallBack(scanCallBack);
    }
}
