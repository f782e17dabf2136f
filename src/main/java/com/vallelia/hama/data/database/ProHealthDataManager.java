/*
 * Gives screens one static entry point to the stored records. Each call forwards to that table's
 * presenter and returns its result unchanged, except the single-day getters, which reduce a list
 * to one row. Device presenters are reached through getPresenter(), while the app-record ones
 * (goals, weight, body data) expose static methods. Nothing here holds state or caches, so every
 * call reads the database again. Only the bulk delete at the end writes to the session directly.
 */
package com.vallelia.hama.data.database;

import com.vallelia.hama.common.bean.DaoSession;
import com.vallelia.hama.data.database.bean.ProBodyData;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.data.database.presenter.app.ProBodyDataPresenter;
import com.vallelia.hama.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.hama.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateSecondDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSpO2ItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.List;

/**
 * The screens' way into the local database. Device records are those of the connected watch,
 * newest first; week lists take (weeks before this one, first day of the week as
 * Calendar.DAY_OF_WEEK - 1), see ProDbUtils.
 */
public class ProHealthDataManager {

    /**
     * Used where a screen expects one record per day: returns element 0 of the presenter's list,
     * and null for a null or empty list, so callers must check for null; further rows on the same
     * day are ignored.
     */
    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    // ---- sport
    public static List<ProHealthSport> getProHealthSportAllData() {
        // Every row the presenter returns, with no date bound.
        return ProHealthSportDataPresenter.getPresenter().getAll();
    }

    public static ProHealthSport getProHealthSportByDay(int year, int month, int day) {
        // Day summary as one object; the finer-grained items for the same day come from
        // getProHealthSportItemByDay.
        return first(ProHealthSportDataPresenter.getPresenter().get(year, month, day));
    }

