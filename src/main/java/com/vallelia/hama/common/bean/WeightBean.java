/*
 * Holds one weighing for the weight screen: the current and last weight, the unit, the date, and
 * an isDefault flag.
 */
package com.vallelia.hama.common.bean;

/**
 * A weighing as the weight screen shows it.
 */
public class WeightBean {
    public float currentWeight;
    public String currentWeightStr;
    public float lastWeight;
    public int lastWeightUnit;
    public String unit;
    public boolean isDefault;
    public int year;
    public int month;
    public int day;
}
