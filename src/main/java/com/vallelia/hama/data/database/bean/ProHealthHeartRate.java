/*
 * Holds one stored row of the daily heart-rate summary: a MAC address, a year/month/day, a start
 * time, silentHeart, five zone thresholds, five zone minute counts, range1 to range5 and a Date.
 * ProHealthHeartRateDao reads and writes it only through the getters and setters and the full
 * constructor, mapping each field to one column of PRO_HEALTH_HEART_RATE. The fields are also
 * public, so callers may set them directly. A null rateDataId marks a row not yet inserted. The
 * class is Serializable, and every field type it uses (Long, String, int, Date) is Serializable
 * too.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Daily heart-rate summary with the zone thresholds and minutes.
 */
public class ProHealthHeartRate implements Serializable {
    /**
     * Primary key, nullable on purpose: while it is null the DAO leaves the _id parameter unbound,
     * SQLite assigns the next row id, and the DAO writes that id back here after the insert.
     */
    public Long rateDataId;
    /**
     * The only text column, and one of only two nullable data columns; a null here is stored as
     * SQL NULL and read back as null.
     */
    public String macAddress;
    /**
     * Plain ints with no range checks here; the DAO stores them as given, and their column is NOT
     * NULL, so an unset value is saved as 0 rather than NULL.
     */
    public int year;
    public int month;
    public int day;
    public int startTime;
    public int silentHeart;
    /**
     * The thresholds are declared in the order warm-up, aerobic, anaerobic, burn-fat, limit, and
     * the constructor and DAO columns 7 to 11 follow this same order.
     */
    public int warmUpThreshold;
    public int aerobic_threshold;
    public int anaerobicThreshold;
    public int burn_fat_threshold;
    public int limit_threshold;
    /**
     * The minute counts use a different order from the thresholds (warm-up, burn-fat, aerobic,
     * anaerobic, limit), matching columns 12 to 16. Keep this in mind when editing either group by
     * position.
     */
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
    /**
     * Five independent ints, stored in columns RANGE1 to RANGE5 at property ordinals 17 to 21.
     */
    public int range1;
    public int range2;
    public int range3;
    public int range4;
    public int range5;
    /**
     * Nullable; the DAO stores it as epoch milliseconds from getTime() and rebuilds it with new
     * Date(millis), so only millisecond precision survives a round trip.
     */
    public Date date;

    /**
     * Leaves every int at 0 and rateDataId, macAddress and date null; a row saved from this state
     * is inserted with a fresh id.
     */
    public ProHealthHeartRate() {
    }

    /**
     * Arguments are positional and must keep the column order, because readEntity passes cursor
     * columns offset+0 to offset+22 in sequence. Most of them are ints, so swapping two, for
     * example warmUpThreshold and aerobic_threshold, still compiles but loads each value into the
     * other field.
     */
    public ProHealthHeartRate(Long rateDataId, String macAddress, int year, int month, int day, int startTime, int silentHeart, int warmUpThreshold, int aerobic_threshold, int anaerobicThreshold, int burn_fat_threshold, int limit_threshold, int warmUpMins, int burn_fat_mins, int aerobic_mins, int anaerobicMins, int limit_mins, int range1, int range2, int range3, int range4, int range5, Date date) {
        this.rateDataId = rateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.warmUpThreshold = warmUpThreshold;
        this.aerobic_threshold = aerobic_threshold;
        this.anaerobicThreshold = anaerobicThreshold;
        this.burn_fat_threshold = burn_fat_threshold;
        this.limit_threshold = limit_threshold;
        this.warmUpMins = warmUpMins;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.anaerobicMins = anaerobicMins;
        this.limit_mins = limit_mins;
        this.range1 = range1;
        this.range2 = range2;
        this.range3 = range3;
        this.range4 = range4;
        this.range5 = range5;
        this.date = date;
    }

    public Long getRateDataId() {
        return rateDataId;
    }

    public void setRateDataId(Long rateDataId) {
        this.rateDataId = rateDataId;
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

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }

    public int getWarmUpThreshold() {
        return warmUpThreshold;
    }

    public void setWarmUpThreshold(int warmUpThreshold) {
        this.warmUpThreshold = warmUpThreshold;
    }

    public int getAerobic_threshold() {
        return aerobic_threshold;
    }

    public void setAerobic_threshold(int aerobic_threshold) {
        this.aerobic_threshold = aerobic_threshold;
    }

    public int getAnaerobicThreshold() {
        return anaerobicThreshold;
    }

    public void setAnaerobicThreshold(int anaerobicThreshold) {
        this.anaerobicThreshold = anaerobicThreshold;
    }

    public int getBurn_fat_threshold() {
        return burn_fat_threshold;
    }

    public void setBurn_fat_threshold(int burn_fat_threshold) {
        this.burn_fat_threshold = burn_fat_threshold;
    }

    public int getLimit_threshold() {
        return limit_threshold;
    }

    public void setLimit_threshold(int limit_threshold) {
        this.limit_threshold = limit_threshold;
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

    public int getRange1() {
        return range1;
    }

    public void setRange1(int range1) {
        this.range1 = range1;
    }

    public int getRange2() {
        return range2;
    }

    public void setRange2(int range2) {
        this.range2 = range2;
    }

    public int getRange3() {
        return range3;
    }

    public void setRange3(int range3) {
        this.range3 = range3;
    }

    public int getRange4() {
        return range4;
    }

    public void setRange4(int range4) {
        this.range4 = range4;
    }

    public int getRange5() {
        return range5;
    }

    public void setRange5(int range5) {
        this.range5 = range5;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
