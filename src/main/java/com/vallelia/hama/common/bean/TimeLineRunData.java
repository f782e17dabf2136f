/*
 * Timeline entry for a run, adding a long time to the sport entry's activity record, heart-rate
 * samples and flags.
 */
package com.vallelia.hama.common.bean;

public class TimeLineRunData extends TimeLineSportTypeData {

    private long time;

    public TimeLineRunData() {
        // Runs after TimeLineSportTypeData's constructor has set type to 1, so run entries end up
        // with 2.
        type = 2;
    }

    public long getTime() {
        return time;
    }

    /**
     * No unit is enforced for time.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TimeLineRunData{" +
                "time=" + time +
                ", hasLatLng=" + hasLatLng +
                ", sportData=" + sportData +
                ", values=" + values +
                ", type=" + type +
                ", date='" + date + '\'' +
                '}';
    }
}