    public static List<ProHealthSportItem> getProHealthSportItemByDay(int year, int month, int day) {
        return ProHealthSportItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * weeksAgo 0 with weekStartDay 1 asks for the current Monday-to-Sunday week, and weeksAgo 1
     * for the week before it.
     */
    public static List<ProHealthSport> getProHealthSportWeekList(int weeksAgo, int weekStartDay) {
        return ProHealthSportDataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthSport> getProHealthSportMonthList(int year, int month) {
        return ProHealthSportDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthSport> getProHealthSportYearList(int year) {
        return ProHealthSportDataPresenter.getPresenter().getYearList(year);
    }

    // ---- sleep
    public static List<ProHealthSleep> getProHealthSleepAllData() {
        return ProHealthSleepDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthSleep> getProHealthSleepByDay(int year, int month, int day) {
        // Unlike sport and heart rate, sleep is not reduced with first(), so a day with several
        // sleep records yields them all.
        return ProHealthSleepDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSleepItem> getProHealthSleepItemByDay(int year, int month, int day) {
        return ProHealthSleepItemDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year, int month, int day, int hour, int minute) {
        // Passes the hour and minute through to the presenter together with the date, for items
        // matched by their end time.
        return ProHealthSleepItemDataPresenter.getPresenter().getProHealthSleepItemByDayAndEndTime(year, month, day, hour, minute);
    }

    public static List<ProHealthSleep> getProHealthSleepWeekList(int weeksAgo, int weekStartDay) {
        return ProHealthSleepDataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthSleep> getProHealthSleepMonthList(int year, int month) {
        return ProHealthSleepDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthSleep> getProHealthSleepYearList(int year) {
        return ProHealthSleepDataPresenter.getPresenter().getYearList(year);
    }

    // ---- heart rate
    public static List<ProHealthHeartRate> getProHealthHeartRateAllData() {
        return ProHealthHeartRateDataPresenter.getPresenter().getAll();
    }

    public static ProHealthHeartRate getProHealthHeartRateByDay(int year, int month, int day) {
        // Same reduction as for sport: one summary per day, or null when the day has none.
        return first(ProHealthHeartRateDataPresenter.getPresenter().get(year, month, day));
    }

    public static List<ProHealthHeartRateItem> getProHealthHeartRateItemByDay(int year, int month, int day) {
        return ProHealthHeartRateItemDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateWeekList(int weeksAgo, int weekStartDay) {
        return ProHealthHeartRateDataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateMonthList(int year, int month) {
        return ProHealthHeartRateDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateYearList(int year) {
        return ProHealthHeartRateDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * Second-level heart-rate records have their own table and presenter, with the same all, day,
     * week, month and year queries as the summaries.
     */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondAllData() {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getAll();
    }

    public static ProHealthHeartRateSecond getProHealthHeartRateSecondByDay(int year, int month, int day) {
        // Also reduced to one record per day with first().
        return first(ProHealthHeartRateSecondDataPresenter.getPresenter().get(year, month, day));
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondWeekList(int weeksAgo, int weekStartDay) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondMonthList(int year, int month) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondYearList(int year) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getYearList(year);
    }

    // ---- blood oxygen
    public static List<ProHealthSpO2Item> getProHealthSpO2ItemByDay(int year, int month, int day) {
        // Blood oxygen offers no all-data or single-day summary getter here; a day's readings come
        // only as items.
        return ProHealthSpO2ItemDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSpO2> getProHealthSpO2WeekList(int weeksAgo, int weekStartDay) {
        return ProHealthSpO2DataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthSpO2> getProHealthSpO2MonthList(int year, int month) {
        return ProHealthSpO2DataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthSpO2> getProHealthSpO2YearList(int year) {
        return ProHealthSpO2DataPresenter.getPresenter().getYearList(year);
    }

    // ---- blood pressure
    public static List<ProHealthBloodPressedItem> getProHealthBloodPresseItemdAllData() {
        // Blood pressure is read from item rows only, for every range except the year; its summary
        // table is touched only by deleteAllHealthData.
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemByDay(int year, int month, int day) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItmeWeekList(int weeksAgo, int weekStartDay) {
        // Same week rule as the other week lists, but it returns individual readings instead of
        // day summaries.
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getWeekList(weeksAgo, weekStartDay);
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemMonthList(int year, int month) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getMonthList(year, month);
    }

    // ---- activities and swims
    public static List<ProHealthActivity> getProHealthActivityAllData() {
        return ProHealthActivityDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthActivity> getProHealthActivityByDay(int year, int month, int day) {
        // Returns every activity row of the day, not reduced with first().
        return ProHealthActivityDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * Stores an activity recorded by the phone (dataFrom 1).
     */
    public static void addDataFromApp(ProHealthActivity activity) {
        ProHealthActivityDataPresenter.getPresenter().addDataFromApp(activity);
    }

    public static List<ProHealthSwimming> getProHealthSwimmingAllData() {
        return ProHealthSwimmingDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthSwimming> getProHealthSwimmingByDay(int year, int month, int day) {
        // Swims by day come back as a list, like activities.
        return ProHealthSwimmingDataPresenter.getPresenter().get(year, month, day);
    }

    // ---- app records: goals, weight, body data
    public static ProDailyGoal getProDailyGoalByDay(int year, int month, int day) {
        // A single goal object comes straight from the presenter with no first() step, so what a
        // day without a goal returns is decided by ProDailyGoalDatePresenter.
        return ProDailyGoalDatePresenter.get(year, month, day);
    }

    public static List<ProDailyGoal> getProDailyGoalAllData() {
        return ProDailyGoalDatePresenter.getAll();
    }

    public static void addOrUpdateProDailyGoal(ProDailyGoal goal) {
        // Add and update share one call, so callers do not look up an existing goal first.
        ProDailyGoalDatePresenter.addOrUpdate(goal);
    }

    /**
     * Oldest first, so the last one is the latest saved.
     */
    public static List<ProWeightData> getProWeightAllData() {
        return ProWeightDataPresenter.getAll();
    }

    public static List<ProWeightData> getProWeightBeforeOrEqualOneDay(int year, int month, int day) {
        return ProWeightDataPresenter.getBefore(year, month, day);
    }

    public static void deleteProWeightByDay(int year, int month, int day) {
        ProWeightDataPresenter.delete(year, month, day);
    }

    public static void addOrUpdateProWeight(ProWeightData weight) {
        ProWeightDataPresenter.addOrUpdate(weight);
    }

    /**
     * Oldest first, so the last one is the latest saved.
     */
    public static List<ProBodyData> getAllProBodyData() {
        return ProBodyDataPresenter.getAll();
    }

    public static void addOrUpdateProBodyData(ProBodyData bodyData) {
        ProBodyDataPresenter.addOrUpdate(bodyData);
    }

    /**
     * Clears every health record of every watch and the phone's own workouts, traces and body
     * data. Weight (cleared day by day by the caller), daily goals and dials stay.
     */
    public static void deleteAllHealthData() {
        // Goes to the session directly instead of through the presenters, so no device filter
        // applies and the rows of every watch are removed.
        DaoSession session = DataBaseConfig.getInstance().getDaoSession();
        // Each deleteAll runs on its own, with no transaction around the sequence; if one throws,
        // the tables cleared before it stay empty and the rest keep their rows.
        session.getProHealthSportDao().deleteAll();
        session.getProHealthSportItemDao().deleteAll();
        session.getProHealthSleepDao().deleteAll();
        session.getProHealthSleepItemDao().deleteAll();
        session.getProHealthHeartRateDao().deleteAll();
        session.getProHealthHeartRateItemDao().deleteAll();
        session.getProHealthHeartRateSecondDao().deleteAll();
        session.getProHealthBloodPressedDao().deleteAll();
        session.getProHealthBloodPressedItemDao().deleteAll();
        session.getProHealthSpO2Dao().deleteAll();
        session.getProHealthSpO2ItemDao().deleteAll();
        session.getProHealthActivityDao().deleteAll();
        // The GPS tables have no getter in this class but are cleared here as well.
        session.getProHealthGpsDao().deleteAll();
        session.getProHealthGpsItemDao().deleteAll();
        session.getProHealthSwimmingDao().deleteAll();
        session.getProAppGpsTraceDao().deleteAll();
        // A table added to the session later must get its own line here to be part of the clear.
        session.getProBodyDataDao().deleteAll();
    }
}
