/*
 * Holds one row of the PRO_HEALTH_BLOOD_PRESSED_ITEM table as a mutable object.
 * ProHealthBloodPressedItemDao creates these from cursor rows and reads them through the getters
 * when binding inserts and updates. Each object carries its own year, month and day, an offset,
 * separate dias_blood and sys_blood values, a dataFrom int, and two independent nullable Date
 * values. bloodPressedItemId stays null until the DAO writes back the key assigned on insert.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One blood-pressure reading; dataFrom 1 = app, 2 = device.
 */
public class ProHealthBloodPressedItem implements Serializable {
    /**
     * Boxed so it can be null; a null id is left unbound on insert so the database generates the
     * key.
     */
    public Long bloodPressedItemId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * Shares its name with the cursor offset parameter in the DAO but has no link to it. It is
     * simply another NOT NULL int column.
     */
    public int offset;
    public int dias_blood;
    public int sys_blood;
    /**
     * recordDate and date are separate nullable columns, each stored as epoch milliseconds.
     * Setting one has no effect on the other.
     */
    public Date recordDate;
    /**
     * Stored as a plain int with no range check in this class, so any value is accepted and
     * persisted.
     */
    public int dataFrom;
    public Date date;

    public ProHealthBloodPressedItem() {
    }

    /**
     * Parameter order must follow the column order used by the DAO's readEntity. Most parameters
     * are ints and two are Dates, so a swap compiles and silently mixes values such as dias_blood
     * and sys_blood, or recordDate and date.
     */
    public ProHealthBloodPressedItem(Long bloodPressedItemId, String macAddress, int year, int month, int day, int offset, int dias_blood, int sys_blood, Date recordDate, int dataFrom, Date date) {
        this.bloodPressedItemId = bloodPressedItemId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offset = offset;
        this.dias_blood = dias_blood;
        this.sys_blood = sys_blood;
        this.recordDate = recordDate;
        this.dataFrom = dataFrom;
        this.date = date;
    }

    public Long getBloodPressedItemId() {
        return bloodPressedItemId;
    }

    public void setBloodPressedItemId(Long bloodPressedItemId) {
        this.bloodPressedItemId = bloodPressedItemId;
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

    public int getDias_blood() {
        return dias_blood;
    }

    public void setDias_blood(int dias_blood) {
        this.dias_blood = dias_blood;
    }

    public int getSys_blood() {
        return sys_blood;
    }

    public void setSys_blood(int sys_blood) {
        this.sys_blood = sys_blood;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
