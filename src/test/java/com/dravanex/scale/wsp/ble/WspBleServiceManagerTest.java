/*
 * Runs WspBleServiceManager under Robolectric with no real scale. Characteristic values are handed
 * to onDataReceived as if they were notifications, and the results come out as local broadcasts.
 * DataEventReceiver and ScaleEventReceiver from the scale SDK are registered for a device built
 * from the same MAC the BleScale uses, and they forward to a Recorder that keeps every measurement
 * and serial number. The manager is connected and told the device is connected before any data
 * arrives, and the main looper is idled once at the end so the queued broadcasts are delivered
 * before the checks.
 */
package com.dravanex.scale.wsp.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.listener.QNWspScaleDataListener;
import com.yolanda.health.qnblesdk.out.DataEventReceiver;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;
import com.yolanda.health.qnblesdk.out.ScaleEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WspBleServiceManagerTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Keeps only full measurements and serial numbers; the other callbacks are ignored.
     */
    private static class Recorder implements QNWspScaleDataListener {
        final List<QNScaleData> data = new ArrayList<>();
        final List<String> sn = new ArrayList<>();

        public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
        }

        public void onGetScaleData(QNBleDevice device, QNScaleData scaleData) {
            data.add(scaleData);
        }

        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList) {
        }

        public void onGetElectric(QNBleDevice device, int electric) {
        }

        public void onScaleStateChange(QNBleDevice device, int status) {
        }

        public void onScaleEventChange(QNBleDevice device, int scaleEvent) {
        }

        public void wspRegisterUserComplete(QNBleDevice device, QNUser user) {
        }

        public void wspLocationSyncStatus(QNBleDevice device, boolean isSuccess) {
        }

        public void wspReadSnComplete(QNBleDevice device, String readSn) {
            sn.add(readSn);
        }
    }

    /**
     * Expands a 16-bit id over the Bluetooth base UUID, so 2a25 gives
     * 00002a25-0000-1000-8000-00805f9b34fb, and narrows each int to a byte as the characteristic
     * value.
     */
    private static BluetoothGattCharacteristic value(String uuid16, int... values) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(
                UUID.fromString("0000" + uuid16 + "-0000-1000-8000-00805f9b34fb"), 0, 0);
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        c.setValue(bytes);
        return c;
    }

    @Test
    public void measurementAndSerialNumberReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        // The device is built from the same MAC that is set on the BleScale below.
        QNBleDevice device = new QNBleDevice().buildFromInfo(MAC, "0140");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Real-time data and the serial number come through two different broadcast actions, so
        // each receiver gets its own filter.
        broadcasts.registerReceiver(new DataEventReceiver(device, new QNUser(), recorder),
                new IntentFilter(DecoderConst.BROADCAST_GET_REAL_TIME_DATA));
        broadcasts.registerReceiver(new ScaleEventReceiver(device, new QNUser(), recorder),
                new IntentFilter(DecoderConst.BROADCAST_GET_WSP_BOW_SN));

        // A default config is installed in the shared singleton before the manager is used.
        ScaleConfigManager.getInstance().setScaleConfig(new BleScaleConfig());
        BleScale scale = new BleScale();
        scale.setMac(MAC);
        scale.setResistanceDisrupt(true);
        WspBleServiceManager manager = WspBleServiceManager.getInstance(app);
        manager.connect(app, scale, new BleUser());
        // Called directly, since no GATT connection is made in the test.
        manager.onDeviceConnected();

        // Stable weight 1403 x 0.05 kg with BMI 22.8, then a body composition pair one byte short.
        manager.onDataReceived(value("2a9d", 0x60, 0x7B, 0x05, 0xE8, 0x07, 3, 15, 8, 30, 0, 1, 0xE4, 0x00), 1);
        int[] body = {0x00, 0x00, 0xD7, 0x00, 0xE8, 0x07, 3, 15, 8, 30, 0, 0, 0xDC, 0x05, 0x60, 0x01, 0x10, 0x02,
                0x20, 0x03, 0x2C, 0x02, 0xF4, 0x01, 0x90, 0x01, 0x3C, 0x00, 9, 0xB4, 0x00, 0xA0, 0x00, 30, 72,
                0x52, 0x03, 2, 35};
        // The body composition value is split over two notifications. The first pair (20 + 17
        // bytes) stops at 37 of the 39 bytes and the second pair (20 + 19) carries all 39, and
        // only one measurement is expected at the listener.
        manager.onDataReceived(value("2a9c", Arrays.copyOfRange(body, 0, 20)), 1);
        manager.onDataReceived(value("2a9c", Arrays.copyOfRange(body, 20, 37)), 1);
        manager.onDataReceived(value("2a9c", Arrays.copyOfRange(body, 0, 20)), 1);
        manager.onDataReceived(value("2a9c", Arrays.copyOfRange(body, 20, 39)), 1);
        // The serial number value is the ASCII bytes S, N, 4, 2, which must arrive as SN42.
        manager.onDataReceived(value("2a25", 'S', 'N', '4', '2'), 1);
        // Local broadcasts are delivered through the main looper, so nothing reaches the Recorder
        // until the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one measurement must reach the listener from all the values sent above.
        assertEquals(1, recorder.data.size());
        BleScaleData data = recorder.data.get(0).getData();
        assertEquals(70.15, data.getWeight(), 1e-9);
        assertEquals(22.8, data.getBmi(), 1e-9);
        assertEquals(21.5, data.getBodyfat(), 1e-9);
        assertEquals(1500, data.getBmr());
        // Scrambled resistances 500/400 come back as 3*400-1.5*500 and 1.5*500-400.
        assertEquals(450, data.getResistance50());
        assertEquals(350, data.getResistance500());
        assertEquals(72, data.getHeartRate());
        assertEquals(3.5, data.getHeartIndex(), 1e-9);
        assertTrue(recorder.sn.contains("SN42"));
        manager.release();
    }
}
