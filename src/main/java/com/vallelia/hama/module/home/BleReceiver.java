/*
 * Turns the Bluetooth adapter's state broadcasts into EventBusHelper codes. Intermediate states
 * such as turning on or turning off post nothing, and a missing extra reads as ERROR, which also
 * posts nothing.
 */
package com.vallelia.hama.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;

/**
 * The phone's Bluetooth switch (registered by HamaFitProApp): on posts 300 (the watch reconnects,
 * a waiting scan starts), off posts 304 (a file transfer can't go on) and 305 (Bluetooth shows as
 * off).
 */
public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        DebugLog.d("BleReceiver state:" + state);
        if (state == BluetoothAdapter.STATE_ON) {
            EventBusHelper.post(300);
        } else if (state == BluetoothAdapter.STATE_OFF) {
            // Both codes are posted on every switch-off, 304 first.
            EventBusHelper.post(304);
            EventBusHelper.post(305);
        }
    }
}
