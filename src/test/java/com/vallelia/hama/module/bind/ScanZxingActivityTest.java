/*
 * Tests binding by QR code without a real camera. A code is encoded with ZXing, turned into a raw
 * luminance frame and sent to the scanner's decode handler, as a camera frame would be. A code
 * that carries an address in the form the scanner reads binds that watch, and the screen finishes
 * and starts PersonInfoActivity. A code without one shows the invalid-address toast, closes the
 * screen and binds nothing.
 */
package com.vallelia.hama.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInWatch;
import com.vallelia.hama.R;
import com.vallelia.hama.common.zxing.android.CaptureActivityHandler;
import com.vallelia.hama.module.bind.personinfo.PersonInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanZxingActivityTest {

    @Before
    public void phoneReady() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null); // a fresh app per test
        StandInWatch.reset();
        BLEManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Only the camera permission is granted, since this screen scans with the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scanner screen with its camera running, as when the preview surface comes up. */
    private ScanZxingActivity scanner() {
        ScanZxingActivity activity = Robolectric.buildActivity(ScanZxingActivity.class).setup().get();
        // Called directly with the preview view's holder, as the system would call it when the
        // surface appears.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.view_preview)).getHolder());
        return activity;
    }

    /** A camera frame (its luminance plane) showing the QR code of text. */
    private static void showCode(ScanZxingActivity activity, String text) throws Exception {
        // 240 by 240 pixels of one byte each, so the frame is 57600 bytes.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become 0 and light ones 255, row by row at index y * size + x, like
                // the luminance plane of a camera frame.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // DECODE carries the width and height in arg1 and arg2 and the bytes as obj; idling the
        // looper lets the decode and its result run before the asserts.
        activity.getHandler().obtainMessage(CaptureActivityHandler.DECODE, size, size, frame).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeWithMacBindsThatWatch() throws Exception {
        ScanZxingActivity activity = scanner();
        showCode(activity, "https://fitness.example/bind?m=c0ffee000001");
        // The bind takes time, so the test waits until the screen finishes before checking it.
        ScanDeviceActivityTest.until(activity::isFinishing);
        assertTrue(BLEManager.isBind());
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeWithoutMacIsRefused() throws Exception {
        ScanZxingActivity activity = scanner();
        showCode(activity, "https://fitness.example/bind?id=42");
        // No wait is needed here: the refusal comes during the decode that showCode already idled
        // through.
        assertEquals(activity.getString(R.string.invalid_mac_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(BLEManager.isBind());
    }
}
