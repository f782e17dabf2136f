/*
 * Keeps the last connection state of one scale and turns three custom broadcast actions into
 * listener calls, each passing the device stored by setDevice. Device and listener are set
 * separately, so a broadcast that arrives before setDevice reports a null device. connectState is
 * updated even with no listener, so getConnectState stays current either way.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNWiFiConfig;

/**
 * Follows the connection of the current scale from the connection broadcasts: state 0
 * disconnected, 1 connected, 2 connecting (higher states are measure states and leave it as it
 * is), readiness and errors.
 */
public class ConnectionStateReceiver extends BroadcastReceiver {
    private QNBleConnectionChangeListener listener;
    private QNBleDevice device;
    private QNWiFiConfig wiFiConfig;
    /**
     * Starts at 0, so before any broadcast the scale reads as disconnected.
     */
    private int connectState;

    public void setListener(QNBleConnectionChangeListener listener) {
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    /**
     * The Wi-Fi settings for a Wi-Fi scale's next connection. The type-100 scale service that would
     * send them is not in this copy of the SDK.
     */
    public void setWiFiConfig(QNWiFiConfig wiFiConfig) {
        this.wiFiConfig = wiFiConfig;
    }

    public int getConnectState() {
        return connectState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action returns here; a switch on a null string would throw
        // NullPointerException.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as 0 and is handled as a disconnect.
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // Example: with connectState at 1, a broadcast with state 3 returns here, so
                // connectState stays 1 and no callback runs.
                if (state > 2) {
                    return;
                }
                // State 2 is stored here but calls no listener method.
                connectState = state;
                if (listener != null && state == 1) {
                    listener.onConnected(device);
                } else if (listener != null && state == 0) {
                    listener.onDisconnected(device);
                }
                break;
            case "com.dravanex.ble.DEVICE_READY":
                if (listener != null) {
                    // Readiness is reported without looking at connectState.
                    listener.onStartInteracting(device);
                }
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                if (listener != null) {
                    // A missing error code arrives as 0; an error does not change connectState.
                    listener.onConnectError(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
                }
                break;
            default:
                break;
        }
    }
}
