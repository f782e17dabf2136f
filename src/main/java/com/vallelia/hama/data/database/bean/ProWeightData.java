/*
 * Holds one stored weight reading as a plain mutable object with time parts, two weight and unit
 * pairs, and a day timestamp. Each weight travels with its own unit code, so readings in different
 * units can sit side by side.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * A weight reading kept by the app, one a day; date is the start of that day in milliseconds.
 * Units as the watch names them (1 kg, 2 lb, 3 st).
 */
public class ProWeightData implements Serializable {
    /**
     * Boxed so that null can mean "not stored yet".
     */
    public Long weightId;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Read together with currentWeightUnit; the number alone has no unit.
     */
    public float currentWeight;
    public int currentWeightUnit;
    /**
     * The earlier reading, with its own unit that may differ from currentWeightUnit, so convert
     * before comparing the two.
     */
    public float lastWeight;
    public int lastWeightUnit;
    /**
     * A primitive long, unlike the Date fields of the other records, so it is never null and
     * defaults to 0.
     */
    public long date;

    public ProWeightData() {
    }

    /**
     * Parameters follow field order; several adjacent ints and the two float and unit pairs can be
     * swapped without a compile error.
     */
    public ProWeightData(Long weightId, int year, int month, int day, int hour, int minute, int second,
                         float currentWeight, int currentWeightUnit, float lastWeight, int lastWeightUnit, long date) {
        this.weightId = weightId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.currentWeight = currentWeight;
        this.currentWeightUnit = currentWeightUnit;
        this.lastWeight = lastWeight;
        this.lastWeightUnit = lastWeightUnit;
        this.date = date;
    }

    public Long getWeightId() {
        return weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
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

    public float getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public int getCurrentWeightUnit() {
        return currentWeightUnit;
    }

    public void setCurrentWeightUnit(int currentWeightUnit) {
        this.currentWeightUnit = currentWeightUnit;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public int getLastWeightUnit() {
        return lastWeightUnit;
    }

    public void setLastWeightUnit(int lastWeightUnit) {
        this.lastWeightUnit = lastWeightUnit;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Numbers are not zero-padded, so hour 9 and minute 5 print as "9:5"; second and date are
        // left out.
        return "ProWeightData{" + year + "-" + month + "-" + day + " " + hour + ":" + minute
                + ", currentWeight=" + currentWeight + "/" + currentWeightUnit
                + ", lastWeight=" + lastWeight + "/" + lastWeightUnit + "}";
    }
}
