/*
 * Builds the Date bounds that day, week and range queries compare against, at local midnight or a
 * given local time, and names the watch whose rows those queries match.
 */
package com.vallelia.hama.data.database;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the tables keep them (local time, month 1-12) and the device the rows belong to.
 */
public class ProDbUtils {

    public static Date getDate(int year, int month, int day) {
        return getDate(year, month, day, 0, 0, 0);
    }

    /**
     * clear() drops the current time and milliseconds that getInstance() carries, so unset fields
     * are zero, and month - 1 turns the 1-12 month into Calendar's 0-11; Calendar is lenient by
     * default, so day 32 of month 1 rolls over to 1 February.
     */
    public static Date getDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    /**
     * First moment of the week weeksAgo weeks before this one (0 = this week). weekStartDay is the
     * first day of a week as Calendar.DAY_OF_WEEK - 1: 6 Saturday, 0 Sunday, 1 Monday.
     */
    public static Date getWeekStartDate(int weeksAgo, int weekStartDay) {
        return weekStart(weeksAgo, weekStartDay).getTime();
    }

    /**
     * Last moment of that week, so that a week is from getWeekStartDate to here, both included.
     */
    public static Date getWeekEndDate(int weeksAgo, int weekStartDay) {
        Calendar calendar = weekStart(weeksAgo, weekStartDay);
        // Adding calendar days instead of a fixed number of milliseconds keeps the end right
        // across a daylight-saving change.
        calendar.add(Calendar.DATE, 7);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * Starts from today's local midnight: clear() followed by set(year, month, date) leaves hour,
     * minute, second and millisecond at zero.
     */
    private static Calendar weekStart(int weeksAgo, int weekStartDay) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        // On a Wednesday (DAY_OF_WEEK 4, so 3) with weekStartDay 1, back = (3 - 1 + 7) % 7 = 2,
        // landing on Monday; with 6 it is (3 - 6 + 7) % 7 = 4, a Saturday. The + 7 keeps the
        // remainder non-negative, and weeksAgo 1 moves a further 7 days back.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - 1 - weekStartDay + 7) % 7;
        calendar.add(Calendar.DATE, -back - 7 * weeksAgo);
        return calendar;
    }

    /**
     * Address of the watch the rows are stored and read for: the last connected one, "" before any.
     */
    public static String getConnectedDeviceMacAddress() {
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        // Callers always get a non-null string, whether there is no device or a device without an
        // address.
        return device == null || device.mDeviceAddress == null ? "" : device.mDeviceAddress;
    }
}
