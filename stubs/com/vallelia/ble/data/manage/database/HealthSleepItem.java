// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthSleepItem extends HealthRecord {
    public int offsetMinute;
    public int sleepStatus;

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }
}
