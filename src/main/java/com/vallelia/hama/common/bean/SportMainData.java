/*
 * Holds the sport home totals as ready-to-show strings, so no number formatting happens here.
 */
package com.vallelia.hama.common.bean;

/**
 * The sport home totals, as shown.
 */
public class SportMainData {
    public String avSpeed;
    public String totalCalorie;
    public String totalCount;
    public String totalDistance;
}
