/*
 * Holds a single point of a day series, or a day's extremes. It carries the date, the minute
 * offsets and the values. equals compares all eight fields, and hashCode mixes six of them.
 * minValue and totalOffTime have no getter and are read through the public fields. totalOffTime
 * also has no getter counterpart to its setter.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * One point of a day's series (SpO2, pressure...): its date, minute offset and value, or a day's
 * maximum and minimum. Two items are equal when all fields are.
 */
public class ItemBean implements Serializable {
    public int year;
    public int month;
    public int day;
    /**
     * Holds the point's minute offset within the day. totalOffTime is set separately and has no
     * getter.
     */
    public int offTime;
    public int totalOffTime;
    public int maxValue;
    public int minValue;
    public int value;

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

    public int getOffTime() {
        return offTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public void setTotalOffTime(int totalOffTime) {
        this.totalOffTime = totalOffTime;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Two items are equal only when every field matches, including totalOffTime and minValue. Any
     * other type, or null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemBean)) return false;
        ItemBean b = (ItemBean) o;
        return year == b.year && month == b.month && day == b.day && offTime == b.offTime
                && totalOffTime == b.totalOffTime && maxValue == b.maxValue && minValue == b.minValue
                && value == b.value;
    }

    /**
     * Mixes year, month, day, offTime, value and maxValue with a factor of 31. Equal items still
     * get equal hashes, because the hash leaves out only fields that equals also checks. For
     * example, year 1 with all other fields 0 gives 31^5 = 28629151. The int arithmetic wraps
     * silently on overflow.
     */
    @Override
    public int hashCode() {
        return ((((year * 31 + month) * 31 + day) * 31 + offTime) * 31 + value) * 31 + maxValue;
    }

    @Override
    public String toString() {
        return "ItemBean{" + year + "-" + month + "-" + day + ", offTime=" + offTime + ", totalOffTime="
                + totalOffTime + ", max=" + maxValue + ", min=" + minValue + ", value=" + value + '}';
    }
}
