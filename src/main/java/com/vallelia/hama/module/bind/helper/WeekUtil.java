/*
 * Builds a fresh seven-entry array on each call, so callers may change it. Index 0 is Sunday,
 * which makes indices 1 to 5 the weekdays.
 */
package com.vallelia.hama.module.bind.helper;

/**
 * Weekday selections in the order the reminders store them (Sunday first).
 */
public class WeekUtil {

    /** The default selection of a new reminder: Monday to Friday. */
    public static boolean[] getSelectWeeksByWeekStartIndex() {
        return new boolean[]{false, true, true, true, true, true, false};
    }
}
