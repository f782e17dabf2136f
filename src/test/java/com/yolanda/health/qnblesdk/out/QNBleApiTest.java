/*
 * Checks under Robolectric that QNBleApi refuses a licence file URI it cannot use and a licence
 * passed as text, keeping QNBleApi.sdkInitialized false. It then checks that the user, connect and
 * discovery calls answer ERROR_NOT_INIT_SDK and that generateScaleData gives null. Each step uses
 * its own Results object to collect the codes reported.
 */
package com.yolanda.health.qnblesdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QNBleApiTest {

    /**
     * Keeps every code in arrival order. The latch opens on the first result only, so one instance
     * can also gather the codes of several calls.
     */
    private static class Results implements QNResultCallback {
        final List<Integer> codes = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onResult(int code, String msg) {
            codes.add(code);
            latch.countDown();
        }
    }

    @Test
    public void licenceIsRefusedAndTheSdkStaysClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on Bluetooth LE in Robolectric's package manager before getInstance builds the
        // API.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        QNBleApi api = QNBleApi.getInstance(app);

        // As HamaFitProApp.initQNApi calls it; the licence file is not shipped.
        Results init = new Results();
        api.initSdk("123456789", "file:///android_asset/123456789.qn", init);
        // A bounded wait, so a missing callback fails the assertion instead of hanging the test.
        assertTrue(init.latch.await(10, TimeUnit.SECONDS));
        assertEquals(CheckStatus.ERROR_FIRST_DATA_FILE_URI.getCode(), (int) init.codes.get(0));
        assertFalse(QNBleApi.sdkInitialized);

        // A licence given as text cannot be decrypted, so it is refused too.
        Results content = new Results();
        api.initSdk("123456789", "not a licence", false, content);
        // Read without waiting: if this initSdk had not called back before returning, get(0) would
        // throw.
        assertEquals(CheckStatus.ERROR_INIT_FILE.getCode(), (int) content.codes.get(0));
        assertFalse(QNBleApi.sdkInitialized);

        Results gated = new Results();
        assertNull(api.buildUser("u1", 175, "male", new Date(0), gated));
        QNBleDevice device = api.buildFlutterDevice("AA:BB:CC:DD:EE:FF", "0001");
        api.connectDevice(device, new QNUser(), gated);
        api.connectWspDevice(device, new QNWspConfig(), gated);
        api.startBleDeviceDiscovery(gated);
        int notInit = CheckStatus.ERROR_NOT_INIT_SDK.getCode();
        // Exact equality: each gated call must report once, in call order; buildFlutterDevice
        // takes no callback.
        assertEquals(java.util.Arrays.asList(notInit, notInit, notInit, notInit), gated.codes);

        // A Wi-Fi scale record's hmac cannot be checked without the cipher.
        assertNull(api.generateScaleData(new QNUser(), "0001", 70.2, 500, 400, 0, "hmac", new Date()));
    }
}
