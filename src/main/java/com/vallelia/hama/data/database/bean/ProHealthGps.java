/*
 * Holds one row of the PRO_HEALTH_GPS table as a mutable object. ProHealthGpsDao builds these from
 * cursor rows and reads them through the getters when binding statements. A point in time is kept
 * twice: as separate year, month, day, hour, minute and second ints, and as an optional Date.
 * Nothing in this class keeps the two consistent. healthGpsId stays null until the DAO writes back
 * the key assigned on insert.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * GPS track header of a workout.
 */
public class ProHealthGps implements Serializable {
    /**
     * Boxed so it can be null before insert. The DAO leaves a null id unbound, lets SQLite
     * generate it, then copies it back.
     */
    public Long healthGpsId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Stored exactly as given. This class attaches no unit or range check to data_interval.
     */
    public int data_interval;
    /**
     * Nullable and stored as epoch milliseconds, independent of the separate int time fields
     * above.
     */
    public Date date;

    public ProHealthGps() {
    }

    /**
     * Parameter order must match the cursor column order used by the DAO's readEntity. Eight
     * consecutive int parameters mean a swapped pair, such as minute and second, still compiles.
     */
    public ProHealthGps(Long healthGpsId, String macAddress, int year, int month, int day, int hour, int minute, int second, int data_interval, Date date) {
        this.healthGpsId = healthGpsId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.data_interval = data_interval;
        this.date = date;
    }

    public Long getHealthGpsId() {
        return healthGpsId;
    }

    public void setHealthGpsId(Long healthGpsId) {
        this.healthGpsId = healthGpsId;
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

    public int getData_interval() {
        return data_interval;
    }

    public void setData_interval(int data_interval) {
        this.data_interval = data_interval;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
