/*
 * Holds one row of the PRO_HEALTH_BLOOD_PRESSED table as a plain mutable object.
 * ProHealthBloodPressedDao builds these objects from cursor rows and reads them through the
 * getters when it binds inserts and updates. The public fields and the accessors share the same
 * state. A null bloodPressedId marks an object the database has not yet assigned a key to.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Daily blood-pressure summary.
 */
public class ProHealthBloodPressed implements Serializable {
    /**
     * Boxed so it can be null before insert. The DAO leaves a null id unbound, the database
     * generates the key, and the DAO copies it back here.
     */
    public Long bloodPressedId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int max_bp;
    public int minute_offset;
    public int sleep_avg_bp;
    /**
     * May be null. It is stored as epoch milliseconds in a nullable INTEGER column, unlike the int
     * fields, whose columns are NOT NULL.
     */
    public Date date;

    public ProHealthBloodPressed() {
    }

    /**
     * Parameter order must match the column order that the DAO's readEntity passes. All the middle
     * parameters are ints, so swapping two of them still compiles and silently mixes values such
     * as max_bp and sleep_avg_bp.
     */
    public ProHealthBloodPressed(Long bloodPressedId, String macAddress, int year, int month, int day, int max_bp, int minute_offset, int sleep_avg_bp, Date date) {
        this.bloodPressedId = bloodPressedId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.max_bp = max_bp;
        this.minute_offset = minute_offset;
        this.sleep_avg_bp = sleep_avg_bp;
        this.date = date;
    }

    public Long getBloodPressedId() {
        return bloodPressedId;
    }

    public void setBloodPressedId(Long bloodPressedId) {
        this.bloodPressedId = bloodPressedId;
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

    public int getMax_bp() {
        return max_bp;
    }

    public void setMax_bp(int max_bp) {
        this.max_bp = max_bp;
    }

    public int getMinute_offset() {
        return minute_offset;
    }

    public void setMinute_offset(int minute_offset) {
        this.minute_offset = minute_offset;
    }

    public int getSleep_avg_bp() {
        return sleep_avg_bp;
    }

    public void setSleep_avg_bp(int sleep_avg_bp) {
        this.sleep_avg_bp = sleep_avg_bp;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
