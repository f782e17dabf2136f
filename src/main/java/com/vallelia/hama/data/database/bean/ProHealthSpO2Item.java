/*
 * Holds one row of the PRO_HEALTH_SP_O2_ITEM table as plain data, built and read by
 * ProHealthSpO2ItemDao through the full constructor and the getters. It shares the macAddress,
 * year, month and day fields with the daily ProHealthSpO2 row, but no key in this code links a
 * reading to that row.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One blood-oxygen reading; offset is the minute of the day.
 */
public class ProHealthSpO2Item implements Serializable {
    /**
     * Null until the row is inserted; the DAO copies the generated row id here afterwards.
     */
    public Long spO2ItemDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * Kept as a plain int in the OFFSET column, with no range check in this class.
     */
    public int offset;
    /**
     * Stored in the NOT NULL VALUE column, so an unset reading is saved as 0 rather than as
     * missing.
     */
    public int value;
    /**
     * Persisted as epoch milliseconds, or as NULL when this is null.
     */
    public Date date;

    /**
     * Every int starts at 0 and is stored that way unless it is set.
     */
    public ProHealthSpO2Item() {
    }

    public ProHealthSpO2Item(Long spO2ItemDataId, String macAddress, int year, int month, int day, int offset, int value, Date date) {
        this.spO2ItemDataId = spO2ItemDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.value = value;
        this.date = date;
    }

    public Long getSpO2ItemDataId() {
        return spO2ItemDataId;
    }

    public void setSpO2ItemDataId(Long spO2ItemDataId) {
        this.spO2ItemDataId = spO2ItemDataId;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
