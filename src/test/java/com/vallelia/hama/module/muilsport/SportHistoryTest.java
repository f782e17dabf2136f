/*
 * Puts three sport records into StandInWatch, syncs them through WatchDay and opens
 * SportRunHistoryActivity in both of its modes, then the record screens its rows lead to. watchHas
 * builds one record per call, tapRow clicks a row and builds the activity it started, and text
 * reads a TextView. The two type 2 records appear in the run list and the type 49 record in the
 * other list, as the counts show.
 */
package com.vallelia.hama.module.muilsport;

import static com.vallelia.hama.module.home.WatchDay.on;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.hama.R;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.module.home.WatchDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sport history as the run screen (track sports) and the sport type screen (the others) open
 * it, and the record screens its rows open. The phone is en-US, so the watch counts in miles.
 */
@RunWith(RobolectricTestRunner.class)
public class SportHistoryTest {

    private static void watchHas(int type, int hour, int meters, int calories) {
        // Each record starts at its hour (hour * 60 minutes) on the same day, so the run at hour
        // 18 is the newest and is listed first.
        HealthActivity activity = on(new HealthActivity(), 1, hour * 60);
        activity.type = type;
        activity.hour = hour;
        activity.durations = 1200;
        activity.distance = meters;
        activity.calories = calories;
        StandInWatch.addRecord(activity, null);
    }

    private static <T extends Activity> T tapRow(Activity history, int position, Class<T> opens) {
        ListView list = history.findViewById(R.id.listView);
        // The row view is built from the adapter and passed to performItemClick, so the list's
        // click listener receives a real row.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(opens, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheSyncedSportsWithTheMonthsDistanceAndOpensEach() throws Exception {
        WatchDay.connect();
        watchHas(2, 7, 4200, 300);
        watchHas(2, 18, 3000, 250);
        watchHas(49, 12, 0, 90);
        // The three records are queued on StandInWatch before sync pulls them to the phone.
        WatchDay.sync();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // false opens the run list; true, further down, opens the list of the other sports.
        SportRunHistoryActivity.startActivity(home, false);
        Activity runs = Robolectric.buildActivity(SportRunHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = runs.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        // 7.2 km this month, the two runs together.
        assertEquals("4.47mi", ((TextView) newest.findViewById(R.id.distance_tv)).getText().toString());
        // The newest run's 3000 m is 1.864 mi, shown as 1.86; its 1200 s shows as 00:20:00 and its
        // 250 kcal appear on the detail screen.
        assertEquals("1.86", ((TextView) newest.findViewById(R.id.mileage_tv)).getText().toString());
        SportDetailActivity run = tapRow(runs, 0, SportDetailActivity.class);
        assertEquals("1.86", text(run, R.id.tv_distance));
        assertEquals("00:20:00", text(run, R.id.tv_duration));
        assertEquals("250", text(run, R.id.tv_cal));
        // The shared picture: the map, then the record's figures.
        ViewGroup figures = run.findViewById(R.id.llButtom);
        // The distance view must sit inside llButtom, the block the shared picture puts below the
        // map.
        assertEquals(run.findViewById(R.id.tv_distance), figures.findViewById(R.id.tv_distance));
        run.findViewById(R.id.layout_right).performClick();
        // The picture is written asynchronously, so this polls up to 500 times, 10 ms apart (about
        // 5 s), idling WatchDay each time, until a share activity has been started.
        for (int i = 0; i < 500 && shadowOf(run).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            WatchDay.idle();
        }
        Bitmap shot = BitmapFactory.decodeFile(ShareHelper.tempPath);
        // The picture's height must equal the map root's height plus the figures block's height
        // exactly.
        assertEquals(run.findViewById(R.id.rl_map_root).getHeight() + figures.getHeight(), shot.getHeight());

        SportRunHistoryActivity.startActivity(home, true);
        Activity others = Robolectric.buildActivity(SportRunHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) others.findViewById(R.id.listView)).getAdapter().getCount());
        SportTypeHistoryDetailActivity indoor = tapRow(others, 0, SportTypeHistoryDetailActivity.class);
        assertEquals("00:20:00", text(indoor, R.id.time));
        // The type 49 record's 1200 s and 90 kcal appear as 00:20:00 and 90kcal.
        assertEquals("90kcal", text(indoor, R.id.cal));
    }
}
