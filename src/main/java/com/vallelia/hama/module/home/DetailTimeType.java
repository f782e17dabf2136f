/*
 * DetailPressureActivity maps its radio buttons to these values and falls back to DAY.
 */
package com.vallelia.hama.module.home;

/**
 * Period a detail screen shows.
 */
public enum DetailTimeType {
    DAY, WEEK, MONTH, YEAR
}
