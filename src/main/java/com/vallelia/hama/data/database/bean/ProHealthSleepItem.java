/*
 * Serializable record of one sleep phase row, which ProHealthSleepItemDao maps to the
 * PRO_HEALTH_SLEEP_ITEM table. The DAO reads the getters when binding, calls the setters when
 * refreshing in place, and uses the all-arguments constructor when building new objects from a
 * cursor.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One sleep phase, grouped with its night by the night's end time.
 */
public class ProHealthSleepItem implements Serializable {
    /**
     * Primary key of this phase row alone; it is null until insert and then set to the new row id,
     * so it does not refer to a ProHealthSleep row.
     */
    public Long sleepDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * Together with year, month and day, the end-time fields repeat the columns of ProHealthSleep;
     * the schema has no foreign key, so these values are the only link between a phase and its
     * summary.
     */
    public int sleepEndedTimeH;
    public int sleepEndedTimeM;
    public int offsetMinute;
    public int sleepStatus;
    public Date date;

    /**
     * Leaves sleepDataId, macAddress and date null and every int at 0.
     */
    public ProHealthSleepItem() {
    }

    /**
     * Parameter order is the column order that ProHealthSleepItemDao.readEntity relies on; the
     * seven int parameters can be swapped without a compile error, which would silently misplace
     * the values.
     */
    public ProHealthSleepItem(Long sleepDataId, String macAddress, int year, int month, int day, int sleepEndedTimeH, int sleepEndedTimeM, int offsetMinute, int sleepStatus, Date date) {
        this.sleepDataId = sleepDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.offsetMinute = offsetMinute;
        this.sleepStatus = sleepStatus;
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
