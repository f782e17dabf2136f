/*
 * Bundles one day of SpO2 for the detail screen: the BloodOxygen summary, the day, the start and
 * end time texts, and the chart's x-axis labels.
 */
package com.vallelia.hama.common.bean;

import java.util.List;

/**
 * The SpO2 detail screen's day: its summary, time range and x-axis labels.
 */
public class DetailBloodOxygen {
    public BloodOxygen bloodOxygen;
    public String date;
    public String startTimeStr;
    public String endTimeStr;
    public List<String> xLabel;
}
