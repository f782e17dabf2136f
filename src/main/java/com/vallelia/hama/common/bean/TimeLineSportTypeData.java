/*
 * Timeline entry for a sport session, holding the activity record, a list of heart-rate samples
 * and two flags telling whether location and heart-rate data exist. The constructor marks the
 * entry with type 1; subclasses overwrite it.
 */
package com.vallelia.hama.common.bean;

import com.vallelia.hama.data.database.bean.ProHealthActivity;

import java.util.List;

public class TimeLineSportTypeData extends TimeLineBean {
    protected ProHealthActivity sportData;
    public boolean hasLatLng;

   public  boolean hasHeartRate;
    /**
     * Null until setValues is called, unlike lists in the other beans that start empty.
     */
    protected List<TimeLineHeartRateItem> values;

    public TimeLineSportTypeData() {
        // type is inherited from TimeLineBean.
        type = 1;
    }

    public ProHealthActivity getSportData() {
        return sportData;
    }

    public void setSportData(ProHealthActivity sportData) {
        this.sportData = sportData;
    }

    public List<TimeLineHeartRateItem> getValues() {
        return values;
    }

    public void setValues(List<TimeLineHeartRateItem> values) {
        this.values = values;
    }

    /**
     * The flags and type are left out of this string.
     */
    @Override
    public String toString() {
        return "TimeLineSportTypeData{" +
                "sportData=" + sportData +
                ", values=" + values +
                '}';
    }

}
