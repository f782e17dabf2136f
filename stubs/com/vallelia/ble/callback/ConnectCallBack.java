// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the link events.
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ConnectCallBack {
    public interface ICallBack {
        void onConnectStart();

        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed(ConnectFailedReason reason);

        void onRetry(int times);

        void onConnectBreak();

        void onInDfuMode(BLEDevice device);

        void onDeviceInNotBindStatus();

        void onInitCompleted();
    }
}
