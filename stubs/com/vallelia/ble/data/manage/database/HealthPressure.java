// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthPressure extends HealthRecord {
    public int startTime;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
