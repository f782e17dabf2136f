/*
 * A serializable record of one workout. It holds the start time both as year through second fields
 * and as a Date, the totals for steps, duration, calories and distance, the average and highest
 * heart rate, minutes in five zones, and a heart-rate series kept as JSON text.
 * ProHealthActivityDao builds instances through the 25-argument constructor and refreshes them
 * through the setters. activityId stays null until the row is stored. macAddress,
 * hr_data_vlaue_json and date are the only fields that can be null; all the others default to 0 or
 * false.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One workout; hr_data_vlaue_json holds an int[] of 5-minute heart rates; dataFrom 1 = app, 2 = device.
 */
public class ProHealthActivity implements Serializable {
    /**
     * A null activityId tells ProHealthActivityDao that the workout has not been stored yet; after
     * an insert, the DAO fills it with the row id.
     */
    public Long activityId;
    /**
     * This field is stored as nullable TEXT, and its format is not checked here.
     */
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * This value is stored next to the JSON series, but nothing in the class ties it to how the
     * series is actually spaced.
     */
    public int hr_data_interval_minute;
    public int type;
    public int step;
    public int durations;
    public int calories;
    public int distance;
    public int avg_hr_value;
    public int max_hr_value;
    /**
     * The five zone-minute fields are independent; nothing here checks that they add up to
     * durations.
     */
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
    /**
     * The JSON is kept as plain text and never parsed in this class; null is stored as SQL NULL.
     */
    public String hr_data_vlaue_json;
    public int dataFrom;
    /**
     * ProHealthActivityDao stores this flag as an INTEGER, 1 for true and 0 for false.
     */
    public boolean isUploaded;
    /**
     * The DAO stores this Date as epoch milliseconds from getTime; it is separate from the year
     * through second fields, and nothing keeps them in agreement.
     */
    public Date date;

    public ProHealthActivity() {
    }

    /**
     * The parameters follow the table's column order 0 to 24, because
     * ProHealthActivityDao.readEntity passes cursor values by position; swapping two adjacent int
     * parameters would compile but would mix up the fields.
     */
    public ProHealthActivity(Long activityId, String macAddress, int year, int month, int day, int hour, int minute, int second, int hr_data_interval_minute, int type, int step, int durations, int calories, int distance, int avg_hr_value, int max_hr_value, int warmUpMins, int burn_fat_mins, int aerobic_mins, int anaerobicMins, int limit_mins, String hr_data_vlaue_json, int dataFrom, boolean isUploaded, Date date) {
        this.activityId = activityId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hr_data_interval_minute = hr_data_interval_minute;
        this.type = type;
        this.step = step;
        this.durations = durations;
        this.calories = calories;
        this.distance = distance;
        this.avg_hr_value = avg_hr_value;
        this.max_hr_value = max_hr_value;
        this.warmUpMins = warmUpMins;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.anaerobicMins = anaerobicMins;
        this.limit_mins = limit_mins;
        this.hr_data_vlaue_json = hr_data_vlaue_json;
        this.dataFrom = dataFrom;
        this.isUploaded = isUploaded;
        this.date = date;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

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

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
