/*
 * Binds StandInWatch through BLEManager before each test, then starts a sport picked on
 * SportTypeActivity in SportTypeRunActivity and ends it through the save dialog. run sets the
 * figures the watch reports, starts the sport and advances the clock one second at a time. end
 * taps the ending button and the chosen dialog answer. The first test checks what was sent to the
 * watch and what the screen shows; the second checks that a kept sport comes back through the next
 * sync as a stored record.
 */
package com.vallelia.hama.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.module.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SportTypeActivityTest {

    @Before
    public void bindWatch() {
        // Resetting the watch and creating the BLE layer again keeps bindings and sent commands
        // from an earlier test out of this one; connect and bind each have the looper idled before
        // the next step.
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        shadowOf(Looper.getMainLooper()).idle();
        BLEManager.bind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first sport, starts it on the watch (128 bpm, 9 kcal) and runs it for some seconds. */
    private SportTypeRunActivity run(int seconds) {
        SportTypeActivity types = Robolectric.buildActivity(SportTypeActivity.class).setup().get();
        GridView grid = types.findViewById(R.id.gv_sport_type);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(types).getNextStartedActivity();
        SportTypeRunActivity run = Robolectric.buildActivity(SportTypeRunActivity.class, next).setup().get();

        // The heart rate and calories the watch reports are set before start, so the screen shows
        // 128 and 9 once the sport is running.
        StandInWatch.sportHeartRate = 128;
        StandInWatch.sportCalories = 9;
        run.findViewById(R.id.iv_start_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling one second at a time moves the paused clock, so the duration label reaches the
        // given number of seconds.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return run;
    }

    /** Under 5 minutes the end asks whether to save; the answer goes to the watch. */
    private void end(SportTypeRunActivity run, int answer) {
        run.findViewById(R.id.iv_end_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // answer is the dialog button's id: positiveButton keeps the sport and negativeButton
        // drops it.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsAPickedSportOnTheWatchAndDropsItWhenShort() {
        SportTypeRunActivity run = run(3);
        // Clicking grid item 0 must send sport type 49 in appExchangeDataStart.
        assertEquals(49, ((AppExchangeDataStartPara) StandInWatch.sent("appExchangeDataStart")).sport_type);
        assertEquals(View.VISIBLE, run.findViewById(R.id.unlock_view).getVisibility());
        assertEquals("128", ((TextView) run.findViewById(R.id.tv_heart)).getText().toString());
        assertEquals("9", ((TextView) run.findViewById(R.id.tv_calorie)).getText().toString());
        assertEquals(DateUtil.computeTimeHMS(3),
                ((TextView) run.findViewById(R.id.tv_sport_duration)).getText().toString());

        end(run, R.id.negativeButton); // "no" tells the watch to drop it
        // Answering no sends is_save 0 to the watch, and the screen then starts MainActivity.
        assertEquals(0, ((AppExchangeDataStopPara) StandInWatch.sent("appExchangeDataStop")).is_save);
        assertEquals(MainActivity.class.getName(),
                shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedSportComesFromTheWatchWithTheNextSync() {
        end(run(5), R.id.positiveButton);
        // Bluetooth is set to read as enabled before startSynch, which then pulls the kept sport
        // from the watch.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idle();
        // The first stored activity is the one just synced: type 49, 5 s long, with the single
        // heart rate sample 128.
        ProHealthActivity sport = CacheHelper.getInstance().getAllActivity().get(0); // what the history lists
        assertEquals(49, sport.getType());
        assertEquals(5, sport.getDurations());
        assertEquals("[128]", sport.getHr_data_vlaue_json());
    }
}
