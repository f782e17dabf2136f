// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

import com.vallelia.ble.BleModel;
import java.util.List;

public class HealthSwimming extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int distance;
    public int duration;
    public int trips;
    public int averageSWOLF;
    public int totalStrokesNumber;
    public int swimmingPosture;
    public int poolDistance;
    public int confirmDistance;
    public List<SwimmingItem> items;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getType() {
        return type;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getTrips() {
        return trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    public int getConfirmDistance() {
        return confirmDistance;
    }

    public List<SwimmingItem> getItems() {
        return items;
    }

    public static class SwimmingItem extends BleModel {
        public int strokesNumber;
        public int duration;
        public int swolf;
    }
}
