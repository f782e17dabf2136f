/*
 * Tracks the period a detail screen is showing (a day, week, month or year), and rebuilds the
 * chart's x-axis labels and a date caption for it before asking the subclass for data through
 * getByDate. getCurrentPressure resets to a given date and to the week holding the current time.
 * preDate and nextDate step one unit back or forward, with flag telling getDateLabelByData which
 * way to move the calendar and index counting weeks for the WEEK mode. isNext reports whether a
 * forward step would pass today. Every method reads and changes the same unsynchronized fields.
 */
package com.vallelia.hama.module.home;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.data.database.ProDbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseDetailPresenter<V extends IBaseView, T> extends BasePresenter<V> {

    /**
     * Cleared and refilled by each getDateLabelByData call, so callers see only the labels for the
     * latest period.
     */
    public List<String> xLabels = new ArrayList<>();
    /**
     * Week offset passed to ProDbUtils: preDate increments it and nextDate decrements it, and
     * isNext treats 0 as the latest week.
     */
    protected int index;
    protected Calendar calendar = Calendar.getInstance();
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    protected Date weekStart, weekEnd;
    protected int year, month, day;
    protected SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM");
    protected DetailTimeType timeType = DetailTimeType.DAY;
    protected String dateLabel;
    /**
     * getDateLabelByData never resets the flag, so after preDate each further direct call moves
     * the calendar back again.
     */
    private int flag = 0;//0=当日,1=向前,2=向后


    public T getCurrentPressure(Date date, DetailTimeType type) {
        timeType = type;
        if (date != null)
            dateFormat.format(date);
        // A null date leaves the calendar on the date it already held.
        if (date != null)
            calendar.setTime(date);
        index = 0;
        flag = 0;
        findDateWeek();
        return getDateLabelByData();
    }

    /**
     * Raises index until the range ProDbUtils gives for it contains the current time, recursing
     * once per step.
     */
    private void findDateWeek() {
        weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
        weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());
        if (weekStart.getTime() > System.currentTimeMillis() || weekEnd.getTime() < System.currentTimeMillis()) {
            index++;
            findDateWeek();
        } else
            LogUtil.d("findDateWeek ....index:"+index);
    }

    public T preDate() {
        index++;
        flag = 1;
        return getDateLabelByData();
    }

    public int getStartWeekDay() {
        // Turns the stored preference into a Calendar weekday constant minus one: stored 0 gives
        // SATURDAY-1 = 6, stored 1 gives SUNDAY-1 = 0, and anything else gives MONDAY-1 = 1. The
        // default of MONDAY-1 = 1 therefore maps to 0.
        int startDay = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", Calendar.MONDAY - 1);
        if (startDay == 0)
            startDay = Calendar.SATURDAY - 1;
        else if (startDay == 1)
            startDay = Calendar.SUNDAY - 1;
        else
            startDay = Calendar.MONDAY - 1;
        return startDay;
    }

    public T nextDate() {
        flag = 2;
        index--;
        return getDateLabelByData();
    }


    /**************************** 以下为日历 **********************************/
    public boolean isNext() {
        // Works on a clone so the check never moves the date being viewed.
        Calendar tempCal = (Calendar) calendar.clone();
        Calendar nowCal = Calendar.getInstance();
        switch (timeType) {
            case DAY:
                // The comparison includes the time of day: viewing yesterday at 10:00 gives today
                // 10:00, which counts as future if it is now 09:00.
                tempCal.add(Calendar.DATE, 1);
                if (tempCal.getTime().getTime() > nowCal.getTime().getTime())
                    return false;
                break;
            case MONTH:
                // Months compare the year first and then the month, so the day of the month plays
                // no part.
                tempCal.add(Calendar.MONTH, 1);
                if (tempCal.get(Calendar.YEAR) > nowCal.get(Calendar.YEAR)) {
                    return false;
                } else if (tempCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
                        tempCal.get(Calendar.MONTH) > nowCal.get(Calendar.MONTH)) {
                    return false;
                }
                break;
            case YEAR:
                tempCal.add(Calendar.YEAR, 1);
                if (tempCal.get(Calendar.YEAR) > nowCal.get(Calendar.YEAR)) {
                    return false;
                }
                break;
            case WEEK:
                // Index 0 is the newest week, so index 1 still allows a forward step.
                if (index - 1 < 0)//不能点击下一周
                    return false;
                break;
            default:
                break;
        }
        return true;
    }


    public T getDateLabelByData() {
        xLabels.clear();
        LogUtil.d("-------------timeType:" + timeType);
        switch (timeType) {
            case DAY:
                // flag 1 moves back one day and flag 2 moves forward one day; flag 0 keeps the
                // current date.
                if (flag != 0)
                    calendar.add(Calendar.DATE, flag == 1 ? -1 : 1);
                dateLabel = dateFormat.format(calendar.getTime());
                xLabels.add("00:00");
                xLabels.add("06:00");
                xLabels.add("12:00");
                xLabels.add("18:00");
                xLabels.add("23:59");
                break;
            case WEEK:
                weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
                weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());
                dateLabel = dateFormat.format(weekStart) + "-" + dateFormat.format(weekEnd);
                // The default here is 1, so the label order can follow a different rule than
                // getStartWeekDay when no preference is saved. Stored 0 starts at week6, stored 1
                // at week7, and any other value at week1.
                int weekFirstIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
                if (weekFirstIndex == 0) {
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week5));
                } else if (weekFirstIndex == 1) {
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week6));
                } else {
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLabels.add(IdoApp.getString(R.string.alarm_set_time_week7));
                }
                break;
            case MONTH:
                if (flag != 0)
                    calendar.add(Calendar.MONTH, flag == 1 ? -1 : 1);
                dateLabel = dateFormat2.format(calendar.getTime());
                // Calendar.MONTH is 0-based, hence the +1; the last label is the month length
                // TimeUtil returns.
                int day = TimeUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                xLabels.add(String.valueOf("1"));
                xLabels.add(String.valueOf("7"));
                xLabels.add(String.valueOf("13"));
                xLabels.add(String.valueOf("19"));
                xLabels.add(String.valueOf("25"));
                xLabels.add(String.valueOf(day));
                break;
            case YEAR:
                if (flag != 0)
                    calendar.add(Calendar.YEAR, flag == 1 ? -1 : 1);
                dateLabel = calendar.get(Calendar.YEAR) + "";
                xLabels.add(String.valueOf("1"));
                xLabels.add(String.valueOf("2"));
                xLabels.add(String.valueOf("3"));
                xLabels.add(String.valueOf("4"));
                xLabels.add(String.valueOf("5"));
                xLabels.add(String.valueOf("6"));
                xLabels.add(String.valueOf("7"));
                xLabels.add(String.valueOf("8"));
                xLabels.add(String.valueOf("9"));
                xLabels.add(String.valueOf("10"));
                xLabels.add(String.valueOf("11"));
                xLabels.add(String.valueOf("12"));
                break;
            default:
                break;
        }

        // In WEEK mode the calendar does not move, so these fields keep the last day, month or
        // year position rather than the shown week.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.d("index:"+index+",-------------" + dateLabel);
        return getByDate();
    }

    protected int getDayInYear(int year) {
        int day = 365;
        // Gregorian leap rule: 2024 and 2000 give 366, 1900 gives 365.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            day = 366;
        }
        return day;
    }

    /**
     * Called last by getDateLabelByData once the labels and the year, month and day fields are
     * set, and its result is what the navigation methods return.
     */
    public abstract T getByDate();
}
