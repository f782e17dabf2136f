/*
 * Bridges one height-scale connection to the app's broadcasts. startConnect stores the scale and
 * user, makes a MeasurePresenter for the scale's address and asks the base class to connect
 * through the BleManager returned by initializeManager. When the base reports a connection, a
 * HeightScaleDecoderImpl is made with this object as its listener, and each listener call is
 * passed on to the presenter. stopConnect and onDestroy drop the decoder and presenter, so events
 * that arrive later are ignored. startConnect must come before onDeviceConnected, because the
 * decoder is built from the stored scale and user.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;

import com.dravanex.heightscale.callback.HeightScaleDecoderImpl;
import com.dravanex.heightscale.callback.HeightScaleMeasureListener;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * Runs the connection to a height scale: once connected, a HeightScaleDecoderImpl reads its frames
 * and the measure events go out through a MeasurePresenter. The GATT link is the plain BleManager,
 * so frames to and from the scale do not travel in this build.
 */
public class HeightScaleBleServiceManager extends BleProfileServiceManager implements HeightScaleMeasureListener {
    private static final String TAG = "HeightScaleBleServiceManager";
    private static HeightScaleBleServiceManager instance;

    private BleScale scale;
    private BleUser user;
    private BleManager bleManager;
    private HeightScaleDecoderImpl decoder;
    private MeasurePresenter presenter;

    private HeightScaleBleServiceManager(Context context) {
        super(context);
    }

    /**
     * The first call's context is kept for the singleton's whole life; contexts passed to later
     * calls are ignored.
     */
    public static HeightScaleBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeightScaleBleServiceManager(context);
        }
        return instance;
    }

    /**
     * A null scale or user only logs and returns, leaving the previous connection's fields
     * untouched. Otherwise a new presenter replaces any earlier one, so events from the new
     * connection carry the new address.
     */
    public void startConnect(Context context, BleScale scale, BleUser user) {
        if (scale == null || user == null) {
            QNLogUtils.logAndWrite(TAG, "startConnect without scale or user");
            return;
        }
        this.scale = scale;
        this.user = user;
        presenter = new MeasurePresenter(scale.getMac(), context);
        onStart(scale.getMac());
    }

    /**
     * bleManager is kept after the disconnect and reused by initializeManager on the next start.
     */
    public void stopConnect() {
        if (bleManager != null) {
            bleManager.disconnect();
        }
        onDestroy();
    }

    @Override
    protected BleManager initializeManager() {
        // Reuse means every onStart call shares one BleManager.
        if (bleManager == null) {
            bleManager = new BleManager(mContext);
        }
        return bleManager;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Made after super, so the connected broadcast (state 1) has gone out before the decoder
        // exists.
        decoder = new HeightScaleDecoderImpl(scale, user, this);
    }

    @Override
    public void onDestroy() {
        decoder = null;
        // Cleared first so that state changes the decoder still reports are dropped by
        // onMeasureStateChange.
        mConnected = false;
        if (presenter != null) {
            // Sent straight to the presenter, because onMeasureStateChange would drop it now that
            // mConnected is false; receivers get state 0 on each destroy while a presenter exists.
            presenter.onMeasureStateChange(0);
        }
        presenter = null;
        // The base onDestroy removes the pending main-thread callbacks.
        super.onDestroy();
    }

    @Override
    public void onGetRealTimeWeight(double weight, double percent) {
        if (presenter != null) {
            presenter.onGetRealTimeWeight(weight, percent);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean) {
        if (presenter != null) {
            presenter.onGetData(bean);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> beans) {
        if (presenter != null) {
            presenter.onGetStoreData(beans);
        }
    }

    @Override
    public void onMeasureStateChange(int newState) {
        // Only state changes are gated on the connection; data events pass whenever a presenter
        // exists.
        if (presenter != null && mConnected) {
            presenter.onMeasureStateChange(newState);
        }
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        if (presenter != null) {
            presenter.onGetBattery(battery);
        }
    }

    @Override
    public void isHeartRateScale(boolean isHeartRate) {
        QNLogUtils.log(TAG, "heart rate scale: " + isHeartRate);
    }

    @Override
    public void onWriteScaleData(UUID uuid, byte[] data) {
        // The frame is only logged as hex; nothing reaches the scale.
        QNLogUtils.logAndWrite(TAG, "not written (no GATT link in this build): " + QNLogUtils.byte2hex(data));
    }

    @Override
    public void readBattery(UUID uuid) {
        // No read is issued; the request is only logged.
        QNLogUtils.logAndWrite(TAG, "battery not read (no GATT link in this build)");
    }

    @Override
    public void getStableWeightData(double weight) {
        // Logged only; nothing is passed to the presenter.
        QNLogUtils.log(TAG, "stable weight " + weight);
    }
}
