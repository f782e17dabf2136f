package com.vallelia.hama.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        shadowOf(Looper.getMainLooper()).idle();
        BLEManager.bind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsAPickedSportOnTheWatchAndDropsItWhenShort() {
        SportTypeActivity types = Robolectric.buildActivity(SportTypeActivity.class).setup().get();
        GridView grid = types.findViewById(R.id.gv_sport_type);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(types).getNextStartedActivity();
        SportTypeRunActivity run = Robolectric.buildActivity(SportTypeRunActivity.class, next).setup().get();

        StandInWatch.sportHeartRate = 128;
        StandInWatch.sportCalories = 9;
        run.findViewById(R.id.iv_start_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(49, ((AppExchangeDataStartPara) StandInWatch.sent("appExchangeDataStart")).sport_type);
        assertEquals(View.VISIBLE, run.findViewById(R.id.unlock_view).getVisibility());
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("128", ((TextView) run.findViewById(R.id.tv_heart)).getText().toString());
        assertEquals("9", ((TextView) run.findViewById(R.id.tv_calorie)).getText().toString());
        assertEquals(DateUtil.computeTimeHMS(3),
                ((TextView) run.findViewById(R.id.tv_sport_duration)).getText().toString());

        // Under 5 minutes the end asks whether to save; "no" tells the watch to drop it.
        run.findViewById(R.id.iv_end_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((AppExchangeDataStopPara) StandInWatch.sent("appExchangeDataStop")).is_save);
        assertEquals(MainActivity.class.getName(),
                shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }
}
