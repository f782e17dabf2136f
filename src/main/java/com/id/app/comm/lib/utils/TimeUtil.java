/*
 * Turns minutes of the day and timestamps into clock text, and does date arithmetic on local-time
 * Calendars. The timeFormatter overloads all narrow to the six-argument form. That form wraps the
 * minutes into one day, converts the hour for 12-hour display and lets withAmPm add the label
 * chosen from the 24-hour hour. Week starts come from weekStart, which the week-history and
 * weekday getters share; getStartDateThisWeek picks its first day from the saved setting.
 * startTime and completTime share one static start mark.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Clock texts in the phone's 12/24-hour setting, and calendar arithmetic. Months are 1..12.
 * A time format has two int arguments, hour and minute (e.g. "%1$02d:%2$02d"); amPm holds the
 * AM label at 0 and the PM label at 1.
 */
public class TimeUtil {

    /**
     * Set by startTime and read by completTime. Being one static value, a second startTime
     * restarts the timing for every caller.
     */
    private static long startTime;

    public static boolean is24Hour(Context context) {
        // A null context falls back to the application context, which lets the no-argument form
        // work anywhere.
        return DateFormat.is24HourFormat(context != null ? context : IdoApp.getAppContext());
    }

    public static boolean is24Hour() {
        return is24Hour(null);
    }

    public static boolean is24HourFormat(Context context) {
        return is24Hour(context);
    }

    public static String timeFormatter(String format, int hour, int minute, boolean is24, String[] amPm) {
        // Hour and minute become minutes of the day: 25:00 gives 1500, which wraps to 01:00.
        return timeFormatter(format, hour * 60 + minute, is24, amPm);
    }

    public static String timeFormatter(String format, int minutes, boolean is24, String[] amPm) {
        return timeFormatter(format, minutes, is24, amPm, true);
    }

    /**
     * minutes counts from midnight and wraps into the day; in 12-hour form the label follows the
     * time when showAmPm.
     */
    public static String timeFormatter(String format, int minutes, boolean is24, String[] amPm, boolean showAmPm) {
        return timeFormatter(format, minutes, is24, amPm, showAmPm, false);
    }

    /**
     * As above; amPmFirst puts the label before the time.
     */
    public static String timeFormatter(String format, int minutes, boolean is24, String[] amPm, boolean showAmPm, boolean amPmFirst) {
        // The double modulo keeps negatives in range: -30 % 1440 is -30, plus 1440 gives 1410, so
        // 23:30. 1500 gives 60, so 01:00.
        minutes = ((minutes % 1440) + 1440) % 1440;
        int hour = minutes / 60;
        // The English locale keeps the digits Latin. In 12-hour form, 810 minutes (13:30) prints
        // hour 1, so "%1$02d:%2$02d" gives 01:30. The label comes from the unconverted hour 13.
        String time = String.format(Locale.ENGLISH, format, is24 ? hour : format24To12(hour), minutes % 60);
        return is24 ? time : withAmPm(time, hour, amPm, showAmPm, amPmFirst);
    }

    /**
     * hh:mm:ss from minutes of the day and seconds.
     */
    public static String timeFormatter(int minutes, int seconds, boolean is24, String[] amPm, boolean showAmPm) {
        minutes = ((minutes % 1440) + 1440) % 1440;
        int hour = minutes / 60;
        // seconds is printed as given, without wrapping.
        String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", is24 ? hour : format24To12(hour), minutes % 60, seconds);
        return is24 ? time : withAmPm(time, hour, amPm, showAmPm, false);
    }

    /**
     * A label of a time axis; minutes past midnight (start plus duration) fall on the next day.
     */
    public static String timeFormatterForTimeAxis(String format, int minutes, boolean is24, String[] amPm, boolean showAmPm) {
        return timeFormatter(format, minutes, is24, amPm, showAmPm);
    }

