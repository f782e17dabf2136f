/*
 * Starts the app the way a user would, under Robolectric, against StandInWatch and CloudServer.
 * The tests cover the Application's own start, the consent dialog, the hand-off from splash to
 * MainActivity, tabs and menus, and the links the running app keeps with the watch, the server and
 * the phone's calls, notices and location. phone resets shared state before each test, and
 * boundWatch connects, binds and reads the watch's info and function tables. start plays a later
 * launch. idle advances the main looper, and until also waits in real time for server threads.
 * Most tests call boundWatch before start, so the main screen opens with a bound watch.
 */
package com.vallelia.hama.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.bradalin.cloudservice.AC;
import com.hamafit.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.hama.common.keeplive.AssistService;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceLogCallBack;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.HamaFitActivityLifecycleCallbacks;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.common.keeplive.JobHandlerService;
import com.vallelia.hama.common.keeplive.LocalService;
import com.vallelia.hama.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.hama.util.EventBusHelper;

import cn.galbetia.service.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The app's start: the Application, the launcher, the main screen and what the start
 * joins, each started from the launcher against the stand-in watch and server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Application Robolectric created for this test; its onCreate has already run by the time
     * tests read it, which is what the first test checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        // The app's count of started screens outlives a test's screens in this JVM: a test starts in the background.
        java.lang.reflect.Field started = HamaFitActivityLifecycleCallbacks.class.getDeclaredField("count");
        started.setAccessible(true);
        // setInt takes null because count is static.
        started.setInt(null, 0);
        // Reset before each test so that sent(...) lookups see only this test's commands;
        // timeChangeResendsAndForegroundReconnects relies on this when it asserts setTime is null
        // before the broadcast.
        StandInWatch.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within millis of simulated time; idle(0) runs only the
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to 5 s) for what the server threads hand back to the main thread. */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms in real time and then advances 100 ms of looper time; the final
        // assertTrue fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private void boundWatch() {
        BLEDevice device = new BLEDevice();
        // The device takes the MAC from the watch profile, so connect reaches StandInWatch.
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        BLEManager.bind();
        // Idling between bind and the reads lets the work the bind posted finish before the info
        // and function tables are asked for.
        idle(0);
        BLEManager.getBasicInfo();
        BLEManager.getFunctionTables();
        idle(0);
    }

    /** A later start: the launcher's logo, then the main screen. */
    private ActivityController<MainActivity> start() {
        // With consent already given, SplashActivity skips the dialog that firstStartAsksConsent
        // covers and goes straight to its timed hand-off.
        SPUtils.put(SplashActivity.PRIVACY_AGREED, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing starts at once; only after 1000 ms of looper time has the splash started
        // MainActivity and finished itself.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        idle(1000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // MainActivity is built from the splash's own intent, so any extras that intent carries
        // reach it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash is then taken through pause, stop and destroy, as the system would after
        // finish.
        splash.pause().stop().destroy();
        idle(0);
        return main;
    }

    @Test
    public void appStartJoinsServicesReceiversAndLifecycle() {
        // Because the application is HamaFitProApp, its start has launched LocalService and then
        // JobHandlerService, in that order, which the two getNextStartedService calls read one
        // after the other.
        assertTrue(app instanceof HamaFitProApp);
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(JobHandlerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(new File(app.getExternalFilesDir(null), app.getString(R.string.app_name)).isDirectory());
        // The cloud SDK started through ACHelper with the app's domain.
        assertSame(app, AC.context);
        assertEquals(BuildConfig.MAJOR_DOMAIN, AC.majorDomain);

        // With notification_status true, the start posts the link notice counted below.
        SPUtils.put("notification_status", true);
        ActivityController<MainActivity> main = start();
        // The status-bar notice of the watch's link.
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).size());
        assertTrue(HamaFitActivityLifecycleCallbacks.getInstance().getActivities().contains(main.get()));
        // Bluetooth on (the watch reconnects: 300), off (the screens show it: 304, 305).
        boundWatch();
        // Disconnected first so the STATE_ON broadcast has a link to restore.
        BLEManager.disConnect();
        idle(0);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Five seconds of looper time gives the delayed reconnect room to run.
        idle(5000);
        assertTrue(BLEManager.isConnected());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(0);
        assertEquals(app.getString(R.string.open_bluetools_to_connect_to_the_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartAsksConsent() {
        // PRIVACY_AGREED is not set here, so each splash shows the consent dialog.
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel finishes the splash and starts nothing; the second splash is confirmed, so it
        // starts MainActivity and stores the agreement.
        dialog.findViewById(R.id.tips_cancel_btn).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SplashActivity agreed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_confirm_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertTrue((boolean) SPUtils.get(SplashActivity.PRIVACY_AGREED, false));
    }

    @Test
    public void mainScreenTabsArcMenuSyncOverlayAndBack() {
        boundWatch();
        MainActivity main = start().get();
        // Each tab click is followed by idle(0), so the fragment transaction commits before
        // visibility is read.
        main.findViewById(R.id.rb_tab_details).performClick();
        idle(0);
        assertTrue(main.detailFragment.isVisible());
        main.findViewById(R.id.rb_tab_device).performClick();
        idle(0);
        assertTrue(main.deviceFragment.isVisible());
        main.findViewById(R.id.rb_tab_user).performClick();
        idle(0);
        assertTrue(main.meFragment.isVisible());
        assertFalse(main.mainFragment.isVisible());

        // The run tab opens the arc menu and not a fragment; idle(500) gives the menu time before
        // its blood-pressure item is tapped, and that tap starts the test screen and closes the
        // menu.
        main.findViewById(R.id.rb_tab_run).performClick();
        assertTrue(main.mainArcMenu.isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_arc_menu_run).getVisibility());
        idle(500);
        main.findViewById(R.id.iv_bloodpressure).performClick();
        assertEquals(BloodpressureTestReadyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.mainArcMenu.isShown());

        // 400 shows the sync overlay, the BaseMessage with 401 carries 40, which the overlay
        // prints as 40%, and 402 hides the overlay again.
        EventBusHelper.post(400);
        EventBusHelper.post(new com.vallelia.hama.base.BaseMessage<>(401, 40));
        idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlSyncho).getVisibility());
        assertEquals("40%", ((android.widget.TextView) main.findViewById(R.id.tvSynchroProgress)).getText().toString());
        EventBusHelper.post(402);
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.rlSyncho).getVisibility());

        // The first back press only shows the exit_app toast and keeps the screen open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void heatLogUploadKeepsFailuresForTheNextLog() throws Exception {
        boundWatch();
        start();
        // The seconds field is filled in by format, so the two logs sent are different.
        String log = "{\"err_flag\":5,\"year\":2026,\"month\":12,\"day\":1,\"hour\":8,\"minute\":0,\"second\":%d}";
        // The server is down: the log is kept in the exception file.
        new File(Constants.EXCEPTION_HEAT_LOG_PATH).delete();
        // Points uploads at a local port where no server has been started, so the first upload
        // fails.
        AbstractHttpManager.BASE_URL = "http://127.0.0.1:1/";
        StandInWatch.fire(DeviceLogCallBack.ICallBack.class, cb -> cb.onGetHeatLog(String.format(log, 1)));
        until(() -> FileUtil.fileExists(Constants.EXCEPTION_HEAT_LOG_PATH));
        // The server is up: the next log goes, and so does the kept one, whose file is deleted.
        CloudServer.start();
        // Counted before the second log, so the wait needs exactly two more: the new log and the
        // kept one, with the kept file deleted.
        int logs = CloudServer.instance.heatLogs.size();
        StandInWatch.fire(DeviceLogCallBack.ICallBack.class, cb -> cb.onGetHeatLog(String.format(log, 2)));
        until(() -> !FileUtil.fileExists(Constants.EXCEPTION_HEAT_LOG_PATH) && CloudServer.instance.heatLogs.size() == logs + 2);
    }

    @Test
    public void timeChangeResendsAndForegroundReconnects() {
        boundWatch();
        ActivityController<MainActivity> main = start();
        // A goal of 8000 steps is set first so the resend after the time change can be checked for
        // its value.
        Goal goal = new Goal();
        goal.sport_step = 8000;
        BLEManager.setGoal(goal);
        assertNull(StandInWatch.sent("setTime"));
        // The broadcast makes the app send the time, goal and unit again. The goal sent is not the
        // instance passed to setGoal, but it carries the same 8000 steps.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(0);
        assertNotNull(StandInWatch.sent("setTime"));
        assertNotSame(goal, StandInWatch.sent("setGoal"));
        assertEquals(8000, ((Goal) StandInWatch.sent("setGoal")).sport_step);
        assertNotNull(StandInWatch.sent("setUnit"));

        // To the background and back with the watch gone and Bluetooth off: "Bluetooth off" shows.
        main.pause().stop();
        BLEManager.disConnect();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.restart().resume();
        idle(0);
        assertEquals(app.getString(R.string.open_bluetools_to_connect_to_the_device), ShadowToast.getTextOfLatestToast());
        // And with Bluetooth on, the watch reconnects.
        main.pause().stop();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.restart().resume();
        // Five seconds of looper time for the reconnect.
        idle(5000);
        assertTrue(BLEManager.isConnected());
    }

    @Test
    public void weatherOfThePhonesPlaceGoesToTheWatch() throws Exception {
        // CloudServer is running before the watch binds and the app starts, so the weather request
        // after the sync has a server to reach.
        CloudServer.start();
        boundWatch();
        BLEManager.setWeatherSwitch(true);
        start();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network and GPS providers get the same point, so whichever of them the app listens
        // to reports it.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location here = new Location(provider);
            here.setLongitude(116.40);
            here.setLatitude(39.91);
            shadowOf(locations).simulateLocation(here);
        }
        idle(0);
        // The app stores the point under POINT_KEY with the longitude first.
        assertTrue(((String) SPUtils.get("POINT_KEY", "")).startsWith("116.40"));
        EventBusHelper.post(101);   // after a sync
        // The weather fetch runs on a server thread, so until waits for the watch to receive
        // setWeatherData before its temperature is read.
        until(() -> StandInWatch.sent("setWeatherData") != null);
        assertEquals(21, ((WeatherInfo) StandInWatch.sent("setWeatherData")).temp);
    }
    @Test
    public void callsAppNoticesAndFindPhoneBetweenPhoneAndWatch() {
        boundWatch();
        // Find-phone, the call and chat notices, and the app's toggle and phone value are all set
        // before start, so the services that start launches read them.
        BLEManager.setFindPhoneSwitch(true);
        NoticeOnOff on = new NoticeOnOff();
        on.setCallonOff(true);
        on.setWhatsapponOff(true);
        ProSpDeviceManager.setNoticeOff(on);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(true);
        AppSharedPreferencesUtils.getInstance().setPhoneValue(3);
        start();
        Intent started;
        // The condition alone skips the other services the start launched, up to AssistService's
        // intent. If AssistService was never started, getNextStartedService returns null and the
        // loop ends in a NullPointerException.
        while (!(started = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(AssistService.class.getName())) {
        }
        // Built from the intent it was started with and taken through onStartCommand, so it runs
        // as the app started it.
        AssistService assist = Robolectric.buildService(AssistService.class, started).create().startCommand(0, 1).get();

        // An incoming call still ringing after the delay goes to the watch.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+4930123456");
        // At 2900 ms of ringing nothing has reached the watch; after 100 ms more, the
        // still-ringing call is sent as TYPE_CALL with its number.
        idle(2900);
        assertNull(StandInWatch.sent("setNewMessageDetailInfo"));
        idle(100);
        NewMessageInfo call = (NewMessageInfo) StandInWatch.sent("setNewMessageDetailInfo");
        assertEquals(AssistService.TYPE_CALL, call.type);
        assertEquals("+4930123456", call.number);

        // A WhatsApp message goes, an app left off does not.
        IntelligentNotificationService listener = Robolectric.buildService(IntelligentNotificationService.class).create().get();
        listener.onNotificationPosted(notice("com.whatsapp", "Anna", "See you at 8"));
        NewMessageInfo message = (NewMessageInfo) StandInWatch.sent("setNewMessageDetailInfo");
        assertEquals(IntelligentNotificationService.TYPE_WHATSAPP, message.type);
        assertEquals("Anna", message.name);
        assertEquals("See you at 8", message.content);
        // This package was not switched on in NoticeOnOff, so the last message sent to the watch
        // is still the earlier one.
        listener.onNotificationPosted(notice("com.twitter.android", "Bob", "News"));
        assertEquals(message, StandInWatch.sent("setNewMessageDetailInfo"));

        // The watch looks for the phone: it rings until the switch goes off.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // ShadowMediaPlayer was given a 3000 ms entry for the default ringtone just above, so the
        // player can prepare it; onFindPhone(true, 0) starts AssistService ringing, and event 102
        // stops it.
        StandInWatch.fire(DeviceControlAppCallBack.ICallBack.class, cb -> cb.onFindPhone(true, 0));
        idle(0);
        assertTrue(assist.isRinging());
        EventBusHelper.post(102);
        idle(0);
        assertFalse(assist.isRinging());
    }

    private StatusBarNotification notice(String pkg, String title, String text) {
        // The notice is built on the chat channel with a title and a text, and the
        // StatusBarNotification carries the package name that decides whether it goes to the
        // watch.
        Notification n = new NotificationCompat.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
    }
}
