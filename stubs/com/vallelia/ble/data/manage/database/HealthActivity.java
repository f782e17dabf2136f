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

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getHr_data_interval_minute() {
        return hr_data_interval_minute;
    }

    public void setHr_data_interval_minute(int hr_data_interval_minute) {
        this.hr_data_interval_minute = hr_data_interval_minute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDurations() {
        return durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public int getMax_hr_value() {
        return max_hr_value;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
    }

    public int getWarmUpMins() {
        return warmUpMins;
    }

    public void setWarmUpMins(int warmUpMins) {
        this.warmUpMins = warmUpMins;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public int getAnaerobicMins() {
        return anaerobicMins;
    }

    public void setAnaerobicMins(int anaerobicMins) {
        this.anaerobicMins = anaerobicMins;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }
}
