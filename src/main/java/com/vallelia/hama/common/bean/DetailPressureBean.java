/*
 * Carries one period of pressure to the detail screen. pressure and items start as empty objects,
 * so callers can fill them without null checks. date and xLables start null until set.
 */
package com.vallelia.hama.common.bean;

import com.vallelia.ble.data.manage.database.HealthPressureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pressure detail screen's period: band minutes (pressure), their texts, the average, the
 * plotted points and the x-axis labels.
 */
public class DetailPressureBean {
    /**
     * This is the same Pressure type the timeline card uses, so its band minutes and points can be
     * handed over as they are.
     */
    public TimeLinePressureBean.Pressure pressure = new TimeLinePressureBean.Pressure();
    public List<HealthPressureItem> items = new ArrayList<>();
    public String date;
    public List<String> xLables;
    public int avgPressure;
    public String maxPressure;
    public String midPressure;
    public String minPressure;
    public String easyPressure;
}
