// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): what a firmware
// update (DFU) sends and to which watch.
package com.vallelia.ble.dfu;

import com.vallelia.ble.BleModel;

public class BleDFUConfig extends BleModel {
    public String macAddress, filePath, deviceId;
    public int maxRetryTime;

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMaxRetryTime(int maxRetryTime) {
        this.maxRetryTime = maxRetryTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
