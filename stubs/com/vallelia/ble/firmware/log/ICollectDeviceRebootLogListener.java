// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): collecting the
// watch's reboot log into a file.
package com.vallelia.ble.firmware.log;

public interface ICollectDeviceRebootLogListener {
    void onStart();

    void onSuccess(String logPath);

    void onFailed();
}
