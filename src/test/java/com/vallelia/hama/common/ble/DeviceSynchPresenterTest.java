/*
 * Checks DeviceSynchPresenter's sync flow against StandInWatch, whose sent requests and stored
 * records the tests inspect. Before each test the app, the watch and the BLE manager are reset,
 * Bluetooth is switched on, and a device is connected and bound. FIRST_SYNC is set, and the
 * presenter singleton is closed, configured and given a callback that logs every event into heard.
 * sync clears that log, starts a sync and runs the main looper until idle, so each test reads the
 * full event sequence of one run.
 */
package com.vallelia.hama.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.hama.data.database.ProHealthDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSynchPresenterTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * Turns each callback into a string so a whole run compares as one list: start, progress
     * numbers, then success or failed.
     */
    private final DeviceSynchPresenter.ISynchDeviceCallback screen = new DeviceSynchPresenter.ISynchDeviceCallback() {
        public void synchSuccess() {
            heard.add("success");
        }

        public void synchFaild() {
            heard.add("failed");
        }

        public void synchStart() {
            heard.add("start");
        }

        public void synchProgress(int i) {
            heard.add(String.valueOf(i));
        }
    };

    @Before
    public void justBound() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BLEDevice watch = new BLEDevice();
        watch.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(watch);
        BLEManager.bind();
        // Connect and bind post work to the main looper; idling runs it so the device is bound
        // before the presenter is touched.
        shadowOf(Looper.getMainLooper()).idle();
        SPUtils.put("FIRST_SYNC", true); // as a bind leaves it
        // The presenter is a singleton shared by every test, so its resources are closed before
        // this test's callback is added.
        DeviceSynchPresenter.getInstance().closeResouce();
        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(screen);
    }

    private void sync() {
        heard.clear();
        DeviceSynchPresenter.getInstance().startSynch();
        // Runs everything the sync posted to the main looper before the test reads heard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstSyncPushesDefaultsLaterOnesStoreRecords() {
        // Before the first sync no goal has been sent; the first sync pushes it and clears
        // FIRST_SYNC.
        assertNull(StandInWatch.sent("setGoal"));
        sync();
        assertNotNull(StandInWatch.sent("setGoal"));
        assertFalse((Boolean) SPUtils.get("FIRST_SYNC", true));
        assertEquals("start", heard.get(0));
        assertEquals("success", heard.get(heard.size() - 1));
        // The progress entry just before success is 100.
        assertEquals("100", heard.get(heard.size() - 2));

        Calendar now = Calendar.getInstance();
        HealthActivity run = new HealthActivity();
        run.year = now.get(Calendar.YEAR);
        run.month = now.get(Calendar.MONTH) + 1;
        run.day = now.get(Calendar.DATE);
        run.date = now.getTime();
        // A record of type 48 dated today; the second sync is expected to store it so that its
        // 5000 distance can be read back by year, month and day.
        run.type = 48;
        run.distance = 5000;
        StandInWatch.addRecord(run, null);
        sync();
        assertEquals("success", heard.get(heard.size() - 1));
        assertEquals(5000, ProHealthDataManager.getProHealthActivityByDay(run.year, run.month, run.day).get(0).distance);
    }

    @Test
    public void bluetoothOffEndsTheSyncAsFailed() {
        // With the adapter off, the only event is failed: there is no start and no progress.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        sync();
        assertEquals("[failed]", heard.toString());
    }

    @Test
    public void secondTapAsTheWaitAfterConnectingEndsRunsOneSync() {
        // After a disconnect, a second startSynch five seconds into the first must merge with it;
        // ten idle seconds let the single run finish with one start and one success.
        BLEManager.disConnect();
        sync();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the screen shows one sync that succeeds, never "failed"
        assertEquals("[start, 0, 100, 100, success]", heard.toString());
    }
}
