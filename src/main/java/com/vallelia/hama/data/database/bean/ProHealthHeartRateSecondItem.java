/*
 * Serializable value holder for one heart-rate list element, with public fields plus accessors;
 * ProHealthHeartRateSecondDao stores lists of it in the ITEMS column through itemsConverter.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * One per-second heart-rate point of a ProHealthHeartRateSecond; offset is the seconds since the
 * previous point. Stored inside its day as JSON.
 */
public class ProHealthHeartRateSecondItem implements Serializable {
    public int offset;
    public int heartRateVal;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getHeartRateVal() {
        return heartRateVal;
    }

    public void setHeartRateVal(int heartRateVal) {
        this.heartRateVal = heartRateVal;
    }
}
