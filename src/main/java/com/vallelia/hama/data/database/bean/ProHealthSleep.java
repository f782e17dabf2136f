/*
 * Serializable record of one sleep summary row, which ProHealthSleepDao maps to the
 * PRO_HEALTH_SLEEP table. Its fields are public and also exposed through getters and setters: the
 * DAO reads the getters when binding and calls the setters when refreshing an object in place. The
 * all-arguments constructor is what the DAO calls when it builds new objects from a cursor.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One night of sleep; the day is the day the sleep ended.
 */
public class ProHealthSleep implements Serializable {
    /**
     * Primary key; it stays null until the DAO inserts the row, and then updateKeyAfterInsert sets
     * it to the new row id.
     */
    public Long sleepDataId;
    /**
     * The only text field; a null value is stored as NULL and read back as null.
     */
    public String macAddress;
    /**
     * Every int field maps to a NOT NULL column, so one is always stored; an object made with the
     * no-argument constructor stores 0 for any int it never sets.
     */
    public int year;
    public int month;
    public int day;
    public int sleepEndedTimeH;
    public int sleepEndedTimeM;
    public int totalSleepMinutes;
    public int lightSleepCount;
    public int deepSleepCount;
    public int awakeCount;
    public int lightSleepMinutes;
    public int deepSleepMinutes;
    public int sleepScore;
    /**
     * Nullable; persisted as epoch milliseconds and rebuilt as a new Date on read, so a loaded
     * object never shares its Date with the one that was saved.
     */
    public Date date;

    /**
     * Leaves sleepDataId and date null and every int at 0.
     */
    public ProHealthSleep() {
    }

    /**
     * Parameter order is the table's column order, and ProHealthSleepDao.readEntity passes cursor
     * values by position; since thirteen parameters are int, swapping two still compiles but
     * silently stores each value in the other field.
     */
    public ProHealthSleep(Long sleepDataId, String macAddress, int year, int month, int day, int sleepEndedTimeH, int sleepEndedTimeM, int totalSleepMinutes, int lightSleepCount, int deepSleepCount, int awakeCount, int lightSleepMinutes, int deepSleepMinutes, int sleepScore, Date date) {
        this.sleepDataId = sleepDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.totalSleepMinutes = totalSleepMinutes;
        this.lightSleepCount = lightSleepCount;
        this.deepSleepCount = deepSleepCount;
        this.awakeCount = awakeCount;
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
        this.sleepScore = sleepScore;
        this.date = date;
    }

    public Long getSleepDataId() {
        return sleepDataId;
    }

    public void setSleepDataId(Long sleepDataId) {
        this.sleepDataId = sleepDataId;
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

    public int getSleepEndedTimeH() {
        return sleepEndedTimeH;
    }

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return sleepEndedTimeM;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public int getLightSleepCount() {
        return lightSleepCount;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public int getDeepSleepCount() {
        return deepSleepCount;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
