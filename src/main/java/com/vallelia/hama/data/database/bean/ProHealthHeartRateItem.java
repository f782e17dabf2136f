/*
 * Holds one stored heart-rate row: a MAC address, a year/month/day, offsetMinute, heartRaveValue
 * and a Date. ProHealthHeartRateItemDao maps it to PRO_HEALTH_HEART_RATE_ITEM through its getters,
 * setters and full constructor. A null heartRateDataId marks a row not yet inserted.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One heart-rate point; offsetMinute counts from the previous point.
 */
public class ProHealthHeartRateItem implements Serializable {
    /**
     * Nullable primary key; it stays null until the DAO writes back the row id that SQLite assigns
     * on insert.
     */
    public Long heartRateDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int offsetMinute;
    /**
     * Stored in the column HEART_RAVE_VALUE, which is NOT NULL, so an unset value is saved as 0.
     */
    public int heartRaveValue;
    /**
     * Nullable; stored as epoch milliseconds.
     */
    public Date date;

    public ProHealthHeartRateItem() {
    }

    public ProHealthHeartRateItem(Long heartRateDataId, String macAddress, int year, int month, int day, int offsetMinute, int heartRaveValue, Date date) {
        this.heartRateDataId = heartRateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.heartRaveValue = heartRaveValue;
        this.date = date;
    }

    public Long getHeartRateDataId() {
        return heartRateDataId;
    }

    public void setHeartRateDataId(Long heartRateDataId) {
        this.heartRateDataId = heartRateDataId;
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public void setHeartRaveValue(int heartRaveValue) {
        this.heartRaveValue = heartRaveValue;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
