/*
 * Fills the health database with random test records for chosen calendar days, tagged with a
 * device MAC address. testAddNYearData is the driver: on a background task it walks back one day
 * at a time from today. For each day it calls the sport, activity-timeline and swimming generators
 * with the last connected device's MAC, then posts a main-thread callback. The sleep and
 * heart-rate generators store a day summary through addOrUpdate and its item list through addTx.
 * The sport generator does the same, and it and heart rate first delete that day's items. Each
 * method makes its own Random, so nothing is shared between calls.
 */
package com.vallelia.hama.data;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.hama.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TestDataHelper {

    /**
     * i is the number of days to generate, counting today as the first; e.g. i = 3 fills today,
     * yesterday and the day before. adapterCallBack.doInBackground() is called on the main thread
     * once per day as a progress tick, and adapterCallBack.onPostExecute gets the timing string.
     * The "" passed to execute is never read.
     */
    public static void testAddNYearData(final int i, final AsyncTaskUtil.AsyncTaskCallBackAdapter adapterCallBack) {
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... stringls) {
                Calendar calendar = Calendar.getInstance();
                // The MAC is read once, before the loop, so every generated day belongs to the
                // same device; this needs a previously connected device to be recorded.
                final String mac = LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
                long start = System.currentTimeMillis();
                int year;
                int month;
                int day;
                // one simulated day per iteration, going backwards from today
                for (int j = 0; j < i; j++) {
                    year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so 1 is added to give the 1–12 month that the
                    // generators and their Date construction expect.
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DATE);
                    LogUtil.d("插入:" + year + "-" + month + "-" + day + "数据的模拟数据");
                    insetTestSport(year, month, day, mac);
                    insetTestTimeLineBean(year, month, day, mac);
                    insetTestSwinLineBean(year, month, day, mac);
                    // Stepping back only after the inserts means the first pass writes today;
                    // Calendar rolls month and year boundaries, e.g. from March 1 back to February
                    // 28 or 29.
                    calendar.add(Calendar.DATE, -1);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterCallBack.doInBackground();
                        }
                    });
                }
                long end = System.currentTimeMillis();
                // Integer division truncates to whole seconds, e.g. 2500 ms elapsed is logged as 0
                // is not possible here but 2500 ms gives 2s.
                long time = (end - start)/1000;
                String s = "插入耗时:" + time + "s";
                LogUtil.d(s);
                return s;
            }

            @Override
            public void onPostExecute(Object o) {
                adapterCallBack.onPostExecute(o);
            }
        }
        ).execute("");
    }

    /**
     * Builds a pressure summary with a start time of 0–179 and twenty items with offsets of 5–24
     * and values of 0–99, all dated local midnight of the given day.
     */
    private static void insetPressure(final int year, final int month, final int day) {
        Random random = new Random();
        // The deprecated Date constructor takes years since 1900 and a zero-based month, so (2024,
        // 3, 5) becomes March 5 at 00:00 local time; out-of-range days roll into the next month.
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        HealthPressure healthPressure = new HealthPressure();
        healthPressure.setDate(date);
        healthPressure.setYear(year);
        healthPressure.setMonth(month);
        healthPressure.setDay(day);
        int startTime = random.nextInt(180);
        LogUtil.d("startTime:" + startTime);
        healthPressure.setStartTime(startTime);
        for (int i = 0; i < 20; i++) {
            HealthPressureItem healthPressureItem = new HealthPressureItem();
            healthPressureItem.setDate(date);
            healthPressureItem.setYear(year);
            healthPressureItem.setMonth(month);
            healthPressureItem.setDay(day);
            int offset = random.nextInt(20) + 5;
            healthPressureItem.setOffset(offset);
            int value = random.nextInt(100);
            healthPressureItem.setValue(value);

        }
    }

    /**
     * Same shape as the pressure generator, with SpO2 offsets of 10–14 and values of 80–99.
     */
    private static void insetHealthSpO2(final int year, final int month, final int day) {
        Random random = new Random();
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        HealthSpO2 healthSpO2 = new HealthSpO2();
        healthSpO2.setDate(date);
        healthSpO2.setYear(year);
        healthSpO2.setMonth(month);
        healthSpO2.setDay(day);

        int startTime = random.nextInt(180);
        healthSpO2.setStartTime(startTime);

        for (int i = 0; i < 20; i++) {
            HealthSpO2Item healthSpO2Item = new HealthSpO2Item();
            healthSpO2Item.setDate(date);
            healthSpO2Item.setYear(year);
            healthSpO2Item.setMonth(month);
            healthSpO2Item.setDay(day);
            healthSpO2Item.setOffset(random.nextInt(5) + 10);
            healthSpO2Item.setValue(random.nextInt(20) + 80);


        }
    }

    /**
     * Instance variant that writes to the caller's maps instead of the database, keyed by the
     * day's midnight Date. A second call for the same day replaces both entries. Here the wake-up
     * hour is fixed at 8, and the items carry only offset and status.
     */
    public void insetTestSleep(final int year, final int month, final int day, final Map<Date, ProHealthSleep> sleepMapEvent, Map<Date, List<ProHealthSleepItem>> proHealthSleepItemMap) {
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        ProHealthSleep proHealthSleep = new ProHealthSleep();
        proHealthSleep.setYear(year);
        proHealthSleep.setMonth(month);
        proHealthSleep.setDay(day);
        proHealthSleep.setDate(date);

        Random random = new Random();
        proHealthSleep.setAwakeCount(random.nextInt(4));
        proHealthSleep.setDeepSleepCount(random.nextInt(10));
        proHealthSleep.setDeepSleepMinutes(random.nextInt(100));
        proHealthSleep.setLightSleepCount(random.nextInt(5));
        proHealthSleep.setLightSleepMinutes(random.nextInt(200));
        // Total sleep is 480–539 minutes, drawn independently of the deep and light minutes, so
        // the parts need not add up to the total.
        proHealthSleep.setTotalSleepMinutes(random.nextInt(60) + 480);
        proHealthSleep.setSleepEndedTimeH(8);
        proHealthSleep.setSleepEndedTimeM(random.nextInt(60));
        List<ProHealthSleepItem> proHealthSleepItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ProHealthSleepItem proHealthSleepItem = new ProHealthSleepItem();
            proHealthSleepItem.setOffsetMinute(random.nextInt(40));
            // Status is 1, 2 or 3; the meaning of each code is defined by the sleep bean, not
            // here.
            proHealthSleepItem.setSleepStatus(random.nextInt(3) + 1);
            proHealthSleepItems.add(proHealthSleepItem);
        }
        proHealthSleepItemMap.put(proHealthSleep.getDate(), proHealthSleepItems);
        sleepMapEvent.put(proHealthSleep.getDate(), proHealthSleep);
    }

    /**
     * Stored variant: the summary goes through addOrUpdate and the twenty items through addTx.
     * Unlike heart rate and sport, no delete of that day's items runs before the insert.
     */
    public static void insetTestSleep(final int year, final int month, final int day, final String mac) {
        ProHealthSleep proHealthSleep = new ProHealthSleep();
        proHealthSleep.setYear(year);
        proHealthSleep.setMonth(month);
        proHealthSleep.setDay(day);
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        proHealthSleep.setDate(date);

        Random random = new Random();
        proHealthSleep.setAwakeCount(random.nextInt(4));
        proHealthSleep.setDeepSleepCount(random.nextInt(10));
        proHealthSleep.setDeepSleepMinutes(random.nextInt(100));
        proHealthSleep.setLightSleepCount(random.nextInt(5));
        proHealthSleep.setLightSleepMinutes(random.nextInt(200));
        proHealthSleep.setTotalSleepMinutes(random.nextInt(60) + 480);
        // The wake-up time is drawn once, 06:00 to 10:59, and copied into every item so items and
        // summary report the same end time.
        int endHour = random.nextInt(5) + 6;
        int endMinute = random.nextInt(60);
        proHealthSleep.setSleepEndedTimeH(endHour);
        proHealthSleep.setSleepEndedTimeM(endMinute);
        proHealthSleep.setMacAddress(mac);
        List<ProHealthSleepItem> proHealthSleepItems = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            ProHealthSleepItem proHealthSleepItem = new ProHealthSleepItem();
            proHealthSleepItem.setOffsetMinute(random.nextInt(40));

            proHealthSleepItem.setSleepStatus(random.nextInt(3) + 1);
            proHealthSleepItem.setDate(proHealthSleep.getDate());
            proHealthSleepItem.setYear(year);
            proHealthSleepItem.setMonth(month);
            proHealthSleepItem.setDay(day);

            proHealthSleepItem.setMacAddress(mac);
            proHealthSleepItem.setSleepEndedTimeH(endHour);
            proHealthSleepItem.setSleepEndedTimeM(endMinute);
            proHealthSleepItems.add(proHealthSleepItem);
        }

        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(proHealthSleep);
        ProHealthSleepItemDataPresenter.getPresenter().addTx(proHealthSleepItems);

    }


    /**
     * Writes one heart-rate summary and twenty samples for the day. The zone thresholds are fixed
     * at 100, 150 and 170, while the minutes in each zone are random and not derived from the
     * samples.
     */
    public static void insetTestHeartRate(final int year, final int month, final int day, final String mac) {
        ProHealthHeartRate proHealthHeartRate = new ProHealthHeartRate();
        proHealthHeartRate.setYear(year);
        proHealthHeartRate.setMonth(month);
        proHealthHeartRate.setDay(day);
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        proHealthHeartRate.setDate(date);

        Random random = new Random();
        int aerobic_mins = random.nextInt(40);
        proHealthHeartRate.setAerobic_mins(aerobic_mins);
        int burn_fat_mins = random.nextInt(40);
        proHealthHeartRate.setBurn_fat_mins(burn_fat_mins);
        int limit_mins = random.nextInt(100);
        proHealthHeartRate.setLimit_mins(limit_mins);

        // Resting heart rate, like each sample below, is drawn from 80–159.
        int silentHeart = random.nextInt(80) + 80;
        proHealthHeartRate.setSilentHeart(silentHeart);

        proHealthHeartRate.setAerobic_threshold(100);
        proHealthHeartRate.setBurn_fat_threshold(150);
        proHealthHeartRate.setLimit_threshold(170);
        proHealthHeartRate.setMacAddress(mac);
        List<ProHealthHeartRateItem> proHealthHeartRates = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            ProHealthHeartRateItem proHealthHeartRateItem = new ProHealthHeartRateItem();
            proHealthHeartRateItem.setOffsetMinute(random.nextInt(30));

            int heartRaveValue = random.nextInt(80) + 80;
            proHealthHeartRateItem.setHeartRaveValue(heartRaveValue);
            proHealthHeartRateItem.setMacAddress(mac);
            proHealthHeartRateItem.setYear(year);
            proHealthHeartRateItem.setMonth(month);
            proHealthHeartRateItem.setDay(day);
            proHealthHeartRateItem.setDate(proHealthHeartRate.getDate());
            proHealthHeartRates.add(proHealthHeartRateItem);
        }

        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(proHealthHeartRate);
        // Deleting the day's items before addTx makes a rerun for the same day replace the samples
        // rather than add a second set; the summary relies on addOrUpdate for the same effect.
        ProHealthHeartRateItemDataPresenter.getPresenter().delete(proHealthHeartRate.getYear(), proHealthHeartRate.getMonth(), proHealthHeartRate.getDay());
        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proHealthHeartRates);

    }


    /**
     * Writes a daily sport summary and 96 step items, one per loop pass. The variable named
     * proHealthSleep holds a ProHealthSport.
     */
    public static void insetTestSport(final int year, final int month, final int day, final String mac) {
        ProHealthSport proHealthSleep = new ProHealthSport();
        proHealthSleep.setYear(year);
        proHealthSleep.setMonth(month);
        proHealthSleep.setDay(day);
        Date date = new Date(year - 1900, month - 1, day, 0, 0, 0);
        proHealthSleep.setDate(date);

        Random random = new Random();
        proHealthSleep.setTotalCalory(random.nextInt(1000));
        proHealthSleep.setTotalActiveTime(random.nextInt(1000));
        proHealthSleep.setTotalDistance(random.nextInt(100));
        // Total steps are 10000–29999, while distance, calories and active time are independent
        // draws.
        proHealthSleep.setTotalStepCount(random.nextInt(20000)+10000);
        proHealthSleep.setMacAddress(mac);
        List<ProHealthSportItem> proHealthSportItems = new ArrayList<>();
        int cur=0;
        for (int j = 0; j < 96; j++) {
            ProHealthSportItem proHealthSportItem = new ProHealthSportItem();
            int nextInt = random.nextInt(100);
            // cur is the running sum of the drawn step values, and current is what would remain of
            // the daily total after this slot.
            cur+=nextInt;
            int current = proHealthSleep.getTotalStepCount() - cur;



            proHealthSportItem.setYear(year);
            proHealthSportItem.setMonth(month);
            proHealthSportItem.setDay(day);
            // A slot gets 0 once the running sum passes the daily total. For example, with a total
            // of 10000, draws of 99 in every slot reach only 9504 after 96 slots, so every slot
            // keeps its drawn value.
            if (current<0){
                proHealthSportItem.setStepCount(0);
            }else {
                proHealthSportItem.setStepCount(nextInt);
            }


            proHealthSportItem.setDate(proHealthSleep.getDate());
            proHealthSportItem.setMacAddress(mac);
            proHealthSportItems.add(proHealthSportItem);
        }

        ProHealthSportDataPresenter.getPresenter().addOrUpdate(proHealthSleep);
        // Same delete-then-addTx order as heart rate, so regenerating a day replaces its 96 items.
        ProHealthSportItemDataPresenter.getPresenter().delete(proHealthSleep.getYear(),proHealthSleep.getMonth(),proHealthSleep.getDay());
        ProHealthSportItemDataPresenter.getPresenter().addTx(proHealthSportItems);
    }

    /**
     * Creates eleven activities for the day, one per j from 48 to 58, each stored through
     * ProHealthDataManager.addDataFromApp.
     */
    public static void insetTestTimeLineBean(final int year, final int month, final int day, final String mac) {

        Random random = new Random();
        for (int j = 48; j < 59; j++) {


            // Hour is 0–22 and minute and second are 0–58, so every start time falls on the
            // requested day.
            int hour1 = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            Date date = new Date(year - 1900, month - 1, day, hour1, minute, second);

            ProHealthActivity proHealthActivity = new ProHealthActivity();

            proHealthActivity.setDate(date);
            // Duration is 30–329, and calories and distance are fixed multiples of it; e.g. 60
            // gives 600 calories and 900 distance.
            proHealthActivity.setDurations(random.nextInt(300) + 30);
            proHealthActivity.setCalories(proHealthActivity.getDurations() *10);
            proHealthActivity.setDistance(proHealthActivity.getDurations() *15);
            proHealthActivity.setMacAddress(mac);
            proHealthActivity.setYear(year);
            proHealthActivity.setMonth(month);
            proHealthActivity.setDay(day);
            proHealthActivity.setHour(hour1);
            proHealthActivity.setMinute(minute);
            proHealthActivity.setSecond(second);

            int all = 0;
            int max = 0;
            // Fifteen samples 5 units apart (times 0 to 70) with values of 80–139 feed only the
            // average and maximum. The sample objects themselves are not attached to the activity.
            for (int i = 0; i < 15; i++) {
                TimeLineHeartRateItem timeLineHeartRateItem = new TimeLineHeartRateItem();
                timeLineHeartRateItem.setHrTime(i * 5);
                timeLineHeartRateItem.setHrValue(random.nextInt(60) + 80);
                all+=timeLineHeartRateItem.getHrValue();
                max=Math.max( timeLineHeartRateItem.getHrValue(),max);
                timeLineHeartRateItem.getHrValue();

            }

            // Integer average: a sum of 1657 over 15 samples gives 110, with the remainder
            // dropped.
            proHealthActivity.setAvg_hr_value(all/15);
            proHealthActivity.setMax_hr_value(max);
            if (j%2==0){
                // Both branches set the type to j, so the eleven activities get the types 48
                // through 58.
                proHealthActivity.setType(j);
            }else {
                proHealthActivity.setType(j);
            }
            ProHealthDataManager.addDataFromApp(proHealthActivity);
        }


    }

    /**
     * Stores three swimming records at random times on the day, through addOrUpdate.
     */
    public static void insetTestSwinLineBean(final int year, final int month, final int day, final String mac) {

        Random random = new Random();
        for (int j = 48; j < 51; j++) {

            ProHealthSwimming swimming = new ProHealthSwimming();
            int hour1 = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            Date date = new Date(year - 1900, month - 1, day, hour1, minute, second);
            swimming.setDate(date);
            swimming.setMacAddress(mac);
            swimming.setYear(year);
            swimming.setMonth(month);
            swimming.setDay(day);
            swimming.setHour(hour1);
            swimming.setMinute(minute);
            swimming.setSecond(second);
            // j runs 48, 49 and 50, so the three records get the types 1, 2 and 1.
            if (j%2==0){
                swimming.setType(1);
            }else {
                swimming.setType(2);
            }
            ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(swimming);
        }

    }

    /**
     * Builds a blood-oxygen timeline bean in memory with twenty items. Its year, month and day
     * parameters are not used, and the bean is dated with the current time as an epoch-millisecond
     * string.
     */
    public void insetTestData(final int year, final int month, final int day) {


        TimeLineBloodOxygenBean bean = new TimeLineBloodOxygenBean();
        bean.setDate(new Date().getTime() + "");
        BloodOxygen bo = new BloodOxygen();
        int min = 0;
        int max = 0;
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            ItemBean itemBean = new ItemBean();
            // Each item gets an offTime of 5–9 and a maxValue of 90–149; max ends as the largest
            // drawn maxValue.
            int offTime = random.nextInt(5) + 5;
            itemBean.offTime = offTime;
            int maxValue = random.nextInt(60) + 90;
            itemBean.maxValue = maxValue;
            max=Math.max(itemBean.maxValue,max);
            min=Math.min(itemBean.maxValue,min);
            bo.itemBeanList.add(itemBean);
        }

        bean.bloodOxygen = bo;



    }
}
