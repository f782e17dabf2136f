/*
 * Converts between calendar dates and Date values with months counted 1..12, reads the current
 * hour and minute, formats second counts and paces as text, and parses track point times. Calendar
 * counts months from 0, so the methods add or subtract 1 at the edges. daysBetween compares
 * midnights to count calendar days rather than 24-hour spans.
 */
package com.id.app.comm.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dates of days (months 1..12) and duration texts.
 */
public class DateUtil {

    /** Date and time to the minute, as shown for the last upload. */
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /** {year, month 1..12, day} of today. */
    public static int[] todayYearMonthDay() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so January comes out as 1.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Midnight of the day; month is 1..12. */
    public static Date getDate(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    public static int getTodayHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getTodayMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** Seconds as HH:mm:ss. */
    public static String computeTimeHMS(int seconds) {
        // For example, 3725 gives 01:02:05: 3725/3600 is 1, 3725/60 is 62 and 62%60 is 2, 3725%60
        // is 5. Hours are not wrapped, so 90000 gives 25:00:00.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Seconds (a pace per km or mile) as m'ss". */
    public static String computeTimeMS(int seconds) {
        // For example, 390 gives 6'30".
        return String.format(Locale.ENGLISH, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** A pace in minutes with decimals ("6.50") as m'ss" (6'30"). */
    public static String computeTimePace(String minutes) {
        // "6.5" becomes 390 seconds; empty or bad text parses as 0 and gives 0'00".
        return computeTimeMS(Math.round(NumUtil.parseFloat(minutes) * 60));
    }

    /** The form of the track point times, "yyyy-MM-dd HH:mm:ss". */
    public static SimpleDateFormat getSimpleDateFormatByArea() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static long getLongFromDateStr(String date) throws ParseException {
        // Text that does not match the form throws ParseException; the time is read in the default
        // time zone.
        return getSimpleDateFormatByArea().parse(date).getTime();
    }

    public static String format(SimpleDateFormat format, Date date) {
        return format.format(date);
    }

    /** Calendar days from the first date to the second. */
    public static int daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        // Taking midnight of each date in the default zone drops the time of day, so 23:59 to
        // 00:01 the next day counts as 1.
        long start = new GregorianCalendar(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        long end = new GregorianCalendar(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
        // Rounding absorbs a day of 23 or 25 hours at a daylight-saving change. A 'to' before
        // 'from' gives a negative count.
        return (int) Math.round((end - start) / 86400000.0);
    }
}
