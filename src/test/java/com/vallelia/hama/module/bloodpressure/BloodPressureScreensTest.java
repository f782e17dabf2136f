/*
 * Tests the blood pressure screens against a bound StandInWatch. A measurement taken on the watch
 * must be synced, saved and shown on the ready screen, and a test must be refused on low battery
 * or a dropped connection. A manual entry must be saved and shown, and the trend screen must sum
 * up day, week and month with the normal range for the user's age. Each test starts from a bound
 * watch, an empty health database and a set-up ready screen. The helpers click with a looper idle
 * and build each opened screen from the intent the app started.
 */
package com.vallelia.hama.module.bloodpressure;

import static com.vallelia.hama.module.home.WatchDay.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.ProHealthDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureScreensTest {
    /**
     * Controller kept so readyShows can pause and resume the screen to make it show newly saved
     * data.
     */
    private ActivityController<BloodpressureTestReadyActivity> ready;

    @Before
    public void boundWatchAndReadyScreen() {
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        BLEManager.bind();
        idle();
        // Clears stored data, so the ready screen starts from "--/--" and readings from earlier
        // tests cannot show.
        ProHealthDataManager.deleteAllHealthData();
        ready = Robolectric.buildActivity(BloodpressureTestReadyActivity.class).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view (ButterKnife lets the next click through once the looper ran). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and returns the screen it opens, built as the app starts it. */
    private <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> screen) {
        click(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private String readyShows() {
        // The test relies on the pause and resume to refresh the shown reading with what other
        // screens saved.
        ready.pause().resume();
        return text(ready.get(), R.id.data);
    }

    @Test
    public void watchMeasurementIsSyncedSavedAndShown() {
        // With no saved reading the screen shows the placeholder.
        assertEquals("--/--", text(ready.get(), R.id.data));
        Calendar day = Calendar.getInstance();
        HealthBloodPressed record = new HealthBloodPressed();
        record.year = day.get(Calendar.YEAR);
        record.month = day.get(Calendar.MONTH) + 1;
        record.day = day.get(Calendar.DATE);
        // The minute offset is the current hour in minutes, e.g. 14:00 gives 840; date is then set
        // to that day at 00:00.
        record.minute_offset = day.get(Calendar.HOUR_OF_DAY) * 60;
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        record.date = day.getTime();
        HealthBloodPressedItem reading = new HealthBloodPressedItem();
        reading.year = record.year;
        reading.month = record.month;
        reading.day = record.day;
        reading.date = record.date;
        reading.sys_blood = 84;
        // The screen shows these as 128/84, with dias_blood first.
        reading.dias_blood = 128;
        StandInWatch.addRecord(record, Collections.singletonList(reading));

        ActivityController<BloodpressureStartTestActivity> test = open(ready.get(), R.id.blood_button, BloodpressureStartTestActivity.class);
        // The start screen must have sent the watch the startMeasureBloodPressure command,
        // recorded with the value true.
        assertEquals(true, StandInWatch.sent("startMeasureBloodPressure"));
        // Advances the looper by the whole measurement time, so the countdown can run out and the
        // screen close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(BloodpressureStartTestActivity.MEASURE_SECONDS));
        idle();
        assertTrue(test.get().isFinishing());
        assertEquals("128/84", readyShows());
    }

    @Test
    public void testNeedsAConnectedWatchWithTenPercentBattery() {
        // 9 % is just under the 10 % a test needs; getBasicInfo makes the app read the new level.
        StandInWatch.profile().battery = 9;
        BLEManager.getBasicInfo();
        click(ready.get(), R.id.blood_button);
        assertEquals(ready.get().getString(R.string.power_low_ten), ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refusal came before any navigation.
        assertNull(shadowOf(ready.get()).getNextStartedActivity());

        // The battery is still at 9 %, yet the toast checked next must be the disconnected one.
        BLEManager.disConnect();
        click(ready.get(), R.id.blood_button);
        assertEquals(ready.get().getString(R.string.disConnected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ready.get()).getNextStartedActivity());
    }

    @Test
    public void manualEntryIsSavedAndShown() {
        ActivityController<BloodpressureModifyActivity> modify = open(ready.get(), R.id.blood_linear, BloodpressureModifyActivity.class);
        ((EditText) modify.get().findViewById(R.id.et_systolic)).setText("135");
        ((EditText) modify.get().findViewById(R.id.et_diastolic)).setText("88");
        // layout_right saves the entry and closes the screen.
        modify.get().findViewById(R.id.layout_right).performClick();
        assertTrue(modify.get().isFinishing());
        assertEquals("135/88", readyShows());
    }

    @Test
    public void trendShowsTheDayTheWeekAndTheMonthWithTheNormalRange() {
        // A birthday year 33 years back selects the normal range checked below.
        AppSharedPreferencesUtils.getInstance().setUserBirthday(Calendar.getInstance().get(Calendar.YEAR) - 33);
        // Two manual entries for today: 120/80 and 130/90.
        for (String[] values : new String[][]{{"120", "80"}, {"130", "90"}}) {
            ActivityController<BloodpressureModifyActivity> modify = Robolectric.buildActivity(BloodpressureModifyActivity.class).setup();
            ((EditText) modify.get().findViewById(R.id.et_systolic)).setText(values[0]);
            ((EditText) modify.get().findViewById(R.id.et_diastolic)).setText(values[1]);
            modify.get().findViewById(R.id.layout_right).performClick();
        }
        // layout_right on the ready screen opens the trend screen.
        ready.get().findViewById(R.id.layout_right).performClick();
        Intent intent = shadowOf(ready.get()).getNextStartedActivity();
        BloodpressureTrendAnalysisActivity trend = Robolectric.buildActivity(BloodpressureTrendAnalysisActivity.class, intent).setup().get();
        ListView list = trend.findViewById(R.id.lv_blood);
        // A man of 33: normal up to 117/76.
        assertEquals(trend.getString(R.string.bp_normal_range, 117, 76), text(trend, R.id.tv_normal));
        // The day view names the highest and lowest readings, 130/90 and 120/80, and lists both of
        // them.
        assertEquals(trend.getString(R.string.bp_max_min, "130/90", "120/80"), text(trend, R.id.tv_summary));
        assertEquals(2, list.getAdapter().getCount());

        // In the week and month views the two readings of one day become one row with their
        // average: (120 + 130) / 2 = 125 and (80 + 90) / 2 = 85.
        for (int id : new int[]{R.id.rb_week, R.id.rb_month}) {
            trend.findViewById(id).performClick();
            assertEquals(trend.getString(R.string.bp_average, 125, 85), text(trend, R.id.tv_summary));
            assertEquals(1, list.getAdapter().getCount());
        }
    }
}
