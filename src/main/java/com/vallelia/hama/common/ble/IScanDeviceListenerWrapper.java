/*
 * Implements every scan callback with a single debug log line. A subclass overrides only the
 * events it handles, and the rest still leave a trace in the log.
 */
package com.vallelia.hama.common.ble;

import com.id.app.comm.lib.device.scan.IScanDeviceListener;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.util.DebugLog;

import java.util.List;

/**
 * Scan callbacks that only log: subclasses override the ones they act on.
 */
public class IScanDeviceListenerWrapper implements IScanDeviceListener {
    @Override
    public void onStart() {
        DebugLog.d("scan onStart");
    }

    @Override
    public void onFinished(List<BLEDevice> deviceList) {
        // A null list is logged as a count of 0, the same as an empty one.
        DebugLog.d("scan onFinished " + (deviceList == null ? 0 : deviceList.size()));
    }

    @Override
    public void onFindOne(BLEDevice device) {
        DebugLog.d("scan onFindOne " + device);
    }

    @Override
    public void onFailed() {
        DebugLog.d("scan onFailed");
    }

    @Override
    public void onNeedOpenBluetooth() {
        DebugLog.d("scan onNeedOpenBluetooth");
    }

    @Override
    public void onNeedOpenGPS() {
        DebugLog.d("scan onNeedOpenGPS");
    }

    @Override
    public void onNeedOpenLocation() {
        DebugLog.d("scan onNeedOpenLocation");
    }

    @Override
    public void onNeedBluetoothPermission() {
        DebugLog.d("scan onNeedBluetoothPermission");
    }
}
