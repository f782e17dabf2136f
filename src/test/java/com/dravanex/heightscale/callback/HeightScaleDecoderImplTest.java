/*
 * Feeds raw notification frames to HeightScaleDecoderImpl and checks what it reports through a
 * recording HeightScaleMeasureListener: a live measurement, then a stored record announced by a
 * scale info frame. The decoder is built with a default scale config, a user 175 tall born at the
 * epoch, and the Recorder. The Recorder keeps the last live bean, the last stored list and every
 * measure state. Frames are written as ints and narrowed to bytes so values above 0x7F can be
 * typed plainly, and the live and stored measurements must decode to the same weight, height and
 * two resistances.
 */
package com.dravanex.heightscale.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HeightScaleDecoderImplTest {

    private static class Recorder implements HeightScaleMeasureListener {
        ScaleMeasuredBean data;
        List<ScaleMeasuredBean> stored;
        final List<Integer> states = new ArrayList<>();

        public void onGetRealTimeWeight(double weight, double percent) {
        }

        public void onGetData(ScaleMeasuredBean bean) {
            data = bean;
        }

        public void onGetStoreData(List<ScaleMeasuredBean> beans) {
            stored = beans;
        }

        public void onMeasureStateChange(int newState) {
            states.add(newState);
        }

        public void isHeartRateScale(boolean isHeartRate) {
        }

        public void onWriteScaleData(UUID uuid, byte[] data) {
        }

        public void onGetBatteryInfo(int battery) {
        }

        public void readBattery(UUID mac) {
        }

        public void getStableWeightData(double weight) {
        }
    }

    /**
     * Each int is cast to byte and keeps its low 8 bits, so 0xF4 (244) becomes -12.
     */
    private static byte[] frame(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private static void assertReading(BleScaleData data) {
        assertEquals(70.18, data.getWeight(), 1e-9);
        assertEquals(175.5, data.getHeight(), 1e-9);
        assertEquals(500, data.getTrueResistance50());
        assertEquals(400, data.getTrueResistance500());
    }

    @Test
    public void decodesLiveAndStoredMeasurements() {
        // A default config is installed in the shared singleton before the decoder is built, so
        // the test does not depend on what an earlier test left there.
        ScaleConfigManager.getInstance().setScaleConfig(new BleScaleConfig());
        BleUser user = new BleUser();
        user.setHeight(175);
        user.setBirthday(new Date(0));
        Recorder recorder = new Recorder();
        HeightScaleDecoderImpl decoder = new HeightScaleDecoderImpl(new BleScale(), user, recorder);

        // Too short for a measurement frame: dropped.
        decoder.decodeData(null, frame(0x10, 0x00, 0x05, 0x1B, 0x6A, 0x01, 0x01, 0xF4, 0x01, 0x90, 0x00, 0x06, 0xDB, 0x00, 0x00));
        // Nothing reached onGetData, so the 15-byte frame was dropped; the next call sends the
        // same bytes with one more zero, 16 in all, and is decoded.
        assertNull(recorder.data);

        // Stable weight with impedance, no heart rate.
        decoder.decodeData(null, frame(0x10, 0x00, 0x05, 0x1B, 0x6A, 0x01, 0x01, 0xF4, 0x01, 0x90, 0x00, 0x06, 0xDB, 0x00, 0x00, 0x00));
        assertReading(recorder.data.getData());
        // Only the last reported state is checked, so other states may come before 9.
        assertEquals(9, (int) recorder.states.get(recorder.states.size() - 1));

        // Scale info announcing one stored record, divisor 100, then the record itself.
        decoder.decodeData(null, frame(0x12, 0x00, 0x06, 0, 0, 0, 0, 0, 0, 0x02, 0x01, 0x03, 0, 0x01, 0));
        // Sent after the info frame that announced one record; the stored list must then hold
        // exactly that one record.
        decoder.decodeData(null, frame(0x23, 0x00, 0x07, 0x01, 0x00, 0xF1, 0x53, 0x65,
                0x1B, 0x6A, 0x01, 0xF4, 0x01, 0x90, 0x00, 0x06, 0xDB));
        assertEquals(1, recorder.stored.size());
        assertReading(recorder.stored.get(0).getData());
        // The record's time must match a fixed epoch value to the millisecond.
        assertEquals(1700000000000L, recorder.stored.get(0).getData().getMeasureTime().getTime());
    }
}
