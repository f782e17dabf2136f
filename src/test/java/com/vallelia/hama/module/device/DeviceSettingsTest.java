/*
 * Drives each watch settings activity through its own views under Robolectric. Each test then
 * checks two things: the object StandInWatch.sent returns for the matching BLE call, and what a
 * freshly opened copy of the screen shows. connectWatch runs before every test: it resets
 * StandInWatch, connects, reads the basic info and function tables, and refreshes FunctionHelper,
 * so the screens see the watch profile's functions. The helpers share the main looper: idle and
 * await drain it, save clicks the title-bar action and drains it, and toggle and isOn reach into
 * switch rows by id and by a reflected field. The language tests also depend on CloudServer and on
 * the download directory owned by LanguageServerPresenter.
 */
package com.vallelia.hama.module.device;

import static com.vallelia.hama.module.home.WatchDay.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hamafit.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureModeV3;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.LanguageBean;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.customview.photowall.Images;
import com.vallelia.hama.customview.wheel.WheelView;
import com.vallelia.hama.module.device.takephoto.ImageDetailsOtherActivity;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.FunctionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The watch settings screens of the device tab, opened as the tab opens them, against the
 * stand-in watch: the setting reaches the watch and the reopened screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsTest {
    /**
     * The Robolectric application; content resolver, package manager and permission setup all go
     * through it.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connectWatch() {
        // Forces the 24-hour clock so that pickTime's hour index and shown times such as "22:30"
        // use 24-hour form.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        // Runs before the BLE manager starts, so each test begins from a reset StandInWatch.
        StandInWatch.reset();
        BLEManager.onApplicationCreate(app);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(device);
        // Runs the connect callbacks before the info reads, which come after the connection in
        // this order.
        idle();
        BLEManager.getBasicInfo();
        BLEManager.getFunctionTables();
        idle();
        // Called after the second idle so it works from the tables just fetched;
        // continuousHeartRateReadsBackAsContinuous repeats these three steps after changing the
        // profile.
        FunctionHelper.refreshSupportFunctionInfo();
    }

    /** Runs the main looper until done holds (background work: HTTP, unzip, app list). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, draining the looper each round so
        // callbacks posted from background threads run; the assert fails the test if done never
        // holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start, resume and makes the activity visible, so views and data
        // loaded on resume exist before the test touches them.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static void toggle(Activity screen, int id) {
        // Clicks the switch inside the row, not the row itself.
        screen.findViewById(id).findViewById(R.id.item_toggle_button).performClick();
    }

    private static boolean isOn(Activity screen, int id) {
        // Reads the row view's private isOpen field, the switch state the screen set when it
        // loaded.
        return ReflectionHelpers.getField(screen.findViewById(id), "isOpen");
    }

    /** The title-bar action, then the watch's answer. */
    private static void save(Activity screen) {
        screen.findViewById(R.id.layout_right).performClick();
        idle();
    }

    /** Turns the wheels of the time picker just shown and confirms (24-hour clock). */
    private static void pickTime(int hour, int minute) {
        // Takes the latest dialog, so this must be called right after the click that opens the
        // picker; in these tests the indices read back as the same time, e.g. 22 and 30 show
        // "22:30".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(minute);
        picker.findViewById(R.id.setTv).performClick();
    }

    @Test
    public void callReminderKeepsSwitchAndDelay() {
        // The permissions are granted up front so the screen's checks for them pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        RemindPhoneActivity screen = open(RemindPhoneActivity.class);
        toggle(screen, R.id.toggleLayout);
        ((SeekBar) screen.findViewById(R.id.phone_remind_delay)).setProgress(7);
        save(screen);
        // Advances the looper clock by one second so work posted with a delay after saving runs
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // The call switch is read from ProSpDeviceManager's stored notice settings, not from the
        // watch.
        assertTrue(ProSpDeviceManager.getNoticeOff().CallonOff);
        // A new activity is built, so the checks below see what was stored, not the old views.
        screen = open(RemindPhoneActivity.class);
        assertTrue(isOn(screen, R.id.toggleLayout));
        assertEquals(7, ((SeekBar) screen.findViewById(R.id.phone_remind_delay)).getProgress());
    }

    @Test
    public void smartNotificationsKeepTheSwitchedOnApps() throws Exception {
        // Lists the app's notification listener as enabled in secure settings, so the screen finds
        // notification access on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.hamafit.second.ui.services.IntelligentNotificationService");
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity for an extra package gives the background app list an entry; the
        // test takes it to be at index 0.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        IntelligentRemindActivity screen = open(IntelligentRemindActivity.class);
        ListView apps = screen.findViewById(R.id.listView);
        // The app list fills from a background load, so the looper is drained until the adapter
        // has rows.
        await(() -> apps.getAdapter().getCount() > 0);
        toggle(screen, R.id.toggle_switch);
        // getView with no convertView builds a fresh row bound to item 0; clicking its toggle
        // ticks that app.
        apps.getAdapter().getView(0, null, apps).findViewById(R.id.toggle).performClick();
        save(screen);
        assertTrue(AppNotifedPersenter.getInstance().isOpenNotifed());
        assertTrue(AppNotifedPersenter.getInstance().getAllApp(app).get(0).isChecked);
        // The ticked app's notification reaches the watch.
        Notification notice = new NotificationCompat.Builder(app, "chat").setContentTitle("Cara").setContentText("Hi").build();
        // The service is built by Robolectric and handed the notification directly, carrying the
        // ticked app's package.
        Robolectric.buildService(IntelligentNotificationService.class).create().get().onNotificationPosted(
                new StatusBarNotification(chat.getPackageName(), chat.getPackageName(), 1, null, 0, 0, notice, Process.myUserHandle(), null, 0));
        // The notification's title goes out as the message name.
        assertEquals("Cara", ((NewMessageInfo) StandInWatch.sent("setNewMessageDetailInfo")).name);
        screen = open(IntelligentRemindActivity.class);
        assertTrue(isOn(screen, R.id.toggle_switch));
        ListView reopened = screen.findViewById(R.id.listView);
        await(() -> reopened.getAdapter().getCount() > 0);
        // isSwitchOn is the row toggle's private state, read once the reopened list has reloaded.
        assertTrue(ReflectionHelpers.getField(reopened.getAdapter().getView(0, null, reopened).findViewById(R.id.toggle), "isSwitchOn"));
    }


    @Test
    public void sleepMonitoringWindowReachesTheWatch() {
        SleepMonitorActivity screen = open(SleepMonitorActivity.class);
        // The switch is changed before the start time so both changes are in the one save.
        toggle(screen, R.id.itSwitch);
        screen.findViewById(R.id.ilStartTime).performClick();
        pickTime(22, 30);
        save(screen);
        SleepMonitoringPara sent = (SleepMonitoringPara) StandInWatch.sent("setSleepMonitoringPara");
        assertEquals(0xAA, sent.onOff);
        assertEquals(22, sent.startHour);
        assertEquals(30, sent.startMinute);
        screen = open(SleepMonitorActivity.class);
        assertTrue(isOn(screen, R.id.itSwitch));
        // The start time is read from the row's value text.
        assertEquals("22:30", ((TextView) screen.findViewById(R.id.ilStartTime).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void walkReminderReachesTheWatch() {
        RemindWalkActivity screen = open(RemindWalkActivity.class);
        toggle(screen, R.id.itl_reminder_walk);
        ((SeekBar) screen.findViewById(R.id.remind_sport_interval)).setProgress(4);
        save(screen);
        WalkReminder sent = (WalkReminder) StandInWatch.sent("setWalkReminder");
        assertEquals(1, sent.getOnOff());
        assertEquals(400, sent.getGoalStep());
        screen = open(RemindWalkActivity.class);
        assertTrue(isOn(screen, R.id.itl_reminder_walk));
        assertEquals(4, ((SeekBar) screen.findViewById(R.id.remind_sport_interval)).getProgress());
    }

    /**
     * Returns a newly opened screen, so callers check what the screen loads, not what it kept in
     * memory.
     */
    private HeartRateAutoDetectActivity chooseHeartRateMode(int row) {
        HeartRateAutoDetectActivity screen = open(HeartRateAutoDetectActivity.class);
        ListView modes = screen.findViewById(R.id.auto_detect_lv);
        // With a null view the click goes straight to the list's item click listener, with
        // position and id both equal to row.
        modes.performItemClick(null, row, row);
        save(screen);
        return open(HeartRateAutoDetectActivity.class);
    }

    private static String checkedMode(HeartRateAutoDetectActivity screen) {
        // equalStr in the screen's adapter holds the label of the mode shown as checked.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "adapter"), "equalStr");
    }

    @Test
    public void heartRateModeReachesTheWatch() {
        HeartRateAutoDetectActivity reopened = chooseHeartRateMode(1);
        assertEquals(0xAA, ((HeartRateMeasureMode) StandInWatch.sent("setHeartRateMeasureMode")).mode);
        // Row 1 is checked against entry 1 of hr_mode_array.
        assertEquals(app.getResources().getStringArray(R.array.hr_mode_array)[1], checkedMode(reopened));
    }

    /** V3 watches: "continuous" goes out as the mode the app reads back as continuous. */
    @Test
    public void continuousHeartRateReadsBackAsContinuous() {
        // Changing the profile alone does not reach the app; the tables are fetched and refreshed
        // again, as in connectWatch, before the screen opens.
        StandInWatch.profile().functions.ex_main4_v3_hr_data = true;
        BLEManager.getFunctionTables();
        idle();
        FunctionHelper.refreshSupportFunctionInfo();
        HeartRateAutoDetectActivity reopened = chooseHeartRateMode(0);
        // With the V3 function set, the V3 call is the one the watch gets.
        assertEquals(0x89, ((HeartRateMeasureModeV3) StandInWatch.sent("setHeartRateMeasureModeV3")).mode);
        assertEquals(app.getString(R.string.hr_continue_test), checkedMode(reopened));
    }

    @Test
    public void bloodOxygenAutoMeasureReachesTheWatch() {
        BloodOxygenActivity screen = open(BloodOxygenActivity.class);
        // Auto measuring starts on for this profile, so one toggle turns it off.
        assertTrue(isOn(screen, R.id.item_blood_oxygen_toggle));
        toggle(screen, R.id.item_blood_oxygen_toggle);
        save(screen);
        assertEquals(0x55, ((SPO2Param) StandInWatch.sent("setSPO2Param")).onOff);
        assertFalse(isOn(open(BloodOxygenActivity.class), R.id.item_blood_oxygen_toggle));
    }

    @Test
    public void sportRecognitionReachesTheWatchAndAllSwitchesReadBack() {
        SportSwitchActivity screen = open(SportSwitchActivity.class);
        toggle(screen, R.id.it_auto);
        // Turning on auto recognition already shows the walk switch on, before saving.
        assertTrue(isOn(screen, R.id.it_walk));
        toggle(screen, R.id.it_auto_pause);
        toggle(screen, R.id.it_auto_end);
        save(screen);
        ActivitySwitch sent = (ActivitySwitch) StandInWatch.sent("setActivitySwitch");
        // Each of the three fields holds 1 for a switch turned on.
        assertEquals(1, sent.autoIdentifySportWalk);
        assertEquals(1, sent.autoPauseOnOff);
        assertEquals(1, sent.autoEndRemindOnOffOnOff);
        screen = open(SportSwitchActivity.class);
        assertTrue(isOn(screen, R.id.it_walk));
        assertTrue(isOn(screen, R.id.it_auto_pause));
        assertTrue(isOn(screen, R.id.it_auto_end));
    }

    @Test
    public void raiseToWakeAndFactoryResetReachTheWatch() {
        NoticeWristActivity screen = open(NoticeWristActivity.class);
        toggle(screen, R.id.it_notice_lift_wrist);
        save(screen);
        assertEquals(0x55, ((UpHandGesture) StandInWatch.sent("setUpHandGesture")).onOff);
        assertFalse(isOn(open(NoticeWristActivity.class), R.id.it_notice_lift_wrist));

        // reset[0] records success and reset[1] error; an array lets the anonymous view set them.
        boolean[] reset = new boolean[2];
        IDeviceSetView<Object> view = new IDeviceSetView<Object>() {
            @Override
            public void success(Object o) {
                reset[0] = true;
            }

            @Override
            public void error(Exception e) {
                reset[1] = true;
            }
        };
        new DeviceSetPresenter().setOneKeyReset(view);
        // The reset completes on the looper, so success is checked only after idle.
        idle();
        assertTrue(reset[0]);
        BLEManager.disConnect();
        // No idle follows, so the error without a connection is reported within this call.
        new DeviceSetPresenter().setOneKeyReset(view);
        assertTrue(reset[1]);
    }

    /** The watch set to the given language, then its language screen against the stand-in server. */
    private LanguageServerActivity openLanguageScreen(int watchLanguage) {
        // The list comes from AbstractHttpManager.BASE_URL when the screen opens, so CloudServer
        // starts first; languageListFailingOnceIsReloaded covers it not running.
        CloudServer.start();
        Units units = new Units();
        units.language = watchLanguage;
        units.timeMode = 1;
        BLEManager.setUnit(units);
        // Lets the watch take the new units before the screen reads them.
        idle();
        return open(LanguageServerActivity.class);
    }

    @Test
    public void languagePackIsDownloadedSentAndChosen() throws Exception {
        LanguageServerActivity screen = openLanguageScreen(2);
        ListView server = screen.findViewById(R.id.lvLanguage);
        // The server lists two packs, Deutsch at index 0.
        await(() -> server.getAdapter().getCount() == 2);
        assertEquals("Deutsch", ((com.vallelia.hama.common.bean.LanguageBean) server.getAdapter().getItem(0)).getLanguage());
        // The download icon of row 0 starts download, unzip and send; the screen finishes when
        // done.
        server.getAdapter().getView(0, null, server).findViewById(R.id.ivDown).performClick();
        await(screen::isFinishing);
        // Choosing Deutsch sends language 4 in the units.
        assertEquals(4, ((Units) StandInWatch.sent("setUnit")).language);
        LanguageServerActivity reopened = open(LanguageServerActivity.class);
        // The language in use is read after the screen opens, so the looper runs first.
        idle();
        assertEquals("Deutsch", ReflectionHelpers.getField(reopened, "useLanguage"));
    }

    /** The server's language list fails once: the reload button shows and loads it. */
    @Test
    public void languageListFailingOnceIsReloaded() throws Exception {
        // Port 1 on the loopback address is not served, so the list request fails; CloudServer
        // starts only after the failure.
        AbstractHttpManager.BASE_URL = "http://127.0.0.1:1/";
        LanguageServerActivity screen = open(LanguageServerActivity.class);
        // The progress bar hides once the request ends; only then is the reload layout expected.
        await(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_reload).getVisibility());
        CloudServer.start();
        screen.findViewById(R.id.layout_reload).performClick();
        ListView server = screen.findViewById(R.id.lvLanguage);
        await(() -> server.getAdapter().getCount() == 2);
    }

    /**
     * A pack download cancelled before it ends never reaches the watch. A pack kept on the phone
     * that does not unzip fails, and another pack can then be sent; closing the screen while such
     * a pack unzips does not crash.
     */
    @Test
    public void cancelledOrBrokenPackSendsNothingAndTheListStaysUsable() throws Exception {
        LanguageServerActivity screen = openLanguageScreen(2);
        ListView server = screen.findViewById(R.id.lvLanguage);
        await(() -> server.getAdapter().getCount() == 2);
        // mPersenter is private, so the presenter is read by reflection to cancel and to find its
        // directory.
        LanguageServerPresenter presenter = ReflectionHelpers.getField(screen, "mPersenter");
        LanguageBean german = (LanguageBean) server.getAdapter().getItem(0);
        LanguageBean french = (LanguageBean) server.getAdapter().getItem(1);
        // Packs are stored in the presenter's dir as the language name plus ".zip".
        File dir = ReflectionHelpers.getField(presenter, "dir");
        File germanPack = new File(dir, german.language + ".zip");
        File frenchPack = new File(dir, french.language + ".zip");
        // Removing the French pack forces a fresh download instead of reusing a kept file.
        frenchPack.delete();
        synchronized (CloudServer.instance) { // the server holds the download back until the cancel
            server.getAdapter().getView(1, null, server).findViewById(R.id.ivDown).performClick();
            presenter.cancel();
        }
        // The file still grows to the server's full size; the checks below show it is not used.
        await(() -> frenchPack.length() == french.getResource().getFileSize());
        // Half a second more of looper work so a late send would show before the asserts.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        // Language 2, from openLanguageScreen, is still the last one sent.
        assertEquals(2, ((Units) StandInWatch.sent("setUnit")).language);
        assertFalse(screen.isFinishing());
        // A zero-filled file of the right size is kept for German, so no download happens and the
        // unzip fails with the set_fail toast.
        Files.write(germanPack.toPath(), new byte[(int) german.getResource().getFileSize()]);
        server.getAdapter().getView(0, null, server).findViewById(R.id.ivDown).performClick();
        await(() -> app.getString(R.string.set_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The French pack, already on the phone in full, now unzips and goes out as language 3.
        server.getAdapter().getView(1, null, server).findViewById(R.id.ivDown).performClick();
        await(screen::isFinishing);
        assertEquals(3, ((Units) StandInWatch.sent("setUnit")).language);
        // A controller is kept so this screen can be driven through pause, stop and destroy.
        ActivityController<LanguageServerActivity> closed = Robolectric.buildActivity(LanguageServerActivity.class,
                new Intent(app, LanguageServerActivity.class)).setup();
        LanguageServerPresenter unzipping = ReflectionHelpers.getField(closed.get(), "mPersenter");
        ListView list = closed.get().findViewById(R.id.lvLanguage);
        await(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivDown).performClick();
        // The screen is destroyed while the German pack unzips; await then checks that the
        // presenter's isHandler turns false.
        closed.pause().stop().destroy();
        await(() -> !unzipping.isHandler());
        // The packs are deleted so later tests start with an empty directory.
        germanPack.delete();
        frenchPack.delete();
    }

    /** The watch is set to Romanian: the language screen shows it in use, and saving keeps it. */
    @Test
    public void watchInRomanianIsShownAndKeptOnSave() {
        // Adding 10 to the profile's languages lets the watch take and report language 10.
        StandInWatch.profile().languages.add(10);
        LanguageServerActivity screen = openLanguageScreen(10);
        idle();
        assertEquals("România", ReflectionHelpers.getField(screen, "useLanguage"));
        save(screen);
        // Saving without choosing sends the language in use, 10, unchanged.
        assertEquals(10, ((Units) StandInWatch.sent("setUnit")).language);
    }

    @Test
    public void alarmsAreAddedSwitchedAndReadBack() {
        AlarmListActivity screen = open(AlarmListActivity.class);
        // The title-bar action here adds an alarm: a time picker first, then a type list.
        screen.findViewById(R.id.layout_right).performClick();
        pickTime(7, 30);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Type row 2 is sent as type 2 and shown as "Sport" on the list row.
        shadowOf(types).clickOnItem(2);
        idle();
        // sent returns the whole alarm list, so a size of 1 means only the new alarm went out.
        List<Alarm> sent = (List<Alarm>) StandInWatch.sent("setAlarm");
        assertEquals(1, sent.size());
        assertEquals(7, sent.get(0).hour);
        assertEquals(30, sent.get(0).minute);
        assertEquals(2, sent.get(0).type);
        assertTrue(sent.get(0).on_off);
        screen = open(AlarmListActivity.class);
        ListView list = screen.findViewById(R.id.lv_alarm);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sport", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_set_title_tv)).getText().toString());
        // Clicking the row switches that alarm, and the list is sent again with on_off false.
        list.performItemClick(null, 0, 0);
        idle();
        assertFalse(((List<Alarm>) StandInWatch.sent("setAlarm")).get(0).on_off);
    }

    @Test
    public void sedentaryReminderReachesTheWatch() {
        RemindSportSetActivity screen = open(RemindSportSetActivity.class);
        toggle(screen, R.id.itl_remind_sport);
        // The end-time row opens the picker; 18:00 goes out as end hour 18.
        screen.findViewById(R.id.remind_sport_end).performClick();
        pickTime(18, 0);
        save(screen);
        LongSit sent = (LongSit) StandInWatch.sent("setLongSit");
        assertTrue(sent.isOnOff());
        assertEquals(18, sent.getEndHour());
        assertTrue(isOn(open(RemindSportSetActivity.class), R.id.itl_remind_sport));
    }

    @Test
    public void healthCareSwitchReachesTheWatch() {
        HealthCareActivity screen = open(HealthCareActivity.class);
        toggle(screen, R.id.it_health_care);
        save(screen);
        // The health care switch goes out in the Menstrual object.
        assertEquals(0xAA, ((Menstrual) StandInWatch.sent("setMenstrual")).on_off);
        assertTrue(screen.isFinishing());
        assertTrue(isOn(open(HealthCareActivity.class), R.id.it_health_care));
    }

    @Test
    public void musicControlSendsTheSwitchAndKeepsThePlayer() throws Exception {
        // An activity that opens audio files gives the player list an entry, taken to be at index
        // 0.
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        audio.addDataScheme("file");
        audio.addDataType("audio/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, audio);
        MusicControlActivity screen = open(MusicControlActivity.class);
        toggle(screen, R.id.it_music_control);
        ((ListView) screen.findViewById(R.id.lv_music)).performItemClick(null, 0, 0);
        save(screen);
        assertEquals(true, StandInWatch.sent("setMusicSwitch"));
        // The chosen player's package is kept in ProSpDeviceManager; only the switch is sent.
        assertEquals("org.example.player", ProSpDeviceManager.getMusicPlayPackageName());
        screen = open(MusicControlActivity.class);
        assertTrue(isOn(screen, R.id.it_music_control));
        // selectItem in the reopened list's adapter marks the stored player as row 0.
        assertEquals(0, (int) ReflectionHelpers.getField(((ListView) screen.findViewById(R.id.lv_music)).getAdapter(), "selectItem"));
    }

    @Test
    public void watchShutterTakesPicturesThePhotoViewerShows() throws Exception {
        // Old photos are removed so the count after one shutter event is exactly one.
        for (String old : Images.getImages()) {
            new File(old).delete();
        }
        CameraActivity camera = open(CameraActivity.class);
        // Opening the camera screen itself sends enterCameraMode.
        assertEquals(true, StandInWatch.sent("enterCameraMode"));
        // fire hands TAKE_PHOTO to each registered control callback, as the watch's shutter does.
        StandInWatch.fire(DeviceControlAppCallBack.ICallBack.class,
                cb -> cb.onControlEvent(DeviceControlAppCallBack.DeviceControlEventType.TAKE_PHOTO));
        idle();
        List<String> photos = Images.getImages();
        assertEquals(1, photos.size());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photos.get(0))) {
            in.read(head);
        }
        // The & 0xFF keeps the signed bytes from extending; 0xFF and 0xD8 give (0xFF << 8) | 0xD8
        // = 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        camera.findViewById(R.id.iv_photo).performClick();
        // The photo thumbnail starts the viewer, which is built from that intent.
        Intent viewer = shadowOf(camera).getNextStartedActivity();
        ImageDetailsOtherActivity photo = Robolectric.buildActivity(ImageDetailsOtherActivity.class, viewer).setup().get();
        // With one photo the viewer shows page 1 of 1.
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.page_text)).getText().toString());
        StandInWatch.fire(DeviceControlAppCallBack.ICallBack.class,
                cb -> cb.onControlEvent(DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA));
        idle();
        // CLOSE_CAMERA from the watch finishes the camera screen.
        assertTrue(camera.isFinishing());
    }
}
