/*
 * Holds a day of pressure for the timeline. Its nested Pressure is also reused by
 * DetailPressureBean. Both the Pressure object and its point list start non-null, so a new entry
 * can be filled straight away.
 */
package com.vallelia.hama.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's pressure on the timeline (type 9).
 */
public class TimeLinePressureBean extends TimeLineBean {
    /**
     * Created with the entry, so getPressure never returns null unless the field is replaced.
     */
    public Pressure pressure = new Pressure();

    public TimeLinePressureBean() {
        // Fixes the timeline type at 9 when the entry is built.
        type = 9;
    }

    public Pressure getPressure() {
        return pressure;
    }

    /**
     * Pressure of a day or period: start minute, points, and the min/avg/max values or minutes
     * spent in each band.
     */
    public static class Pressure {
        /**
         * Holds the start minute of the day or period. It defaults to 0.
         */
        public int startTime;
        public int minPressure;
        public int avgPressure;
        public int maxPressure;
        public int midPressure;
        public int easyPressure;
        /**
         * Starts as an empty list, so points can be added without a null check.
         */
        public List<ItemBean> itemBeanList = new ArrayList<>();

        public List<ItemBean> getItemBeanList() {
            return itemBeanList;
        }

        public void setMinPressure(int minPressure) {
            this.minPressure = minPressure;
        }

        public void setAvgPressure(int avgPressure) {
            this.avgPressure = avgPressure;
        }

        public void setMaxPressure(int maxPressure) {
            this.maxPressure = maxPressure;
        }
    }
}
