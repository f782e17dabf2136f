// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

import com.vallelia.ble.BleModel;

public class HealthHeartRateSecondItem extends BleModel {
    public int offset;
    public int heartRateVal;
}
