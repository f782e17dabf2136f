/*
 * Holds a day of blood pressure for the timeline. The texts and the reading list start null.
 */
package com.vallelia.hama.common.bean;

import java.util.List;

/**
 * A day's blood pressure on the timeline (type 7): the readings, newest first, and the newest as
 * text.
 */
public class TimeLineBloodPressureData extends TimeLineBean {
    public String time;
    public String max;
    public String min;
    public String lastest;
    public List<BloodDataBean> newBloodpressureDatas;

    public TimeLineBloodPressureData() {
        // Fixes the timeline type at 7 when the entry is built.
        type = 7;
    }
}
