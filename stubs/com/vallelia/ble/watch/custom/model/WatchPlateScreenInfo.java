// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the watch screen information for watch faces (the app only prints it).
package com.vallelia.ble.watch.custom.model;

import com.vallelia.ble.BleModel;

public class WatchPlateScreenInfo extends BleModel {
}
