/*
 * Holds one swim session as a plain mutable object, stored by ProHealthSwimmingDao with each field
 * becoming one column in declaration order. The per-length detail list stays a List in memory, and
 * the DAO turns it into text on write and back into a new list on read. Being Serializable, with
 * serializable detail elements, a whole swim with its lengths can go through Java serialization.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One swim; its lengths are kept as JSON text.
 */
public class ProHealthSwimming implements Serializable {
    /**
     * Null until the DAO inserts the row and writes the generated id back through
     * setSwimmingDataId.
     */
    public Long swimmingDataId;
    /**
     * May be null; it is then stored as a NULL column.
     */
    public String macAddress;
    /**
     * The start time is kept as six separate ints, each a NOT NULL column, so queries can match
     * any part of it on its own.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int distance;
    public int duration;
    public int trips;
    public int averageSWOLF;
    public int totalStrokesNumber;
    public int swimmingPosture;
    public int poolDistance;
    public int confirmDistance;
    /**
     * A null list is stored as NULL and read back as null; a non-null list goes through the DAO's
     * JSON converter.
     */
    public List<ProHealthSwimmingDetail> items;
    /**
     * May be null; otherwise stored as epoch milliseconds.
     */
    public Date date;

    /**
     * Leaves the id, list and date null and every int at 0.
     */
    public ProHealthSwimming() {
    }

    /**
     * The DAO's readEntity passes the columns in exactly this order; most parameters are ints, so
     * swapping two would still compile and silently mix up fields.
     */
    public ProHealthSwimming(Long swimmingDataId, String macAddress, int year, int month, int day, int hour, int minute, int second, int type, int calories, int distance, int duration, int trips, int averageSWOLF, int totalStrokesNumber, int swimmingPosture, int poolDistance, int confirmDistance, List<ProHealthSwimmingDetail> items, Date date) {
        this.swimmingDataId = swimmingDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.type = type;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.trips = trips;
        this.averageSWOLF = averageSWOLF;
        this.totalStrokesNumber = totalStrokesNumber;
        this.swimmingPosture = swimmingPosture;
        this.poolDistance = poolDistance;
        this.confirmDistance = confirmDistance;
        this.items = items;
        this.date = date;
    }

    public Long getSwimmingDataId() {
        return swimmingDataId;
    }

    public void setSwimmingDataId(Long swimmingDataId) {
        this.swimmingDataId = swimmingDataId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTrips() {
        return trips;
    }

    public void setTrips(int trips) {
        this.trips = trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public void setAverageSWOLF(int averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public void setTotalStrokesNumber(int totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public void setSwimmingPosture(int swimmingPosture) {
        this.swimmingPosture = swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    public void setPoolDistance(int poolDistance) {
        this.poolDistance = poolDistance;
    }

    public int getConfirmDistance() {
        return confirmDistance;
    }

    public void setConfirmDistance(int confirmDistance) {
        this.confirmDistance = confirmDistance;
    }

    public List<ProHealthSwimmingDetail> getItems() {
        return items;
    }

    public void setItems(List<ProHealthSwimmingDetail> items) {
        // Keeps the caller's list itself, so later changes to that list show up here and in the
        // next write.
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
