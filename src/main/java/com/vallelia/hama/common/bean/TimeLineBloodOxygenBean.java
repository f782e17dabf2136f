/*
 * Holds a day of SpO2 for the timeline card. It adds the summary, the day text and the time range
 * to the base entry.
 */
package com.vallelia.hama.common.bean;

/**
 * A day's SpO2 on the timeline (type 8).
 */
public class TimeLineBloodOxygenBean extends TimeLineBean {
    public BloodOxygen bloodOxygen;
    public String dateStr;
    public String startTimeStr;
    public String endTimeStr;

    /**
     * Fixes the timeline type at 8 when the entry is built, so callers do not have to set it.
     */
    public TimeLineBloodOxygenBean() {
        type = 8;
    }

    public void setBloodOxygen(BloodOxygen bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
