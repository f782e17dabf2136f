/*
 * Row class for PRO_BODY_DATA, holding a moment both as separate year-to-second fields and as one
 * long date; ProBodyDataDao fills it through the full constructor and reads it back through the
 * getters.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * A body-composition record kept by the app, one a day.
 */
public class ProBodyData implements Serializable {
    /**
     * Null until the row is inserted; the DAO then stores the assigned row id here.
     */
    public Long bodyDataId;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Kept apart from the split fields: nothing here derives one from the other, so a writer must
     * set both to the same moment.
     */
    public long date;

    public ProBodyData() {
    }

    public ProBodyData(Long bodyDataId, int year, int month, int day, int hour, int minute, int second, long date) {
        this.bodyDataId = bodyDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.date = date;
    }

    public Long getBodyDataId() {
        return bodyDataId;
    }

    public void setBodyDataId(Long bodyDataId) {
        this.bodyDataId = bodyDataId;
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
