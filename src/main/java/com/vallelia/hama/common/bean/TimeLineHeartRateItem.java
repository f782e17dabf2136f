/*
 * One heart-rate sample as a pair of ints, time and value, Serializable so lists of samples can
 * travel inside a serialized timeline entry.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

public class TimeLineHeartRateItem implements Serializable {
    private int hrTime;
    private int hrValue;


    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    /**
     * Prints both fields unquoted.
     */
    @Override
    public String toString() {
        return "TimeLineHeartRateItem{" +
                "hrTime=" + hrTime +
                ", hrValue=" + hrValue +
                '}';
    }
}
