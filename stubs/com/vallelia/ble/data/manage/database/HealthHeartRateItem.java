// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthHeartRateItem extends HealthRecord {
    public int offsetMinute;
    public int heartRaveValue;

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }
}
