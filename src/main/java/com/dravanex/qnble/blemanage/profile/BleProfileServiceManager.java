/*
 * Base for the lifecycle of one connection. onStart records the device address and then asks the
 * subclass's manager to connect. The connected and disconnected callbacks set mConnected and
 * broadcast the matching state together with that address, and onDeviceReady sends a separate
 * ready broadcast. onStart must run before these callbacks, or the broadcasts carry a null
 * address.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs one scale connection: makes the BLE manager, asks it to connect and reports the connection
 * state (0 disconnected, 1 connected) and readiness as local broadcasts, which
 * ConnectionStateReceiver and the data receivers read.
 */
public abstract class BleProfileServiceManager {
    protected Context mContext;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the call came
     * from.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean mConnected;
    protected String mDeviceAddress;

    /**
     * Leaves mContext null; a subclass using this constructor must set mContext before any
     * broadcast, since sending one needs a context.
     */
    public BleProfileServiceManager() {
    }

    public BleProfileServiceManager(Context context) {
        this.mContext = context;
    }

    protected abstract BleManager initializeManager();

    protected void onStart(String address) {
        mDeviceAddress = address;
        // initializeManager runs on every start; whether the manager is reused is the subclass's
        // choice.
        initializeManager().connect(address);
    }

    public void onDeviceConnected() {
        mConnected = true;
        sendState(1);
    }

    public void onDeviceDisconnected() {
        mConnected = false;
        sendState(0);
    }

    public void onDeviceReady() {
        Intent intent = new Intent("com.dravanex.ble.DEVICE_READY");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void onDestroy() {
        // A null token removes every pending callback and message of this handler, not only those
        // of one task.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void sendState(int state) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
