/*
 * Tests the device-settings hub MoreActivity and the screens its rows open by checking what each
 * screen sends to StandInWatch, read back with StandInWatch.sent by command name. Each test
 * connects and binds the watch with connect, builds the hub, then opens a row's screen from the
 * intent the tap started, so the child receives the same extras the app passes. Screens started
 * for a result are built with openForResult, and their outcome is handed back with result. confirm
 * and toggle tap a control and then drain the main looper, so queued sends reach the watch before
 * anything is asserted. The static helpers are also imported by the dial hub's test.
 */
package com.vallelia.hama.module.device.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.common.adapter.SportSortDragAdapter;
import com.vallelia.hama.common.keeplive.AssistService;
import com.vallelia.hama.customview.wheel.NewWheelView;
import com.vallelia.hama.customview.wheel.WheelView;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UnitFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * Kept for the permission and location-provider shadows used in the capability test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInWatch.reset();
        BLEManager.onApplicationCreate(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The watch bound and connected, as the device tab has it when it opens the hub. */
    static void connect() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        // Connect and then bind, each followed by an idle, so the callbacks each one posts have
        // run before the next step.
        BLEManager.connect(device);
        ShadowLooper.idleMainLooper();
        BLEManager.bind();
        ShadowLooper.idleMainLooper();
        // Read last, once the watch is connected and bound, so the hub's rows follow the profile's
        // functions.
        FunctionHelper.refreshSupportFunctionInfo();
    }

    /** Taps a row of the screen and opens the screen it starts, with the intent it built. */
    static <T extends Activity> T open(Activity from, int row) {
        from.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each call consumes the screen
        // this tap started; the cast to T is unchecked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The target class is loaded by the component name the intent carries; a missing class
            // becomes an AssertionError, so the test fails directly.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    public static void result(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    public static <T extends Activity> T openForResult(ShadowActivity.IntentForResult started) {
        // Builds the screen from its own started intent so the request's extras reach it; started
        // is kept by the caller for result.
        return (T) Robolectric.buildActivity(activityClass(started.intent), started.intent).setup().get();
    }

    static void confirm(Activity screen) {
        // layout_right is the right-hand title-bar button these screens use to confirm.
        screen.findViewById(R.id.layout_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void toggle(View screen, int id) {
        // The switch is looked up inside the given row, because every toggle row uses the same
        // item_toggle_button id.
        screen.findViewById(id).findViewById(R.id.item_toggle_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hubShowsRowsByCapabilityAndItsTogglesReachTheWatch() {
        // With shortcut switched off in the profile before connect, the hub must hide the shortCut
        // row.
        StandInWatch.profile().functions.shortcut = false;
        connect();
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        View root = hub.getWindow().getDecorView();
        assertEquals(View.GONE, hub.findViewById(R.id.shortCut).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.show_model).getVisibility());

        toggle(root, R.id.notice_lost);
        assertEquals(1, ((AntiLostMode) StandInWatch.sent("setAntiLostMode")).mode);

        toggle(root, R.id.notice_found_phone);
        assertEquals(true, StandInWatch.sent("setFindPhoneSwitch"));
        // Reached after the find-phone toggle: the loop skips started services until it finds
        // AssistService.
        Intent service;
        do { // the app's start started its own services first
            service = shadowOf(hub).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AssistService.class.getName()));

        // Location permissions are granted and the GPS provider enabled before the weather toggle,
        // and the test then expects the switch to reach the watch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        toggle(root, R.id.notice_weather);
        assertEquals(true, StandInWatch.sent("setWeatherSwitch"));
    }

    @Test
    public void restartSyncsThenRebootsAndGoesBackToTheMainScreen() {
        connect();
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        hub.findViewById(R.id.restart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Three seconds of looper time cover the delayed steps between the confirm, the reboot
        // command and the return to MainActivity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(true, StandInWatch.sent("reBoot"));
        assertEquals(false, BLEManager.isConnected());
        Intent main = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void sportModesPickedInTheGridThenSortedReachTheWatchInTheirOrder() {
        connect();
        SportModelActivity modes = open(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.sport_model);
        // The right-hand button starts the add screen for a result.
        modes.findViewById(R.id.layout_right).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(modes).getNextStartedActivityForResult();
        SportModeAddActivity add = openForResult(toAdd);
        GridView grid = add.findViewById(R.id.gridview);
        for (int i = 0; i < 4; i++) {
            // Clicks the first four tiles with no view, picking four sport modes.
            grid.performItemClick(null, i, 0);
        }
        confirm(add);
        // After the add screen's result is handed back, the mode screen starts its sort screen for
        // a result, read next.
        result(modes, toAdd, add);

        ShadowActivity.IntentForResult toSort = shadowOf(modes).getNextStartedActivityForResult();
        SportModelSortActivity sort = openForResult(toSort);
        RecyclerView list = sort.findViewById(R.id.recyclerViewSport);
        ((SportSortDragAdapter) list.getAdapter()).onMove(3, 0);
        ArrayList<SportModelData> sorted = ((SportSortDragAdapter) list.getAdapter()).getSelectedList();
        // Backing out of the sort screen and then the mode screen is what leads to the order being
        // sent.
        sort.onBackPressed();
        result(modes, toSort, sort);
        modes.onBackPressed();

        SportModeSort sent = (SportModeSort) StandInWatch.sent("setSportModeSortInfo");
        assertEquals(4, sent.items.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(sorted.get(i).getId(), sent.items[i].type);
            // Each item carries its mode's id in type and its 1-based place in index, so the mode
            // moved to the top goes with index 1.
            assertEquals(i + 1, sent.items[i].index);
        }
    }

    @Test
    public void shortcutCardIsSentAndSwitchedOff() {
        connect();
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ShortCutActivity shortCut = open(hub, R.id.shortCut);
        // Switching the card on and picking ilSportModel, then confirming, sends func1 2.
        shortCut.findViewById(R.id.toggle).performClick();
        shortCut.findViewById(R.id.ilSportModel).performClick();
        confirm(shortCut);
        assertEquals(2, ((ShortCut) StandInWatch.sent("setShortCut")).func1);

        // Opened again from the same hub; switching the toggle off and confirming sends func1 0.
        shortCut = open(hub, R.id.shortCut);
        shortCut.findViewById(R.id.toggle).performClick();
        confirm(shortCut);
        assertEquals(0, ((ShortCut) StandInWatch.sent("setShortCut")).func1);
    }

    @Test
    public void displayOrientationIsSent() {
        connect();
        ShowModelActivity show = open(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.show_model);
        show.findViewById(R.id.mode_left).performClick();
        confirm(show);
        assertEquals(2, ((DisplayMode) StandInWatch.sent("setDisplayMode")).mode);
    }

    @Test
    public void strideChosenInInchesIsSentInCentimetres() {
        connect();
        // Units are sent first, with dist 2, under which the test expects the chosen stride to be
        // in inches.
        Units units = new Units();
        units.dist = 2;
        units.language = 2;
        units.timeMode = 1;
        BLEManager.setUnit(units);
        ShadowLooper.idleMainLooper();
        StepDistanceActivity stride = open(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.set_step_distance);
        stride.findViewById(R.id.step_walk).performClick();
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.distanceWl)).setCurrentItem(30);
        wheel.findViewById(R.id.set).performClick();
        confirm(stride);
        assertEquals(UnitFormat.inch2cm(40), ((Units) StandInWatch.sent("setUnit")).stride);
    }

    @Test
    public void customMaximumHeartRateSetsTheZones() {
        connect();
        HeartRateRegionActivity zones = open(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.setting_heartrate_region);
        // max_heart_rate_ctb switches on a custom maximum before max_heart_rate_rl opens the
        // wheel.
        zones.findViewById(R.id.max_heart_rate_ctb).performClick();
        zones.findViewById(R.id.max_heart_rate_rl).performClick();
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        ((NewWheelView) wheel.findViewById(R.id.wv_1)).setCurrentItem(190 - 30);
        wheel.findViewById(R.id.set).performClick();
        confirm(zones);
        HeartRateInterval sent = (HeartRateInterval) StandInWatch.sent("setHeartRateInterval");
        assertEquals(190, sent.userMaxHR);
        // The test expects the threshold at 171, which is 90% of 190.
        assertEquals(171, sent.limintThreshold);
    }

    @Test
    public void classicDialPickerSetsTheChosenDial() {
        // With multiDial off in the profile, the hub must show the biaoPan row.
        StandInWatch.profile().functions.multiDial = false;
        connect();
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.biaoPan).getVisibility());
        DialSettingActivity dials = open(hub, R.id.biaoPan);
        ((ViewPager) dials.findViewById(R.id.viewPager)).setCurrentItem(1);
        dials.findViewById(R.id.btnSure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((DialPlate) StandInWatch.sent("setDialPlate")).dial_id);
        assertEquals("time_plate2", StandInWatch.profile().currentWatchFace);
    }

    @Test
    public void hubListScreensSendTheChosenRow() {
        connect();
        // Known units are set first, so each list screen opens from the same state; rows are then
        // picked by position.
        Units units = new Units();
        units.language = 2;
        units.timeMode = 1;
        BLEManager.setUnit(units);
        ShadowLooper.idleMainLooper();
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();

        ListView times = open(hub, R.id.setting_time).findViewById(R.id.more_list);
        // Row 1 of the time list gives timeMode 2.
        times.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((Units) StandInWatch.sent("setUnit")).timeMode);

        ListView languages = open(hub, R.id.setting_language).findViewById(R.id.more_list);
        // Row 2 of the language list gives language 4, not simply the row index plus one.
        languages.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((Units) StandInWatch.sent("setUnit")).language);

        ListView levels = open(hub, R.id.brightness_model).findViewById(R.id.more_list);
        // Row 2 of the brightness list gives level 3.
        levels.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ScreenBrightness) StandInWatch.sent("setSCreenBrightnessConfig")).level);

        // The do-not-disturb screen's disturb_toggle is found in its decor view; toggling it sends
        // onOFf as 0xAA.
        toggle(open(hub, R.id.disturb_model).getWindow().getDecorView(), R.id.disturb_toggle);
        assertEquals(0xAA, ((NotDisturbPara) StandInWatch.sent("setNotDisturbPara")).onOFf);
    }
}
