// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthBloodPressed extends HealthRecord {
    public int max_bp;
    public int minute_offset;
    public int sleep_avg_bp;

    public int getMax_bp() {
        return max_bp;
    }

    public int getMinute_offset() {
        return minute_offset;
    }

    public int getSleep_avg_bp() {
        return sleep_avg_bp;
    }
}
