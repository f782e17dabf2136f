/*
 * Timeline entry of type 3 for a weight reading: current, previous and target weights as floats
 * with matching preformatted strings and a unit, a time string, a resource id and a list of string
 * maps. Fields are public and the setters assign them directly; there are no getters.
 */
package com.vallelia.hama.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimeLineWeightData extends TimeLineBean {
    public TimeLineWeightData() {
        // Marks this entry as type 3 on the inherited type field.
        type = 3;
    }

    public int resourceId;
    public String time;
    /**
     * Starts empty; setArrayList replaces the reference outright and may set it to null.
     */
    public List<Map<String, String>> arrayList = new ArrayList<>();
    public float curWeightValue;
    public String weightUnit;
    public float lastWeightValue;
    public float targetValue;
    public String lastWeightStr;
    public String targetStr;

    public void setTime(String time) {
        this.time = time;
    }

    public void setCurWeightValue(float curWeightValue) {
        this.curWeightValue = curWeightValue;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setLastWeightValue(float lastWeightValue) {
        this.lastWeightValue = lastWeightValue;
    }

    public void setLastWeightStr(String lastWeightStr) {
        this.lastWeightStr = lastWeightStr;
    }

    public void setTargetStr(String targetStr) {
        this.targetStr = targetStr;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * here.
     */
    public void setArrayList(List<Map<String, String>> arrayList) {
        this.arrayList = arrayList;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * arrayList is left out of this string.
     */
    @Override
    public String toString() {
        return "TimeLineWeightData{" +
                "time='" + time + '\'' +
                ", curWeightValue=" + curWeightValue +
                ", weightUnit='" + weightUnit + '\'' +
                ", lastWeightValue=" + lastWeightValue +
                ", targetValue=" + targetValue +
                ", lastWeightStr='" + lastWeightStr + '\'' +
                ", targetStr='" + targetStr + '\'' +
                ", resourceId=" + resourceId +
                '}';
    }
}
