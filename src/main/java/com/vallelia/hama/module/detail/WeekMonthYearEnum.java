/*
 * Holds three constants only, with no fields or methods of its own.
 */
package com.vallelia.hama.module.detail;

/**
 * Period of one detail chart page.
 */
public enum WeekMonthYearEnum {
    WEEK, MONTH, YEAR
}
