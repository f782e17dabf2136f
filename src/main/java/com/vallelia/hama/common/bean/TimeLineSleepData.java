/*
 * Holds last night's sleep for the timeline: the record, its items, the duration in hours and
 * minutes, and a time text. The constructor sets type 6.
 */
package com.vallelia.hama.common.bean;

import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;

import java.util.List;

/**
 * Last night's sleep on the timeline (type 6).
 */
public class TimeLineSleepData extends TimeLineBean {
    public ProHealthSleep healthSleep;
    public List<ProHealthSleepItem> sleepItems;
    public int hour;
    public int minute;
    public String timeStr;

    public TimeLineSleepData() {
        type = 6;
    }
}
