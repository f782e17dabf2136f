// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthSportItem extends HealthRecord {
    public int stepCount;
    public int activeTime;
    public int calory;
    public int distance;

    public int getStepCount() {
        return stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public int getDistance() {
        return distance;
    }
}
