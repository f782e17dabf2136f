/*
 * Runs an outdoor run recorded by the phone alone through SportRunMainActivity,
 * TargetSettingActivity and SportRunReadyActivity, using Robolectric's location shadow. It then
 * checks the saved record, its thumbnail, the main screen's total and the history list. The clock
 * moves only when the main looper is idled, so the seconds helper advances it between the
 * simulated fixes. StandInWatch is reset and all health data deleted first, so the run saved here
 * is the only record.
 */
package com.vallelia.hama.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.vallelia.ble.StandInWatch;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportRunMainActivityTest {

    /**
     * Each step idles the main looper for one second of the paused clock, running whatever came
     * due in that second.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * A run by the phone alone with a 3 (mile, the default units) target: four fixes 0.0005° (about 56 m)
     * apart north, drawn, saved with its thumbnail, then in the totals and the history.
     */
    @Test
    public void runsOnTheMapSavesTheRunAndItsThumbnail() throws Exception {
        StandInWatch.reset();
        ProHealthDataManager.deleteAllHealthData();
        // Both location permissions are granted and GPS is enabled before the run screens are
        // built, so they find location available from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<SportRunMainActivity> home = Robolectric.buildActivity(SportRunMainActivity.class).setup();
        SportRunMainActivity main = home.get();
        main.findViewById(R.id.tv_target).performClick();
        TargetSettingActivity target = Robolectric.buildActivity(TargetSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((ListView) target.findViewById(R.id.target_setting_lv)).performItemClick(null, 0, 0);
        main.findViewById(R.id.btn_start_run).performClick();
        Intent ready = shadowOf(main).getNextStartedActivity();
        SportRunReadyActivity run = Robolectric.buildActivity(SportRunReadyActivity.class, ready).setup().get();
        seconds(3);
        // Four fixes 0.0005° of latitude apart (about 55.6 m each) give three gaps, about 167 m.
        // Each fix is stamped with the current wall-clock and elapsed time and an 8 m accuracy,
        // and five seconds pass after each.
        for (int i = 0; i < 4; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.5200 + i * 0.0005);
            fix.setLongitude(13.4050);
            fix.setAccuracy(8);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            seconds(5);
        }
        assertEquals("3.3%", ((TextView) run.findViewById(R.id.tv_run_target)).getText().toString());
        TextureMapView mapView = (TextureMapView) ((ViewGroup) run.findViewById(R.id.mapView_view)).getChildAt(0);
        // The last overlay being a polyline shows that the track was drawn after the fixes.
        assertTrue(mapView.getMap().overlays.get(mapView.getMap().overlays.size() - 1) instanceof PolylineOptions);

        // Ending opens a confirmation dialog. The looper is idled so the dialog shows before its
        // positive button is clicked, and idled again so the save runs.
        run.findViewById(R.id.iv_end_run).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ProHealthActivity> saved = ProHealthDataManager.getProHealthActivityAllData();
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getDataFrom());
        // Three gaps of about 55.6 m give 167 m, allowed 2 m either way; getDataFrom must be 1 for
        // this phone-recorded run.
        assertEquals(167, saved.get(0).getDistance(), 2);
        File thumbnail = new File(Constants.PIC_PATH + "/" + saved.get(0).getDate().getTime() + ".png");
        // The thumbnail appears asynchronously, so this polls up to 100 times, 20 ms apart, idling
        // the looper each time.
        for (int i = 0; i < 100 && !thumbnail.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnail.exists());
        assertEquals(SportDetailActivity.class.getName(),
                shadowOf(run).getNextStartedActivity().getComponent().getClassName());

        // pause().resume() lets the main screen show its totals again, now counting the one saved
        // run.
        home.pause().resume();
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_total_count)).getText().toString());
        main.findViewById(R.id.layout_right).performClick();
        SportRunHistoryActivity history = Robolectric.buildActivity(SportRunHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
