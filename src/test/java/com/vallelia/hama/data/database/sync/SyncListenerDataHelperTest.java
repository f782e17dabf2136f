/*
 * Drives a full watch sync through BLEManager.syncAllData, with SyncListenerDataHelper as the data
 * listener, and checks what lands in the app database and in the CacheHelper cache. Records are
 * queued on StandInWatch with WatchDay.on, which places them today (0) or, in one test, 14 days
 * back. sync() then runs the sync and drains the main looper so the listener's work is finished
 * before any assert. The tests show that syncing the same day twice adds no duplicate rows, that
 * week, month and year queries pick the records of their span, and that clearing local data
 * empties both the database and the cache.
 */
package com.vallelia.hama.data.database.sync;

import static com.vallelia.hama.module.home.WatchDay.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.hama.common.bean.DaoSession;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.module.home.WatchDay;
import com.vallelia.hama.module.me.SystemSettingsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncListenerDataHelperTest {
    /**
     * Today's date as the app stores it: the month is 1-based, hence the +1 on Calendar's 0-based
     * MONTH. Reads go by these values, so a test assumes it syncs and asserts on the same day.
     */
    private final Calendar today = Calendar.getInstance();
    private final int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DATE);

    @Before
    public void connectWatch() throws Exception {
        // Runs before each test, so every sync starts from the watch WatchDay connects.
        WatchDay.connect();
    }

    /**
     * Runs one full sync. The progress listener ignores every callback, so completion is judged by
     * idling the main looper and not by onSuccess.
     */
    private void sync() {
        SyncPara para = new SyncPara();
        para.iSyncDataListener = new SyncListenerDataHelper();
        para.iSyncProgressListener = new ISyncProgressListener() {
            public void onProgress(int progress) {
            }

            public void onSuccess() {
            }

            public void onFailed() {
            }
        };
        BLEManager.syncAllData(para);
        // Runs the tasks posted to the main looper during the sync, so their writes are done
        // before the caller reads the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queues on the watch one record of each health type for today, most with two items. After two
     * syncs a count of 2 tells stored-once apart from stored-twice (4).
     */
    private void watchHasOneDayOfRecords() {
        HealthSport sport = on(new HealthSport(), 0, 0);
        sport.totalStepCount = 5000;
        // Sport summary with two item rows; the test expects 5000 steps and exactly 2 items back.
        StandInWatch.addRecord(sport, Arrays.asList(on(new HealthSportItem(), 0, 0), on(new HealthSportItem(), 0, 0)));
        HealthSleep sleep = on(new HealthSleep(), 0, 0);
        sleep.sleepEndedTimeH = 7;
        StandInWatch.addRecord(sleep, Arrays.asList(on(new HealthSleepItem(), 0, 0), on(new HealthSleepItem(), 0, 0)));
        StandInWatch.addRecord(on(new HealthHeartRate(), 0, 0), Arrays.asList(on(new HealthHeartRateItem(), 0, 0), on(new HealthHeartRateItem(), 0, 0)));
        HealthHeartRateSecond second = on(new HealthHeartRateSecond(), 0, 0);
        second.items = Arrays.asList(new HealthHeartRateSecondItem(), new HealthHeartRateSecondItem());
        // The interval threshold of 120 is later read back through hr_interval, so the value must
        // be carried across to that field.
        second.hrInterval = Collections.singletonList(new HealthHeartRateSecond.HrInterval());
        second.hrInterval.get(0).threshold = 120;
        StandInWatch.addRecord(second, null);
        HealthBloodPressedItem pressure = on(new HealthBloodPressedItem(), 0, 0);
        // The same item object is added twice, and the test still expects two stored items for the
        // day.
        pressure.offset = 30;
        StandInWatch.addRecord(on(new HealthBloodPressed(), 0, 0), Arrays.asList(pressure, pressure));
        HealthSpO2Item oxygen = on(new HealthSpO2Item(), 0, 0);
        oxygen.offset = 10;
        oxygen.value = 97;
        StandInWatch.addRecord(on(new HealthSpO2(), 0, 0), Arrays.asList(oxygen, oxygen));
        HealthActivity activity = on(new HealthActivity(), 0, 0);
        activity.hour = 9;
        activity.durations = 1800;
        StandInWatch.addRecord(activity, null);
        HealthGps gps = on(new HealthGps(), 0, 0);
        gps.hour = 9;
        // Two GPS points that differ only in the second argument of on (540 vs 541); after two
        // syncs exactly one track and two points must be stored.
        HealthGpsItem point = on(new HealthGpsItem(), 0, 540), point2 = on(new HealthGpsItem(), 0, 541);
        point.longitude = point2.longitude = 136.9;
        point.latitude = point2.latitude = 34.9;
        StandInWatch.addRecord(gps, Arrays.asList(point, point2));
        HealthSwimming swim = on(new HealthSwimming(), 0, 0);
        swim.hour = 18;
        swim.items = Arrays.asList(new HealthSwimming.SwimmingItem(), new HealthSwimming.SwimmingItem());
        StandInWatch.addRecord(swim, null);
    }

    @Test
    public void watchSyncStoresEachRecordOnceForTheWatch() {
        // The same day is queued and synced twice, and every count below is the count of a single
        // sync, so the second sync must not add rows.
        watchHasOneDayOfRecords();
        sync();
        watchHasOneDayOfRecords();
        sync();

        assertEquals(5000, ProHealthDataManager.getProHealthSportByDay(y, m, d).totalStepCount);
        // The stored sport row carries the address of the watch it came from.
        assertEquals(StandInWatch.profile().mac, ProHealthDataManager.getProHealthSportByDay(y, m, d).macAddress);
        assertEquals(2, ProHealthDataManager.getProHealthSportItemByDay(y, m, d).size());
        assertEquals(1, ProHealthDataManager.getProHealthSleepByDay(y, m, d).size());
        // Sleep items are looked up by day plus the end time 7 and 0, matching the sleepEndedTimeH
        // set on the summary.
        assertEquals(2, ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(y, m, d, 7, 0).size());
        assertEquals(2, ProHealthDataManager.getProHealthHeartRateItemByDay(y, m, d).size());
        assertEquals(2, ProHealthDataManager.getProHealthHeartRateSecondByDay(y, m, d).items.size());
        assertEquals(120, ProHealthDataManager.getProHealthHeartRateSecondByDay(y, m, d).hr_interval.get(0).threshold);
        assertEquals(2, ProHealthDataManager.getProHealthBloodPressedItemByDay(y, m, d).size());
        assertEquals(2, ProHealthDataManager.getProHealthSpO2ItemByDay(y, m, d).size());
        assertEquals(1, ProHealthDataManager.getProHealthActivityByDay(y, m, d).size());
        assertEquals(1, ProHealthDataManager.getProHealthSwimmingByDay(y, m, d).size());
        assertEquals(2, ProHealthDataManager.getProHealthSwimmingByDay(y, m, d).get(0).items.size());
        DaoSession session = DataBaseConfig.getInstance().getDaoSession();
        // The GPS tables have no per-day read here, so their DAO row counts are checked directly.
        assertEquals(1, session.getProHealthGpsDao().count());
        assertEquals(2, session.getProHealthGpsItemDao().count());
    }

    @Test
    public void weekMonthAndYearReadsTakeTheRecordsOfTheirSpan() {
        // One record of 100 steps today and one of 200 steps 14 days back.
        HealthSport now = on(new HealthSport(), 0, 0), twoWeeksAgo = on(new HealthSport(), 14, 0);
        now.totalStepCount = 100;
        twoWeeksAgo.totalStepCount = 200;
        StandInWatch.addRecord(now, null);
        StandInWatch.addRecord(twoWeeksAgo, null);
        sync();

        // Each week start value 6, 0 and 1 is tried. With offsets of 0, 1 and 2 weeks back,
        // today's record is in week 0, week 1 is empty, and the record from 14 days back is in
        // week 2, whichever day starts the week.
        for (int weekStartDay : new int[]{6, 0, 1}) {
            assertEquals(100, ProHealthDataManager.getProHealthSportWeekList(0, weekStartDay).get(0).totalStepCount);
            assertEquals(1, ProHealthDataManager.getProHealthSportWeekList(0, weekStartDay).size());
            assertEquals(0, ProHealthDataManager.getProHealthSportWeekList(1, weekStartDay).size());
            assertEquals(200, ProHealthDataManager.getProHealthSportWeekList(2, weekStartDay).get(0).totalStepCount);
        }
        assertEquals(100, ProHealthDataManager.getProHealthSportMonthList(y, m).get(0).totalStepCount);
        // The year list holds two rows only when 14 days back still falls in this year; in the
        // first two weeks of January it holds one.
        assertEquals(twoWeeksAgo.year == y ? 2 : 1, ProHealthDataManager.getProHealthSportYearList(y).size());
    }

    /** Told when SystemSettingsPresenter has cleared the local data. */
    public static class Cleared {
        /**
         * Counted down once, so await returns true as soon as the clear-success event arrives.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        /**
         * EventBus hands every String event to this method; only the clear-success string counts
         * the latch down, and all other strings are ignored.
         */
        @Subscribe
        public void on(String event) {
            if ("clear_localData_success".equals(event)) {
                latch.countDown();
            }
        }
    }

    @Test
    public void cacheServesTheSyncedDayUntilLocalDataIsCleared() throws InterruptedException {
        watchHasOneDayOfRecords();
        sync();
        CacheHelper cache = CacheHelper.getInstance();
        // Rebuilds the cache from the database just synced, so the reads below see the new day.
        cache.forceRefreshCache();
        // Index 0 of the date list is taken as the synced day, and the same Date is used again
        // after clearing.
        Date date = cache.getDateList().get(0);
        assertEquals(5000, cache.getHealthSportByDateIndex(0).totalStepCount);
        assertEquals(2, cache.getHealthSleepItemByDate(date).get(0).size());
        // 97 is the SpO2 value of both items, so their average is also 97.
        assertEquals(97, cache.getOxgenItem(date).avgBloodOxygen);
        // The one activity record yields a single timeline entry.
        assertEquals(1, cache.getTimeLineBeanByDate(date).size());

        Cleared cleared = new Cleared();
        // Registered before clearLocalData is called, so the success event cannot arrive unheard;
        // the latch waits up to 10 seconds for the clear to finish.
        EventBus.getDefault().register(cleared);
        new SystemSettingsPresenter().clearLocalData();
        assertTrue(cleared.latch.await(10, TimeUnit.SECONDS));
        EventBus.getDefault().unregister(cleared);
        assertNull(ProHealthDataManager.getProHealthSportByDay(y, m, d));
        // The same cache object now answers empty for that date, so clearing also dropped the
        // cached day, not only the database rows.
        assertEquals(0, cache.getHealthSleepItemByDate(date).get(0).size());
        assertNull(cache.getOxgenItem(date));
        assertTrue(cache.getTimeLineBeanByDate(date).isEmpty());
    }
}
