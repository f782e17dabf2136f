/*
 * Exercises manual weight entry through WeightControlActivity and WeightAddActivity, how the main
 * screen's timeline and BalanceChartActivity show the entry, and how a stone reading is stored.
 * noWeights runs before and after every test, because the weights, the timeline cache, DEVICE_ID
 * and the watch's units would otherwise carry into the next test. MainFragment is hosted in a
 * plain FragmentActivity, so its timeline can be read directly.
 */
package com.vallelia.hama.module.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.module.home.MainFragment;
import com.vallelia.hama.module.home.adapter.TimeLineAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeightScreensTest {

    /** Weights (which deleteAllHealthData keeps), the timeline's cache of them, the watch id and its units outlive a test. */
    @Before
    @After
    public void noWeights() {
        // Weights are deleted one day at a time, because deleteAllHealthData leaves them in place.
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        for (ProWeightData w : ProHealthDataManager.getProWeightAllData()) {
            ProHealthDataManager.deleteProWeightByDay(w.year, w.month, w.day);
        }
        CacheHelper.getInstance().clearCache();
        // Every test starts and ends with DEVICE_ID at 0; the first test then sets its own value.
        SPUtils.put("DEVICE_ID", 0);
    }

    @Test
    public void manualWeightIsSavedAndShownOnTheTimelineAndChart() {
        // A watch that supports weight: the main screen's arc menu opens WeightControlActivity.
        SPUtils.put("DEVICE_ID", 5304);
        ProHealthDataManager.deleteAllHealthData();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, and idling the looper runs the work it posted
        // while starting.
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = home.get().findViewById(R.id.timeLineListView);
        // The list's adapter is a HeaderViewListAdapter, so the TimeLineAdapter is unwrapped; its
        // count covers only timeline rows and must start at 0.
        TimeLineAdapter<?> rows = (TimeLineAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(0, rows.getCount());

        ActivityController<WeightControlActivity> control = Robolectric.buildActivity(WeightControlActivity.class).setup();
        control.get().findViewById(R.id.btn_add).performClick();
        Intent intent = shadowOf(control.get()).getNextStartedActivity();
        WeightAddActivity add = Robolectric.buildActivity(WeightAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_weight)).setText("72.5");
        // layout_right saves the entry and finishes the add screen within the same click.
        add.findViewById(R.id.layout_right).performClick();
        assertTrue(add.isFinishing());

        ProWeightData saved = ProHealthDataManager.getProWeightAllData().get(0);
        assertEquals(72.5f, saved.currentWeight, 0);
        // pause().resume() lets the control screen show the stored 72.5 again.
        control.pause().resume();
        // The expected text uses the unit string WeightDataHelper reports, so the check holds
        // whichever unit is current.
        String shown = "72.5 " + WeightDataHelper.getWeightUnitStr();
        assertEquals(shown, ((TextView) control.get().findViewById(R.id.tv_weight)).getText().toString());

        // Back on the main screen: its onResume refreshes today, then the timeline shows the weight row.
        home.pause();
        // refreshToday runs while the main screen is paused, so on resume the timeline has the new
        // weight and shows a TYPE_WEIGHT row at position 0.
        CacheHelper.getInstance().refreshToday();
        home.resume();
        assertEquals(TimeLineAdapter.TYPE_WEIGHT, ((TimeLineBean) rows.getItem(0)).type);
        View row = rows.getView(0, null, list);
        assertEquals("72.5", ((TextView) row.findViewById(R.id.tv_last_weight)).getText().toString());

        // Clicking the row's chart opens BalanceChartActivity, which must show the same weight and
        // unit as the control screen.
        row.findViewById(R.id.chartView).performClick();
        intent = shadowOf(home.get()).getNextStartedActivity();
        BalanceChartActivity chart = Robolectric.buildActivity(BalanceChartActivity.class, intent).setup().get();
        assertEquals(shown, ((TextView) chart.findViewById(R.id.tv_weight)).getText().toString());
    }

    @Test
    public void weightInStoneIsStoredInKilograms() {
        Units units = new Units();
        units.weight = 3;
        // The weight unit 3, which this test treats as stone, is set as the pending units before
        // the add screen is built.
        BLEManager.setUnitPending(units);
        WeightAddActivity add = Robolectric.buildActivity(WeightAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_weight)).setText("10.6");
        // Saving converts the entry: 10.6 × 6.35029 ≈ 67.3 kg, which is read back below as the
        // whole number 67.
        add.findViewById(R.id.layout_right).performClick();
        // the profile weight reads 67 kg for 10.6 st
        assertEquals(67, AppSharedPreferencesUtils.getInstance().getUserWeight());
    }
}
