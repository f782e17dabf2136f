// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthActivity extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int hr_data_interval_minute;
    public int type;
    public int step;
    public int durations;
    public int calories;
    public int distance;
    public int avg_hr_value;
    public int max_hr_value;
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
    public String hr_data_vlaue_json;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getHr_data_interval_minute() {
        return hr_data_interval_minute;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return step;
    }

    public int getDurations() {
        return durations;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public int getMax_hr_value() {
        return max_hr_value;
    }

    public int getWarmUpMins() {
        return warmUpMins;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public int getAnaerobicMins() {
        return anaerobicMins;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }
}
