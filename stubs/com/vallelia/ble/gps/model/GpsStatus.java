// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch GPS state (gps_run_status 0 = idle).
package com.vallelia.ble.gps.model;

import com.vallelia.ble.BleModel;

public class GpsStatus extends BleModel {
    public int gps_run_status;
}
