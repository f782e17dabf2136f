/*
 * Holds the heart-rate record of one day for one MAC address: a year/month/day, a startTime,
 * silentHR, two lists (items and hr_interval) and a Date. It follows the same bean pattern as
 * ProHealthHeartRate: a nullable Long dataId, a no-argument constructor, a full constructor and a
 * getter and setter for each field. The class is Serializable, so the element types of both lists
 * must be Serializable too, or Java serialization of an instance fails.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Per-second heart rate of a day; items and zones are kept as JSON text.
 */
public class ProHealthHeartRateSecond implements Serializable {
    /**
     * Nullable Long key; null means no id has been assigned yet.
     */
    public Long dataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int startTime;
    public int silentHR;
    /**
     * Both lists are held by reference: the constructor and setters store the caller's list
     * itself, so later changes the caller makes to that list show through this object.
     */
    public List<ProHealthHeartRateSecondItem> items;
    public List<ProHealthHeartRateSecond_Interval> hr_interval;
    public Date date;

    public ProHealthHeartRateSecond() {
    }

    /**
     * Arguments follow the field order; the two list arguments may be null and are stored as
     * given.
     */
    public ProHealthHeartRateSecond(Long dataId, String macAddress, int year, int month, int day, int startTime, int silentHR, List<ProHealthHeartRateSecondItem> items, List<ProHealthHeartRateSecond_Interval> hr_interval, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHR = silentHR;
        this.items = items;
        this.hr_interval = hr_interval;
        this.date = date;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public int getSilentHR() {
        return silentHR;
    }

    public void setSilentHR(int silentHR) {
        this.silentHR = silentHR;
    }

    public List<ProHealthHeartRateSecondItem> getItems() {
        return items;
    }

    public void setItems(List<ProHealthHeartRateSecondItem> items) {
        this.items = items;
    }

    public List<ProHealthHeartRateSecond_Interval> getHr_interval() {
        return hr_interval;
    }

    public void setHr_interval(List<ProHealthHeartRateSecond_Interval> hr_interval) {
        this.hr_interval = hr_interval;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
