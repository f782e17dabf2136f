/*
 * Plain holder for one reading. compareTo makes a sorted list run newest first.
 */
package com.vallelia.hama.common.bean;

import java.util.Date;

/**
 * One blood-pressure reading: systolic over diastolic, when, and that time in ms as text.
 * Readings sort newest first.
 */
public class BloodDataBean implements Comparable<BloodDataBean> {
    public int systolic;
    public int diastolic;
    public Date time;
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(BloodDataBean other) {
        // Comparing other to this reverses the natural Date order. time must be set on both
        // readings, or compareTo throws.
        return other.time.compareTo(time);
    }
}
