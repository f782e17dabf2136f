// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch GPS information (the app reads none of its members).
package com.vallelia.ble.gps.model;

import com.vallelia.ble.BleModel;

public class GPSInfo extends BleModel {
}
