/*
 * Holds one step interval as plain data: stepCount, activeTime, calory and distance for a device
 * and day, plus an id and a Date. Unlike ProHealthSport, it has no startTime or timeSpace, so the
 * Date is its only time finer than a day.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One step interval of a day.
 */
public class ProHealthSportItem implements Serializable {
    /**
     * Stays null until something assigns it; the DAOs in this package treat a null key as a row
     * not yet inserted.
     */
    public Long sportItemDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * These four counts are plain ints with no range checks, and they are 0 when the no-argument
     * constructor is used.
     */
    public int stepCount;
    public int activeTime;
    public int calory;
    public int distance;
    /**
     * The only field that places the interval within its day.
     */
    public Date date;

    public ProHealthSportItem() {
    }

    /**
     * Here activeTime comes before calory, while ProHealthSport's constructor takes totalCalory
     * before totalActiveTime. Positional callers must follow each class's own order, since mixing
     * them compiles silently.
     */
    public ProHealthSportItem(Long sportItemDataId, String macAddress, int year, int month, int day, int stepCount, int activeTime, int calory, int distance, Date date) {
        this.sportItemDataId = sportItemDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.date = date;
    }

    public Long getSportItemDataId() {
        return sportItemDataId;
    }

    public void setSportItemDataId(Long sportItemDataId) {
        this.sportItemDataId = sportItemDataId;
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

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
