// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.gps.database;

import com.vallelia.ble.data.manage.database.HealthRecord;

public class HealthGps extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int data_interval;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getData_interval() {
        return data_interval;
    }
}
