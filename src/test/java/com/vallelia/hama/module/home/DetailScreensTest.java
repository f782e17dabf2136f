/*
 * Puts health records on StandInWatch, brings them into the app with WatchDay.sync, then opens
 * each detail screen the way its timeline row does and reads the values it shows. home is a bare
 * FragmentActivity that only serves as the starter: each test calls a screen's start method or
 * startActivity on it, and opened builds the activity from the intent it recorded. Records are
 * placed with WatchDay.on using the same (1, 0) arguments that day(1, 0) uses for the day the
 * screen opens, and ivPre steps back to a day with no records.
 */
package com.vallelia.hama.module.home;

import static com.vallelia.hama.module.home.WatchDay.day;
import static com.vallelia.hama.module.home.WatchDay.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

/**
 * The record detail screens, opened with the intents the timeline rows send, on a day the watch
 * synced (yesterday) and on a day without records.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Connected before each test, so records added afterwards are brought in by WatchDay.sync.
        WatchDay.connect();
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static HealthSpO2Item oxygen(int minutes, int value) {
        // Dated with WatchDay.on like its parent record; offset takes the minutes given here.
        HealthSpO2Item item = on(new HealthSpO2Item(), 1, 0);
        item.offset = minutes;
        item.value = value;
        return item;
    }

    private static HealthPressureItem stress(int gap, int value) {
        HealthPressureItem item = on(new HealthPressureItem(), 1, 0);
        item.offset = gap;
        item.value = value;
        return item;
    }

    /** What the row's tap started, built and shown. */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started class is checked before building, so a tap that starts the wrong screen
        // fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of that view on each page the pager holds. */
    private static List<String> pages(DetailBloodOxygenActivity screen, int id) {
        List<String> texts = new ArrayList<>();
        // Every child page of viewPager is read, not only the current one, so the tests only ask
        // whether some page shows a value.
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            texts.add(((TextView) screen.viewPager.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void bloodOxygenDayShowsTheSyncedReadingsAndAnEmptyDayShowsNone() throws Exception {
        // Readings of 96, 99 and 0: the test expects average 97, max 99 and min 96, so the 0 is
        // left out and the mean of 96 and 99, 97.5, shows as 97.
        StandInWatch.addRecord(on(new HealthSpO2(), 1, 0), Arrays.asList(oxygen(60, 96), oxygen(120, 99), oxygen(180, 0)));
        WatchDay.sync();

        // The day is passed as its epoch milliseconds in a string.
        DetailBloodOxygenActivity.startActivity(home, String.valueOf(day(1, 0).getTime()));
        DetailBloodOxygenActivity screen = opened(DetailBloodOxygenActivity.class);
        assertTrue(pages(screen, R.id.tvAvgBloodOxgen).contains("97%"));
        assertTrue(pages(screen, R.id.tvMaxBloodOxygen).contains("99%"));
        assertTrue(pages(screen, R.id.tvMinBloodOxygen).contains("96%"));

        screen.findViewById(R.id.ivPre).performClick();
        WatchDay.idle();
        // The previous day has no readings, so the average shows 0%.
        assertTrue(pages(screen, R.id.tvAvgBloodOxgen).contains("0%"));
        assertShares(screen);
    }

    @Test
    public void stressDayShowsTheAverageAndTheTimeInEachBand() {
        HealthPressure pressure = on(new HealthPressure(), 1, 0);
        pressure.startTime = 480;
        // Gaps 15, 15, 30 and 15 after startTime 480; the values 85, 70, 40 and 20 average 215 / 4
        // = 53.75, shown as "53".
        StandInWatch.addRecord(pressure, Arrays.asList(stress(15, 85), stress(15, 70), stress(30, 40), stress(15, 20)));
        WatchDay.sync();

        DetailPressureActivity.startActivity(home, String.valueOf(day(1, 0).getTime()));
        DetailPressureActivity screen = opened(DetailPressureActivity.class);
        assertEquals("53", text(screen, R.id.tvAvgPressure));
        // 15 minutes are expected under tvMaxPressure and 30 minutes under tvMinPressure.
        assertEquals("0h15min", text(screen, R.id.tvMaxPressure));
        assertEquals("0h30min", text(screen, R.id.tvMinPressure));

        screen.findViewById(R.id.ivPre).performClick();
        WatchDay.idle();
        // With no readings the band time shows "--".
        assertEquals("--", text(screen, R.id.tvMaxPressure));
    }

    @Test
    public void indoorSportShowsTheRecordAndSharesItsPicture() throws Exception {
        HealthActivity activity = on(new HealthActivity(), 1, 0);
        activity.type = 49;
        activity.hour = 7;
        activity.step = 4200;
        activity.durations = 1800;
        activity.calories = 210;
        StandInWatch.addRecord(activity, null);
        WatchDay.sync();
        // The row the timeline builds for that day's sport, so the screen receives the same object
        // the app sends.
        TimeLineBean row = MainDataHelper.getSport(day(1, 0)).get(0);

        // As TimeLineAdapter.jumpMoreSportDetail sends it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("runData", row);
        home.startActivity(new Intent(home, RunInDoorActivity.class).putExtras(bundle));
        RunInDoorActivity screen = opened(RunInDoorActivity.class);
        assertEquals("4200", text(screen, R.id.tv_step));
        // 1800 seconds of duration show as 00:30:00.
        assertEquals("00:30:00", text(screen, R.id.tv_duration));
        assertEquals("210", text(screen, R.id.tv_cal));

        assertShares(screen);
    }

    /** The title bar's share button writes the screen's picture and hands it to the share sheet. */
    static void assertShares(Activity screen) throws InterruptedException {
        // Reset before the tap, so the path compared at the end is the one set by this share.
        ShareHelper.tempPath = "";
        screen.findViewById(R.id.layout_right).performClick();
        // Waits up to 100 rounds of 20 ms, about two seconds, for the picture to be written and
        // the chooser started.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            WatchDay.idle();
        }
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; that intent's EXTRA_STREAM is the
        // picture's URI, whose file must not be empty.
        Uri picture = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(picture.getPath()).length() > 0);
        assertEquals(ShareHelper.tempPath, picture.getPath());
    }

    @Test
    public void poolSwimShowsItsLaps() {
        HealthSwimming swim = on(new HealthSwimming(), 1, 0);
        swim.hour = 18;
        swim.duration = 600;
        swim.trips = 2;
        swim.items = Arrays.asList(new HealthSwimming.SwimmingItem(), new HealthSwimming.SwimmingItem());
        // Only the first lap has a swolf, yet the laps list must still hold both items.
        swim.items.get(0).swolf = 41;
        StandInWatch.addRecord(swim, null);
        WatchDay.sync();

        Bundle bundle = new Bundle();
        // The swim screen is sent the row's swimming object, not the row itself.
        bundle.putSerializable("runData", MainDataHelper.getSwim(day(1, 0)).get(0).swimming);
        home.startActivity(new Intent(home, SportSwimDetailActivity.class).putExtras(bundle));
        SportSwimDetailActivity screen = opened(SportSwimDetailActivity.class);
        assertEquals("2", text(screen, R.id.tv_swim_count));
        // 600 seconds of duration show as 00:10:00.
        assertEquals("00:10:00", text(screen, R.id.tv_duration));
        android.support.v7.widget.RecyclerView laps = screen.findViewById(R.id.recyclewView);
        assertEquals(2, laps.getAdapter().getItemCount());
    }

    /** A run yesterday at 07:00, 4.2 km in 30 min, with a GPS point a minute. */
    static void watchHasARunWithItsTrack() {
        // The run starts at minute 7 * 60 = 420; the GPS record below uses the same minute.
        HealthActivity run = on(new HealthActivity(), 1, 7 * 60);
        run.type = 2;
        run.hour = 7;
        run.durations = 1800;
        run.distance = 4200;
        StandInWatch.addRecord(run, null);
        List<HealthGpsItem> points = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HealthGpsItem point = on(new HealthGpsItem(), 1, 7 * 60 + i);
            // Each point is one minute later and 0.003 degrees further north, giving a ten-point
            // track.
            point.latitude = 34.9 + i * 0.003;
            point.longitude = 136.9;
            points.add(point);
        }
        StandInWatch.addRecord(on(new HealthGps(), 1, 7 * 60), points);
    }

    @Test
    public void trackSportShowsItsDistanceAndSavesTheMapShotTheTimelineShows() throws Exception {
        watchHasARunWithItsTrack();
        WatchDay.sync();
        Calendar c = Calendar.getInstance();
        c.setTime(day(1, 0));
        // Calendar.MONTH counts from 0, so 1 is added for the month the data manager takes.
        ProHealthActivity run = ProHealthDataManager.getProHealthActivityByDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)).get(0);
        // Named after the run's date in milliseconds and deleted first, so finding it afterwards
        // shows this screen saved it.
        File shot = new File(Constants.PIC_PATH, run.getDate().getTime() + ".png");
        shot.delete();

        TimeAxisSportActivity.startActivity(home, run);
        TimeAxisSportActivity screen = opened(TimeAxisSportActivity.class);
        // The phone (en-US) has the watch count in miles: 4.2 km.
        assertEquals("2.61", text(screen, R.id.history_record_distance_tv));
        assertEquals("mi", text(screen, R.id.history_record_distance_unit));
        assertEquals("00:30:00", text(screen, R.id.history_record_time_tv));
        // The map shot is written in the background; the loop waits up to about two seconds for
        // it.
        for (int i = 0; i < 100 && !shot.exists(); i++) {
            Thread.sleep(20);
            WatchDay.idle();
        }
        assertTrue(shot.length() > 0);
    }
}
