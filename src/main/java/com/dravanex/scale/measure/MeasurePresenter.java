/*
 * Turns each measure event into a local broadcast that newIntent tags with the current address and
 * send delivers. LocalBroadcastManager keeps these broadcasts inside the app process and delivers
 * them on the main thread after the call returns. State changes reuse the connection state action
 * and extra, so receivers see connection states and measure states on one channel.
 */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a connected scale's measure events as local broadcasts, each with the scale's address;
 * DataEventReceiver turns them into listener calls.
 */
public class MeasurePresenter {
    protected String address;
    protected Context context;

    public MeasurePresenter(String address, Context context) {
        this.address = address;
        this.context = context;
    }

    public void setDeviceAddress(String address) {
        // Affects only events sent after the change.
        this.address = address;
    }

    public void onGetRealTimeWeight(double weight, double percent) {
        Intent intent = newIntent(DecoderConst.BROADCAST_GET_REAL_TIME_WEIGHT);
        intent.putExtra(DecoderConst.EXTRA_WEIGHT, weight);
        send(intent);
    }

    public void onGetData(ScaleMeasuredBean bean) {
        Intent intent = newIntent(DecoderConst.BROADCAST_GET_REAL_TIME_DATA);
        intent.putExtra(DecoderConst.EXTRA_MEASURED_DATA, bean);
        send(intent);
    }

    public void onGetStoreData(List<ScaleMeasuredBean> beans) {
        Intent intent = newIntent(DecoderConst.BROADCAST_GET_STORE_DATA);
        // Copied because this extra needs an ArrayList; a null list throws NullPointerException
        // here.
        intent.putParcelableArrayListExtra(DecoderConst.EXTRA_STORE_DATAS, new ArrayList<>(beans));
        send(intent);
    }

    public void onGetBattery(int battery) {
        Intent intent = newIntent(DecoderConst.BROADCAST_GET_BATTERY_DATA);
        intent.putExtra(DecoderConst.EXTRA_BATTERY_DATA, battery);
        send(intent);
    }

    /**
     * Measure states share the connection state broadcast: 0 disconnected, 1 connected, 2
     * connecting, 5 and up as in MeasureCallback.
     */
    public void onMeasureStateChange(int newState) {
        Intent intent = newIntent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", newState);
        send(intent);
    }

    private Intent newIntent(String action) {
        Intent intent = new Intent(action);
        // Every event carries the address so receivers can tell scales apart; it is null if the
        // presenter was built with null.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        return intent;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
