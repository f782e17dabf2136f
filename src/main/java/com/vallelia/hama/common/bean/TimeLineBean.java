/*
 * Is the base of every timeline entry. Subclasses fix type in their constructors. compareTo orders
 * entries by the numeric value of date.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * One entry of the home timeline. type: sport 1, run 2, weight 3, sleep 6, blood pressure 7,
 * SpO2 8, pressure 9. date is the entry's time in ms as text; entries sort by it, earliest first.
 */
public class TimeLineBean implements Serializable, Comparable<TimeLineBean> {
    public int type;
    public String date;

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(TimeLineBean other) {
        // Parses both dates as longs. For example, "1000" against "2000" gives -1, so the earlier
        // entry sorts first. A null or non-numeric date throws NumberFormatException.
        return Long.compare(Long.parseLong(date), Long.parseLong(other.date));
    }
}
