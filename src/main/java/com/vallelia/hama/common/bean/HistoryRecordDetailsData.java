/*
 * Holds one split of a finished run. It is built once with all three values and is read-only
 * afterwards.
 */
package com.vallelia.hama.common.bean;

/**
 * One split of a run: the distance mark, the pace up to it (s per km or mile) and the time.
 */
public class HistoryRecordDetailsData {
    private String distance;
    private int paceSpeed;
    private int useTime;

    /**
     * useTime is accepted as a long but stored as an int. The plain cast keeps only the low 32
     * bits of the value.
     */
    public HistoryRecordDetailsData(String distance, int paceSpeed, long useTime) {
        this.distance = distance;
        this.paceSpeed = paceSpeed;
        this.useTime = (int) useTime;
    }

    public String getDistance() {
        return distance;
    }

    public int getPaceSpeed() {
        return paceSpeed;
    }

    public int getUseTime() {
        return useTime;
    }

    @Override
    public String toString() {
        return "HistoryRecordDetailsData{distance=" + distance + ", paceSpeed=" + paceSpeed + ", useTime=" + useTime + '}';
    }
}
