/*
 * Exercises the scan-and-bind screen against StandInWatch. Scanning lists the watch, and tapping
 * it and then Bind connects and binds; the screen then finishes and starts PersonInfoActivity. A
 * watch in update mode leads to DeviceUpdateActivity instead, and a bind that works after a failed
 * one must report success. phoneReady resets the app, watch and BLE state and enables Bluetooth,
 * permissions and GPS before each test, and until() advances the main looper while scan work goes
 * on.
 */
package com.vallelia.hama.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.R;
import com.vallelia.hama.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.hama.module.device.DeviceUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {

    @Before
    public void phoneReady() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        // Reset before BLEManager starts, so no bind or record from an earlier test carries over.
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        // Bluetooth, the location and Bluetooth permissions and the GPS provider are set as a
        // ready phone has them, before any screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Runs the main looper (and lets the scan thread work) until the condition holds. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms real sleep plus 100 ms of looper time, that is about 2 s of
        // wall time and 20 s of looper time; it stops early once done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scanConnectAndBindThenProfileSetUp() throws Exception {
        ScanDeviceActivity activity = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_device);
        // The list must hold exactly one device, the watch StandInWatch offers.
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals(StandInWatch.profile().mac, ((BLEDevice) list.getAdapter().getItem(0)).mDeviceAddress);

        shadowOf(list).performItemClick(0);
        View bind = activity.findViewById(R.id.btn_bind);
        // The bind button shows only after an item is chosen, so the test waits for it instead of
        // clicking at once.
        until(() -> bind.getVisibility() == View.VISIBLE);
        bind.performClick();
        // Binding completes in BLEManager first; only then does the screen finish and start the
        // profile setup.
        until(BLEManager::isBind);
        until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void watchInUpdateModeOffersTheUpdate() throws Exception {
        ScanDeviceActivity activity = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        BLEDevice dfu = new BLEDevice();
        dfu.mDeviceAddress = "C0:FF:EE:00:00:02";
        dfu.mDeviceName = "DFU";
        dfu.mDeviceId = 9001;
        dfu.mRssi = -60;
        dfu.mIsInDfuMode = true;
        // Hands a found device straight to the scan callback instead of scanning, with the
        // update-mode flag set.
        activity.onFindOne(dfu);
        // Accepts, through its positive button, the dialog offered for a watch in update mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen must receive the mode flag and the device's address as extras.
        assertTrue(update.getBooleanExtra(DeviceUpdateActivity.DFU_MODE_KEY, false));
        assertEquals("C0:FF:EE:00:00:02", update.getStringExtra(DeviceUpdateActivity.DEVICEADDR_KEY));
    }

    @Test
    public void bindThatWorksAfterOneThatFailedSaysSuccess() throws Exception {
        ScanDeviceActivity activity = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_device);
        View bind = activity.findViewById(R.id.btn_bind);
        until(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        until(() -> bind.getVisibility() == View.VISIBLE);
        bind.performClick();
        // Dropping the connection right after Bind makes this first attempt fail; the refresh
        // button then appears as the way to scan again.
        BLEManager.disConnect();
        until(() -> activity.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_refresh).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        until(() -> bind.getVisibility() == View.VISIBLE);
        bind.performClick();
        // The second attempt binds, so the result dialog checked below belongs to the successful
        // attempt.
        until(BLEManager::isBind);
        // the result dialog says the bind succeeded
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.bound_result_dialog_tv);
        assertEquals(activity.getString(R.string.bind_success), result.getText().toString());
    }
}
