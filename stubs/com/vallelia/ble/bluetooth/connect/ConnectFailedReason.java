// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): why a connect failed.
package com.vallelia.ble.bluetooth.connect;

public enum ConnectFailedReason {
    DEVICE_NOT_FOUND
}
