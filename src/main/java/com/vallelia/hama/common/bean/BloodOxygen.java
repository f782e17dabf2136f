/*
 * Serializable holder of a day's SpO2 average, maximum and minimum, plus a single value and a list
 * of ItemBean points.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A day's SpO2 summary and its points.
 */
public class BloodOxygen implements Serializable {
    public int avgBloodOxygen;
    public int maxBloodOxygen;
    public int minBloodOxygen;
    public int value;
    /**
     * Starts empty, and the getter returns this same list, so callers fill it in place.
     */
    public List<ItemBean> itemBeanList = new ArrayList<>();

    public void setValue(int value) {
        this.value = value;
    }

    public int getAvgBloodOxygen() {
        return avgBloodOxygen;
    }

    public void setAvgBloodOxygen(int avgBloodOxygen) {
        this.avgBloodOxygen = avgBloodOxygen;
    }

    public void setMaxBloodOxygen(int maxBloodOxygen) {
        this.maxBloodOxygen = maxBloodOxygen;
    }

    public void setMinBloodOxygen(int minBloodOxygen) {
        this.minBloodOxygen = minBloodOxygen;
    }

    public List<ItemBean> getItemBeanList() {
        return itemBeanList;
    }

    @Override
    public String toString() {
        // The item list prints through each ItemBean's own toString.
        return "BloodOxygen{avg=" + avgBloodOxygen + ", max=" + maxBloodOxygen + ", min=" + minBloodOxygen
                + ", items=" + itemBeanList + '}';
    }
}
