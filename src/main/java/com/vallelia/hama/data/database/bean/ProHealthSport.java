/*
 * Holds one row of the PRO_HEALTH_SPORT table: per-device, per-day totals of steps, calories,
 * distance and active time, plus startTime and timeSpace, all as plain ints. ProHealthSportDao
 * builds instances with the twelve-argument constructor in the table's column order. It reads them
 * back through the getters when it binds statements. The fields are public and also reachable
 * through getters and setters.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Daily step summary of one device, copied from the watch.
 */
public class ProHealthSport implements Serializable {
    /**
     * Null before insert; the DAO sets it to the generated row id afterwards.
     */
    public Long sportDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * The totals are stored as given; nothing here checks them against the ProHealthSportItem
     * records of the same day.
     */
    public int totalStepCount;
    public int totalCalory;
    public int totalDistance;
    public int totalActiveTime;
    /**
     * startTime and timeSpace are kept as raw ints and are not interpreted anywhere in this class.
     */
    public int startTime;
    public int timeSpace;
    /**
     * Persisted as epoch milliseconds, or as NULL when this is null.
     */
    public Date date;

    /**
     * Leaves every int at 0, which is what the NOT NULL columns receive if nothing is set.
     */
    public ProHealthSport() {
    }

    /**
     * The parameter order matches columns 0 to 11. The DAO's readEntity relies on that when it
     * passes cursor values by position, so reordering parameters would silently swap fields of the
     * same type.
     */
    public ProHealthSport(Long sportDataId, String macAddress, int year, int month, int day, int totalStepCount, int totalCalory, int totalDistance, int totalActiveTime, int startTime, int timeSpace, Date date) {
        this.sportDataId = sportDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStepCount = totalStepCount;
        this.totalCalory = totalCalory;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.startTime = startTime;
        this.timeSpace = timeSpace;
        this.date = date;
    }

    public Long getSportDataId() {
        return sportDataId;
    }

    public void setSportDataId(Long sportDataId) {
        this.sportDataId = sportDataId;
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

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public int getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTimeSpace() {
        return timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
