/*
 * Keeps one process-wide AlarmManager and PendingIntent that wake LocalService with action
 * agpsUpdate. createGetUpAlarmManager must run first: it fetches the AlarmManager and builds the
 * PendingIntent, which getUpAlarmManagerWorkOnOthers then schedules four hours ahead.
 * cacelAlarmManager rebuilds the same intent if needed and cancels it. The manager and the intent
 * are static, so every call shares them.
 */
package com.vallelia.hama.common.keeplive;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmManagerUtils {
    public static AlarmManager am;
    private static AlarmManagerUtils instance;
    private Calendar calendar;
    public static PendingIntent pendingIntent;
    private Context context;
    /**
     * Four hours in milliseconds: 1000 × 60 × 60 × 4 = 14,400,000.
     */
    private static final long PERIOD_TIME = 1000 * 60 * 60 * 4;

    private AlarmManagerUtils(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is the one kept; later arguments are ignored.
     */
    public static AlarmManagerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmManagerUtils.class) {
                if (instance == null) {
                    instance = new AlarmManagerUtils(context);
                }
            }
        }
        return instance;
    }

    public void createGetUpAlarmManager() {
        if (am == null) {
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        Intent mIntent = new Intent(context, LocalService.class);  //创建Intent对象
        mIntent.setAction("agpsUpdate");
        // The intent is created once, with request code 0 and the fixed action, so the one built
        // in cacelAlarmManager matches it. From API 26 a foreground-service PendingIntent is used.
        if (pendingIntent == null) {
            pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? PendingIntent.getForegroundService(context, 0, mIntent, PendingIntent.FLAG_IMMUTABLE)
                        : PendingIntent.getService(context, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * 取消服务唤醒定时器
     */
    public void cacelAlarmManager() {
        try {
            // If am is null, nothing was scheduled through this class in this process, so there is
            // nothing to cancel.
            if (am == null) {
                return;
            }
            Intent mIntent = new Intent(context, LocalService.class);  //创建Intent对象
            mIntent.setAction("agpsUpdate");
            if (pendingIntent == null) {
                pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? PendingIntent.getForegroundService(context, 0, mIntent, PendingIntent.FLAG_IMMUTABLE)
                        : PendingIntent.getService(context, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
            }
            // AlarmManager.cancel matches an equal PendingIntent (same component, action and
            // request code), so a rebuilt intent removes an alarm set earlier.
            am.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void getUpAlarmManagerWorkOnOthers() {
        // Each call sets one RTC_WAKEUP alarm that does not repeat, and below API 19 nothing is
        // scheduled. am and pendingIntent are read unchecked, so createGetUpAlarmManager must have
        // run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PERIOD_TIME, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PERIOD_TIME, pendingIntent);
        }
    }
}
