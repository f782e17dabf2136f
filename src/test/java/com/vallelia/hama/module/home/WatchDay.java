package com.vallelia.hama.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.hama.common.ble.SyncDataListenerWrapper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.Calendar;
import java.util.Date;

/**
 * The stand-in watch, connected, with records put on days before today; sync() runs the app's
 * sync data listener over them and refreshes the day cache as a finished sync does.
 */
public class WatchDay {

    public static void connect() throws Exception {
        // ButterKnife lets one click through at a time and opens again on the main looper; a
        // looper dropped by an earlier test would leave every bound click shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so setting it with a null target applies to every bound click
        // listener at once.
        enabled.setAccessible(true);
        enabled.set(null, true);
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        // Runs the connection work queued on the main looper, so the watch is connected when
        // connect() returns.
        idle();
        // Clears every stored health record, so only records a test places with on() are seen.
        ProHealthDataManager.deleteAllHealthData();
    }

    /** Midnight daysAgo days before today, plus minutes. */
    public static Date day(int daysAgo, int minutes) {
        // Calendar is lenient, so minutes past 59 roll into hours: day(2, 90) gives 01:30 two days
        // before today. The date is moved last, after the time fields are set on today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -daysAgo);
        return c.getTime();
    }

    public static <T extends HealthRecord> T on(T record, int daysAgo, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(day(daysAgo, minutes));
        // Calendar.MONTH counts from 0, so one is added: March is stored as 3.
        record.year = c.get(Calendar.YEAR);
        record.month = c.get(Calendar.MONTH) + 1;
        record.day = c.get(Calendar.DATE);
        record.date = c.getTime();
        return record;
    }

    public static void sync() {
        SyncPara para = new SyncPara();
        para.iSyncDataListener = new SyncDataListenerWrapper();
        // The progress callbacks are empty because the test waits on the looper, not on them.
        para.iSyncProgressListener = new ISyncProgressListener() {
            public void onProgress(int progress) {
            }

            public void onSuccess() {
            }

            public void onFailed() {
            }
        };
        BLEManager.syncAllData(para);
        idle();
        // After the looper has run the sync, the timeline flag is set and the cache is rebuilt, so
        // screens read the new records.
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        CacheHelper.getInstance().forceRefreshCache();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 100 ms of the main thread's clock pass (animations, delayed posts). */
    public static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
