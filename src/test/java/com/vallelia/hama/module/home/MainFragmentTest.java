/*
 * Drives MainFragment end to end against StandInWatch. The test loads the watch with one record of
 * each health kind, dated the day before, and attaches the fragment to a bare FragmentActivity. A
 * pull to refresh then makes DeviceSynchPresenter sync those records, and the test steps back one
 * day to check the summary, the timeline rows and the screens their taps start. The helpers rows,
 * pull and opens all work on the fragment's timeLineListView and its SwipeRefreshLayout. Between
 * steps, WatchDay idles the looper or ticks the watch's clock, so each assertion follows the idle
 * or tick that lets the queued work run.
 */
package com.vallelia.hama.module.home;

import static com.vallelia.hama.module.home.WatchDay.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.bean.TimeLineRunData;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.hama.module.home.adapter.TimeLineAdapter;
import com.vallelia.hama.module.muilsport.SportDetailActivity;
import com.vallelia.hama.util.FunctionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * The ListView wraps TimeLineAdapter in a HeaderViewListAdapter because it has header or
     * footer views, so unwrapping it makes getCount and getItem count only timeline rows, starting
     * at 0.
     */
    private static TimeLineAdapter<?> rows(MainFragment fragment) {
        return (TimeLineAdapter<?>) ((HeaderViewListAdapter) fragment.timeLineListView.getAdapter()).getWrappedAdapter();
    }

    /**
     * A finger drags the list down by 600 px; the listener is then told, as the end of the
     * spinner's animation (which Robolectric does not run) would tell it.
     */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // Every event shares the down time t, and each event's time grows with y, so every MOVE is
        // later than the one before it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 80 to 650 in 30 px steps, which is 20 moves, so the drag passes the
        // layout's trigger distance; a shorter drag would leave isRefreshing false and fail the
        // assertion below.
        for (int y = 80; y <= 650; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(view.isRefreshing());
        // mListener is a private field, so it is read by reflection to call onRefresh directly;
        // getDeclaredField throws NoSuchFieldException if the support library has no field by that
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** What a tap on that view of the row opens. */
    private static String opens(MainFragment fragment, int position, int viewId) {
        // A fresh row view is built with no convertView, so the click reaches the listeners bound
        // for that position. getNextStartedActivity also removes the intent from Robolectric's
        // queue, so each call sees only its own tap, and it returns null if the tap started
        // nothing.
        View row = rows(fragment).getView(position, null, fragment.timeLineListView);
        row.findViewById(viewId).performClick();
        return shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pullSyncsTheWatchAndYesterdayShowsItsRowsThatOpenTheirDetails() throws Exception {
        // The watch is connected, bound and idled before ex_gps is set in its profile, so the
        // function table read next reports GPS support.
        WatchDay.connect();
        BLEManager.bind();
        WatchDay.idle();
        StandInWatch.profile().functions.ex_gps = true;
        BLEManager.getFunctionTables();
        // As the app does once the watch has told its functions (ScanDevicePresenter).
        FunctionHelper.refreshSupportFunctionInfo();
        // The point is stored as longitude,latitude: the hot-start assertion after the sync
        // expects its second part, 34.9, as the latitude.
        SPUtils.put("POINT_KEY", "136.9,34.9");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first argument of WatchDay.on is the day offset that day(1, 0) formats after the
        // previous-day click. The third argument goes with the hour fields set on the record, as 6
        // * 60 goes with hour 6.
        HealthSport steps = on(new HealthSport(), 1, 0);
        steps.totalStepCount = 3456;
        StandInWatch.addRecord(steps, null);
        HealthActivity indoor = on(new HealthActivity(), 1, 6 * 60);
        indoor.type = 49;
        indoor.hour = 6;
        indoor.durations = 1200;
        StandInWatch.addRecord(indoor, null);
        // Adds a run with a GPS track; it becomes row 3, the TYPE_RUNNING row whose map shot is
        // checked further down.
        DetailScreensTest.watchHasARunWithItsTrack();
        HealthSpO2Item oxygen = on(new HealthSpO2Item(), 1, 0);
        oxygen.offset = 600;
        oxygen.value = 97;
        StandInWatch.addRecord(on(new HealthSpO2(), 1, 0), Arrays.asList(oxygen));
        HealthPressure pressure = on(new HealthPressure(), 1, 0);
        pressure.startTime = 480;
        HealthPressureItem stress = on(new HealthPressureItem(), 1, 0);
        stress.offset = 15;
        stress.value = 70;
        // The same item is sent twice, so the row's value, asserted as 70, is (70 + 70) / 2 and
        // comes out the same whether the row averages its items or shows just one.
        StandInWatch.addRecord(pressure, Arrays.asList(stress, stress));
        HealthSleep sleep = on(new HealthSleep(), 1, 0);
        sleep.sleepEndedTimeH = 7;
        sleep.totalSleepMinutes = 420;
        StandInWatch.addRecord(sleep, null);
        HealthBloodPressedItem bp = on(new HealthBloodPressedItem(), 1, 0);
        bp.offset = 600;
        bp.sys_blood = 121;
        bp.dias_blood = 79;
        StandInWatch.addRecord(on(new HealthBloodPressed(), 1, 0), Arrays.asList(bp));
        HealthSwimming swim = on(new HealthSwimming(), 1, 18 * 60);
        swim.hour = 18;
        swim.duration = 600;
        swim.items = Arrays.asList(new HealthSwimming.SwimmingItem());
        StandInWatch.addRecord(swim, null);

        // A bare FragmentActivity hosts the fragment, so none of MainActivity's code runs;
        // commitNow attaches the fragment synchronously, before the first reads.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WatchDay.idle();
        TextView date = home.findViewById(R.id.tv_date);
        assertEquals("Today", date.getText().toString());
        // Before any sync the timeline is empty, even though the watch already holds records.
        assertEquals(0, rows(fragment).getCount());

        TextView progress = home.findViewById(R.id.tv_sync_progress);
        List<String> seen = new ArrayList<>();
        // Keeps every text the progress view takes, so the first and last values of the sync can
        // be checked after it has ended.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        pull(fragment.refreshRelativeLayout);
        // Ticks until DeviceSynchPresenter reports the sync has finished, capped at 100 ticks so a
        // stuck sync ends the loop and makes the assertions below fail instead of hanging the
        // test.
        for (int i = 0; i < 100 && DeviceSynchPresenter.getInstance().isSynchDataIng(); i++) {
            WatchDay.tick();
        }
        assertEquals("Syncing 0%", seen.get(0));
        assertEquals("Syncing 100%", seen.get(seen.size() - 1));
        // More than two values means at least one step between 0% and 100% was shown.
        assertTrue(seen.size() > 2);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(fragment.refreshRelativeLayout.isRefreshing());
        // After the sync the GPS watch gets the phone's last point for a hot start.
        assertEquals(34.9, ((GpsHotStartParam) StandInWatch.sent("setGpsHotPara")).latitude, 1e-9);

        // One day back, the label changes from Today to that day's date in yyyy/MM/dd form, and
        // the summary shows the 3456 steps recorded for it.
        home.findViewById(R.id.iv_pre_day).performClick();
        WatchDay.idle();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(WatchDay.day(1, 0)), date.getText().toString());
        assertEquals("3456", ((TextView) fragment.getView().findViewById(R.id.data)).getText().toString());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rows(fragment).getCount(); i++) {
            types.add(((TimeLineBean) rows(fragment).getItem(i)).type);
        }
        // Row 2 is the hour-6 activity and row 4 is the hour-18 swim, as the detail screens their
        // taps open confirm.
        assertEquals(Arrays.asList(TimeLineAdapter.TYPE_PRESSURE, TimeLineAdapter.TYPE_BLOODOXYGEN,
                TimeLineAdapter.TYPE_SPORT_TYPE, TimeLineAdapter.TYPE_RUNNING, TimeLineAdapter.TYPE_SPORT_TYPE,
                TimeLineAdapter.TYPE_SLEEP, TimeLineAdapter.TYPE_BLOODPRESSURE), types);
        assertEquals("70", ((TextView) rows(fragment).getView(0, null, fragment.timeLineListView).findViewById(R.id.tvAvgPressure)).getText().toString());
        assertEquals(DetailPressureActivity.class.getName(), opens(fragment, 0, R.id.pressureBarChart));
        assertEquals(DetailBloodOxygenActivity.class.getName(), opens(fragment, 1, R.id.bloodOxygenHrChartView));
        assertEquals(RunInDoorActivity.class.getName(), opens(fragment, 2, R.id.chartView));
        assertEquals(SportDetailActivity.class.getName(), opens(fragment, 3, R.id.chartView));
        assertEquals(SportSwimDetailActivity.class.getName(), opens(fragment, 4, R.id.chartView));
        // Row 5, the sleep row, is not tapped.
        assertEquals(BloodpressureTrendAnalysisActivity.class.getName(), opens(fragment, 6, R.id.chartView));

        // The run's detail screen draws its track and saves the map shot; the run row then shows it.
        File shot = new File(Constants.PIC_PATH, ((TimeLineRunData) rows(fragment).getItem(3)).getSportData().getDate().getTime() + ".png");
        // Deleted first so that the loop below waits for a shot written in this test and not for
        // one left behind by an earlier run.
        shot.delete();
        ImageView map = rows(fragment).getView(3, null, fragment.timeLineListView).findViewById(R.id.ll_map_iv);
        // With no saved shot, the run row shows the network_default placeholder.
        assertEquals(R.drawable.network_default, shadowOf(map.getDrawable()).getCreatedFromResId());
        rows(fragment).getView(3, null, fragment.timeLineListView).findViewById(R.id.chartView).performClick();
        // The intent from the run row's tap is used to build SportDetailActivity for real, so it
        // draws the track and writes the PNG.
        Robolectric.buildActivity(SportDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Polls for at most 100 rounds of 20 ms, sleeping in real time and then idling the looper,
        // so work done on other threads can write the shot.
        for (int i = 0; i < 100 && !shot.exists(); i++) {
            Thread.sleep(20);
            WatchDay.idle();
        }
        // The row view is built again so that it is bound after the shot exists.
        map = rows(fragment).getView(3, null, fragment.timeLineListView).findViewById(R.id.ll_map_iv);
        assertEquals(View.VISIBLE, ((View) map.getParent()).getVisibility());
        assertNotEquals(R.drawable.network_default, shadowOf(map.getDrawable()).getCreatedFromResId());

        // Back on today, the live data the watch sends every 5 s brings today's new steps.
        home.findViewById(R.id.iv_next_day).performClick();
        // With today shown again, its record is added to the watch after the screen has switched.
        WatchDay.idle();
        HealthSport now = on(new HealthSport(), 0, 0);
        now.totalStepCount = 777;
        StandInWatch.addRecord(now, null);
        WatchDay.sync();
        // The sync alone leaves today's summary at 0; the 777 steps reach the screen only through
        // the live data that the ticks bring.
        assertEquals("0", ((TextView) fragment.getView().findViewById(R.id.data)).getText().toString());
        // Sixty ticks is the room given for at least one live-data delivery.
        for (int i = 0; i < 60; i++) {
            WatchDay.tick();
        }
        assertEquals("777", ((TextView) fragment.getView().findViewById(R.id.data)).getText().toString());
    }
}
