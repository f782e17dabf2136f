/*
 * Common base for scale decoders. Subclasses implement decodeData for incoming values and use the
 * helpers here: buildData and decodeWeight turn raw numbers into BleScaleData, buildBean pairs
 * that data with a user, and changeMeasureState records and reports the state. The callback given
 * at construction is the only receiver of state changes, and it may be null.
 */
package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

/**
 * Shared part of the scale decoders. A decoder is made once the scale is connected, so it starts
 * in state 1; timers run on the main thread.
 */
public abstract class BaseScaleDecoder {
    protected BleScale mScale;
    protected BleUser mUser;
    protected int mBleState = 1;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected int scaleVersion;
    protected int bleVersion;
    private final MeasureCallback measureCallback;

    public BaseScaleDecoder(BleScale scale, BleUser user, MeasureCallback callback) {
        this.mScale = scale;
        this.mUser = user;
        this.measureCallback = callback;
    }

    /**
     * Called with each received value and the characteristic UUID it came from.
     */
    public abstract void decodeData(UUID uuid, byte[] value);

    protected void changeMeasureState(int newState) {
        // Stored before notifying, so code reached from the callback reads the new state.
        mBleState = newState;
        if (measureCallback != null) {
            measureCallback.onMeasureStateChange(newState);
        }
    }

    /**
     * The measured resistances are kept as the true ones; they count as the measurement's
     * resistances only when the impedance measurement was complete.
     */
    protected BleScaleData buildData(double weight, Date measureTime, int resistance50, int resistance500, boolean resistanceOk) {
        BleScaleData data = new BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        // With resistanceOk false, 500 and 480 stay as the true resistances, but both resistance
        // fields become 0.
        data.setResistance50(resistanceOk ? resistance50 : 0);
        data.setResistance500(resistanceOk ? resistance500 : 0);
        return data;
    }

    protected ScaleMeasuredBean buildBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(user);
        return bean;
    }

    /**
     * Raw weight over the scale's divisor, to two decimals: 7018 over 100 is 70.18 kg.
     */
    protected double decodeWeight(int raw, double divisor) {
        // HALF_UP rounds 7015 over 1000, which is 7.015, up to 7.02. A divisor of 0 throws
        // ArithmeticException.
        return new BigDecimal(raw).divide(new BigDecimal(divisor), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
