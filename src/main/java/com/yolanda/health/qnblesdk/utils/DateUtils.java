/*
 * Date helpers that use the default time zone, through Calendar for the age and through
 * SimpleDateFormat for the yyyy-MM-dd text.
 */
package com.yolanda.health.qnblesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Age in whole years on today's date; negative for a date in the future.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        // A future birthday returns -1 at once; a null birthday throws NullPointerException here.
        if (birthday.after(now.getTime())) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: with a year difference of 30, a birthday on day 161 and today on day 160, the
        // age drops to 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static String format(Date date) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