    private static String withAmPm(String time, int hour, String[] amPm, boolean showAmPm, boolean amPmFirst) {
        if (!showAmPm) {
            return time;
        }
        // The label is indexed by the 24-hour hour: 0 to 11 pick amPm[0] and 12 to 23 pick
        // amPm[1], so 12:00 is PM and 00:00 is AM.
        String label = amPm[isAM(hour) ? 0 : 1];
        return amPmFirst ? label + " " + time : time + " " + label;
    }

    public static String timeStamp2Date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** millis: a time in milliseconds as text. */
    public static String timeStamp2Date(String millis, String pattern) {
        return timeStamp2Date(Long.parseLong(millis), pattern);
    }

    public static String timeStamp2Date(long millis) {
        return timeStamp2Date(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The date by pattern; in 12-hour form the clock part of the pattern (from its first hour
     * letter on) is replaced by the time in timeFormat with its am/pm label.
     */
    public static String timeStamp2Date(String timeFormat, long millis, String pattern, boolean is24, String[] amPm) {
        // An 'H' anywhere wins over 'h'. With "yyyy-MM-dd HH:mm" the hour is at index 11, so the
        // date part keeps "yyyy-MM-dd ". Everything from the hour on, seconds included, is
        // replaced by timeFormatter's text.
        int hourAt = pattern.indexOf('H');
        if (hourAt < 0) {
            hourAt = pattern.indexOf('h');
        }
        if (is24 || hourAt < 0) {
            return timeStamp2Date(millis, pattern);
        }
        return timeStamp2Date(millis, pattern.substring(0, hourAt))
                + timeFormatter(timeFormat, getToDayTotalMinutes(millis), false, amPm);
    }

    private static int now(int field) {
        // Each call reads the clock afresh, in the default time zone.
        return Calendar.getInstance().get(field);
    }

    public static int getCurrentYear() {
        return now(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return now(Calendar.MONTH) + 1;
    }

    public static int getYear() {
        return getCurrentYear();
    }

    public static int getMonth() {
        return getCurrentMonth();
    }

    public static int getDay() {
        return now(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return now(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return now(Calendar.MINUTE);
    }

    public static int getDaysByYearMonth(int year, int month) {
        // month is 1..12 here, while Calendar wants 0..11. February of a leap year gives 29.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Minutes from midnight to the given time. */
    public static int getToDayTotalMinutes(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Local time of day with seconds dropped, so 14:05:59 gives 845.
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /**
     * Days from today to a date written year, month, day (any separators, e.g. "2020-5-3" or
     * "2020/05/03"): 0 today, negative in the past. Text that holds no full date gives -1.
     */
    public static int checkNowDay(String date) {
        // Splitting on runs of non-digits takes the first three numbers as year, month and day.
        // Further numbers, such as a time after the date, are ignored.
        String[] parts = date.trim().split("\\D+");
        if (parts.length < 3) {
            return -1;
        }
        Calendar day = new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        Calendar today = Calendar.getInstance();
        // Both sides sit at local midnight. Dividing by a day's milliseconds and rounding absorbs
        // the 23- or 25-hour days of daylight-saving changes, so tomorrow still gives 1.
        Calendar start = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return (int) Math.round((day.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    /** 0 → 12, 13 → 1. */
    public static int format24To12(int hour) {
        int h = hour % 12;
        return h == 0 ? 12 : h;
    }

    public static int format12To24(int hour, boolean isAm) {
        // 12 AM gives 0, 12 PM gives 12 and 1 PM gives 13, since 12 % 12 is 0 before the PM offset
        // is added.
        return hour % 12 + (isAm ? 0 : 12);
    }

    public static boolean isAM(int hour) {
        return hour < 12;
    }

    /**
     * Week of the year, weeks starting on Monday and week 1 the first full week.
     */
    public static int getWeekOfYearMonthDay(int year, int month, int day) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // With seven minimal days, week 1 starts on the year's first Monday. Days before it count
        // in the previous year's last week.
        c.setMinimalDaysInFirstWeek(7);
        c.set(year, month - 1, day);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /** Months from the second month to the first. */
    public static int getMonthOfYearMonthDay(int year1, int month1, int year2, int month2) {
        // Positive when the first month is later: from November to February of the next year gives
        // 12 + 2 - 11 = 3.
        return (year1 - year2) * 12 + month1 - month2;
    }

    public static int getYearOfYearMonthDay(int year1, int year2) {
        return year1 - year2;
    }

    /**
     * Midnight of the first day of this week moved by weeks (-1 last week). The first day is the
     * WEEK_START_INDEX setting (SharePreferenceUtils): 0 Saturday, 1 Sunday (default), 2 Monday.
     */
    public static Calendar getStartDateThisWeek(int weeks) {
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        // Any index other than 0 or 1 means Monday.
        int firstDay = index == 0 ? Calendar.SATURDAY : index == 1 ? Calendar.SUNDAY : Calendar.MONDAY;
        return weekStart(firstDay, weeks);
    }

    private static Calendar weekStart(int firstDay, int weeks) {
        Calendar today = Calendar.getInstance();
        // Built from year, month and day only, so the result is at midnight.
        Calendar c = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Goes back to the first day, using Calendar's Sunday 1 to Saturday 7. On a Wednesday (4)
        // with Monday (2) first it goes back (4 - 2 + 7) % 7 = 2 days; with Saturday (7) first it
        // goes back (4 - 7 + 7) % 7 = 4 days. On the first day itself it stays. weeks then moves
        // by whole weeks.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7) + weeks * 7);
        return c;
    }

    /** "first-last" day of the week moved by weeks. */
    public static String getDayHistoryWeek(SimpleDateFormat format, int weeks) {
        Calendar c = getStartDateThisWeek(weeks);
        String first = format.format(c.getTime());
        // The same Calendar is reused, so the first day must be formatted before this add.
        c.add(Calendar.DATE, 6);
        return first + "-" + format.format(c.getTime());
    }

    /** "first-last" day of a month of this year; months out of 1..12 roll into other years. */
    public static String getDayHistoryMonth(SimpleDateFormat format, int month) {
        // Lenient months roll over: 0 gives December of last year, 13 gives January of next year.
        Calendar c = new GregorianCalendar(getCurrentYear(), month - 1, 1);
        String first = format.format(c.getTime());
        // getActualMaximum gives 28 to 31 for this month, so the second date is the month's last
        // day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return first + "-" + format.format(c.getTime());
    }

    public static String getDayHistoryYear(int year) {
        return String.valueOf(year);
    }

    /** The Saturday that starts this week (on or before today), moved by weeks. */
    public static String getSaturdayPreviousWeek(SimpleDateFormat format, int weeks) {
        return format.format(weekStart(Calendar.SATURDAY, weeks).getTime());
    }

    public static String getSundayPreviousWeek(SimpleDateFormat format, int weeks) {
        return format.format(weekStart(Calendar.SUNDAY, weeks).getTime());
    }

    public static String getMondayThisWeek(SimpleDateFormat format, int weeks) {
        return format.format(weekStart(Calendar.MONDAY, weeks).getTime());
    }

    public static String getHeatLogDate(int year, int month, int day, int hour, int minute, int second) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /** Now as a file-name stamp, yyyyMMddHHmmssSSS. */
    public static String getCurrentTimeTwo() {
        // The English locale keeps the digits Latin, so the fixed-width stamps sort by time on
        // every phone.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
    }

    /** Days of each month of this year. */
    public static int[] getDayMonthOfCurrentYear() {
        int[] days = new int[12];
        for (int i = 0; i < 12; i++) {
            // Index 0 is January.
            days[i] = getDaysByYearMonth(getCurrentYear(), i + 1);
        }
        return days;
    }

    public static String getTime() {
        return timeStamp2Date(System.currentTimeMillis());
    }

    /** Starts a timing that completTime ends. */
    public static void startTime() {
        startTime = System.currentTimeMillis();
    }

    public static long completTime() {
        long spent = System.currentTimeMillis() - startTime;
        LogUtil.d("time spent: " + spent + "ms");
        return spent;
    }
}
