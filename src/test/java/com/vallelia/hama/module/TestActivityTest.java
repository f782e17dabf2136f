/*
 * Drives the debug TestActivity through two of its buttons and checks the screens they open
 * against real data. The body-composition screen must show weight and body fat, and the D139
 * screen must list a swim inserted straight into the database. MeTests sets up the app and
 * connects the watch first. The intent behind each button is read from the Robolectric shadow and
 * used to build the target activity as the app would start it.
 */
package com.vallelia.hama.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.StandInWatch;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.module.me.MeTests;
import com.vallelia.hama.module.test.MainD139TestActivity;
import com.vallelia.hama.module.weight.DataIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** The debug screen opens; its buttons open the body-composition screen and the D139 swim list. */
    @Test
    public void debugScreens() {
        MeTests.setUp();
        MeTests.connectWatch();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.btn_weight_activity).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        DataIndexActivity index = Robolectric.buildActivity(DataIndexActivity.class, intent).setup().get();
        // The text is compared as shown, with its unit and spacing.
        assertEquals("60.0 kg", ((TextView) index.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("22 %", ((TextView) index.findViewById(R.id.tv_body_fat)).getText().toString());

        int[] today = DateUtil.todayYearMonthDay();
        ProHealthSwimming swim = new ProHealthSwimming();
        swim.year = today[0];
        swim.month = today[1];
        swim.day = today[2];
        swim.distance = 750;
        swim.macAddress = StandInWatch.profile().mac; // a swim of the bound watch
        // Inserted through the DAO directly, with no sync, so the list can only show what the
        // database holds for today and this watch.
        DataBaseConfig.getInstance().getDaoSession().getProHealthSwimmingDao().insert(swim);
        screen.findViewById(R.id.btn_device_139).performClick();
        // Runs the work the click posted, so the next activity has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainD139TestActivity.class.getName(), intent.getComponent().getClassName());
        ListView swims = Robolectric.buildActivity(MainD139TestActivity.class, intent).setup().get().findViewById(R.id.swimming_listview);
        // The adapter item is compared through its JSON, so the test need not know the item's
        // type; a distance of 750 marks the inserted swim.
        assertTrue(GsonUtil.toJson(swims.getAdapter().getItem(0)).contains("\"distance\":750"));
    }
}
