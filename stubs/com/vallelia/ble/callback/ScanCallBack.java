// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the scan events.
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ScanCallBack {
    public interface ICallBack {
        void onStart();

        void onFindDevice(BLEDevice device);

        void onScanFinished();
    }
}
