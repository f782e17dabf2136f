/*
 * Holds one row of the PRO_HEALTH_SP_O2 table as plain data. ProHealthSpO2Dao builds instances
 * from cursor columns through the full constructor, and reads them back through the getters when
 * it binds an insert or update. The fields are public and also exposed by accessors, so both ways
 * reach the same state.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Daily blood-oxygen summary.
 */
public class ProHealthSpO2 implements Serializable {
    /**
     * Stays null until the row is inserted; the DAO then writes the generated row id back into
     * this field.
     */
    public Long spO2DataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int startTime;
    /**
     * Persisted as milliseconds since the epoch; a null here is stored as SQL NULL.
     */
    public Date date;

    /**
     * Leaves every int field at 0, and the DAO stores that 0 as is, since those columns are NOT
     * NULL.
     */
    public ProHealthSpO2() {
    }

    public ProHealthSpO2(Long spO2DataId, String macAddress, int year, int month, int day, int startTime, Date date) {
        this.spO2DataId = spO2DataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.date = date;
    }

    public Long getSpO2DataId() {
        return spO2DataId;
    }

    public void setSpO2DataId(Long spO2DataId) {
        this.spO2DataId = spO2DataId;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
