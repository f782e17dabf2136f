package com.vallelia.hama.module.device;

import static com.vallelia.hama.module.home.WatchDay.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.DeviceConfigHelper;
import com.vallelia.hama.common.http.CloudServer;
import com.vallelia.hama.util.UpdateAgpsUtil;
import com.vallelia.hama.module.bind.ScanDeviceActivityTest;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.FunctionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    /**
     * Replaced by every tab() call; the view lookups below read this activity, so an activity made
     * earlier is no longer checked.
     */
    private FragmentActivity host;

    @Before
    public void boundWatch() {
        boundWatch(false);
    }

    /**
     * Profile flags are set after StandInWatch.reset and before BLEManager connects, so the
     * function table the app reads carries them; ex_gps decides whether the AGPS row can appear.
     */
    private void boundWatch(boolean gps) {
        CloudServer.start();
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        StandInWatch.reset();
        StandInWatch.profile().functions.ex_gps = gps;
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        BLEDevice watch = new BLEDevice();
        watch.mDeviceAddress = StandInWatch.profile().mac;
        BLEManager.connect(watch);
        BLEManager.bind();
        // Runs the queued connect and bind work before the preferences below are written.
        idle();
        // DEVICE_ID marks this watch as the bound one. A sync time of 0 makes the tab show the
        // sync_time_null text.
        SPUtils.put("DEVICE_ID", StandInWatch.profile().deviceId);
        SPUtils.put("SYNCH_TIME_KEY", 0L);
        DeviceConfigHelper.initDefaultConfig();
        FunctionHelper.refreshSupportFunctionInfo();
    }

    private DeviceFragment tab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceFragment tab = new DeviceFragment();
        // commitNow attaches the fragment at once, and idle then runs the work it queued, such as
        // reading the watch.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return tab;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return host.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheBoundWatchAndOneRowPerFeature() {
        tab();
        assertEquals("Stand-in Watch", text(R.id.tv_device_name));
        assertTrue(text(R.id.tv_mac).contains("C0:FF:EE:00:00:01"));
        assertTrue(text(R.id.tv_device_version).endsWith("V10"));
        assertTrue(text(R.id.tv_battery).contains("80%"));
        assertEquals(host.getString(R.string.sync_time_null), text(R.id.tv_sync_time));
        assertEquals(host.getString(R.string.unbind), text(R.id.tv_bind_state));
        assertTrue(shown(R.id.il_remind_phone) && shown(R.id.il_take_photos) && shown(R.id.il_remind_walk)
                && shown(R.id.il_device_update) && shown(R.id.it_notice_lift_wrist));
        assertFalse(shown(R.id.item_health_care) || shown(R.id.agps_update) || shown(R.id.il_language));

        // After the disconnect, a new tab still shows the stored watch name, but the battery reads
        // dashes instead of a level.
        BLEManager.disConnect(); // out of reach, the tab still shows the watch it knows
        idle();
        tab();
        assertEquals("Stand-in Watch", text(R.id.tv_device_name));
        assertTrue(text(R.id.tv_battery).contains("--"));
    }

    @Test
    public void unbindAndForcedUnbindWipeTheLocalState() {
        tab();
        host.findViewById(R.id.tv_bind_state).performClick();
        // The unbind dialog's delete button. After idle, the app is no longer bound, DEVICE_ID is
        // reset to 0 and FIRST_SYNC is set, so the button offers bind again.
        ShadowDialog.getLatestDialog().findViewById(R.id.unbund_dialog_delete_device).performClick();
        idle();
        assertFalse(BLEManager.isBind());
        assertEquals(0, (int) (Integer) SPUtils.get("DEVICE_ID", -1));
        assertTrue((Boolean) SPUtils.get("FIRST_SYNC", false));
        assertEquals(host.getString(R.string.bind), text(R.id.tv_bind_state));

        // A second bound setup; event 302 posted on the event bus must then wipe the same state
        // without any dialog.
        boundWatch(); // the watch says it is not bound: event 302
        tab();
        EventBusHelper.post(302);
        idle();
        assertFalse(BLEManager.isBind());
        assertEquals(0, (int) (Integer) SPUtils.get("DEVICE_ID", -1));
        assertEquals(host.getString(R.string.bind), text(R.id.tv_bind_state));
    }

    @Test
    public void firmwareCheckRedDotThenUpdateToSuccess() throws Exception {
        // Bluetooth is switched on and storage write permission is granted before the tab opens,
        // ready for the firmware check and the download.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab();
        TextView version = host.findViewById(R.id.il_device_update).findViewById(R.id.value);
        // A newer firmware on the server shows as a left compound drawable on the version value;
        // the check runs off the main thread, so the test waits for the drawable with
        // ScanDeviceActivityTest.until.
        ScanDeviceActivityTest.until(() -> version.getCompoundDrawables()[0] != null); // the red dot
        host.findViewById(R.id.il_device_update).performClick();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceUpdateActivity.class.getName(), open.getComponent().getClassName());

        // Built from the started intent, so the update screen gets whatever extras the tab put in
        // it.
        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, open).setup().get();
        update.findViewById(R.id.layout_update_button).performClick();
        TextView title = update.findViewById(R.id.tv_new_version_title);
        // Waits for the success title; the progress text must then read 100%.
        ScanDeviceActivityTest.until(() -> update.getString(R.string.upgrade_success).equals(title.getText().toString()));
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_update_progress)).getText().toString());
        // A fresh tab reads the version back from the watch, and it must now end in V12 where it
        // began at V10.
        tab(); // the watch now runs the version it was given
        assertTrue(text(R.id.tv_device_version).endsWith("V12"));
    }

    @Test
    public void agpsFileGoesToTheWatchByHandFromTheTab() throws Exception {
        boundWatch(true);
        AGPSUpdateModeSettingActivity mode = Robolectric.buildActivity(AGPSUpdateModeSettingActivity.class).setup().get();
        android.widget.ListView modes = mode.findViewById(R.id.auto_detect_lv);
        // Row 1 of the mode list picks manual updates; saving stores agps_update_mode 1, which the
        // tab reads when it opens.
        shadowOf(modes).performItemClick(1); // manual
        mode.findViewById(R.id.layout_right).performClick();
        assertEquals(1, (int) (Integer) SPUtils.get("agps_update_mode", 0));

        DeviceFragment tab = tab(); // looks for a newer AGPS file and downloads it
        ScanDeviceActivityTest.until(() -> UpdateAgpsUtil.getInstance().has_new_version);
        // Hiding and then showing the tab in the same activity runs its check a second time, now
        // with the file the first check downloaded.
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow(); // looks again: the file is current
        // Twenty rounds of 20 ms sleeps and idles, about 400 ms, let the second check's background
        // result reach the main thread before layout_agps is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(shown(R.id.layout_agps));
        // The manual send: its progress dialog must reach 100%, the AGPS row then hides, and the
        // update time is stored.
        host.findViewById(R.id.iv_update_or_cancel).performClick();
        idle();
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(shown(R.id.layout_agps));
        assertTrue((Long) SPUtils.get("agps_update_time", 0L) > 0);
    }

    @Test
    public void ubloxWatchGetsTheSeededAgpsFile() throws Exception {
        boundWatch(true);
        // The u-blox flag reaches the app only after the function tables are fetched again and the
        // support info is refreshed.
        StandInWatch.profile().functions.ex_table_main8_ublox_model = true;
        BLEManager.getFunctionTables();
        FunctionHelper.refreshSupportFunctionInfo();
        SPUtils.put("agps_update_mode", 1); // by hand
        tab(); // fetches the u-blox offline data
        // Waits for the seeded file to be saved under AGPS_PATH before sending it.
        ScanDeviceActivityTest.until(() -> new File(Constants.AGPS_PATH, "agps.ubx").exists());
        UpdateAgpsUtil.getInstance().updateAgps(done -> { });
        idle();
        assertEquals("AGPS cep_pak sample data", StandInWatch.profile().agps);
    }
}
