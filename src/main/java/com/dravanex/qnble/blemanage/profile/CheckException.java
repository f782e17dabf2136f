/*
 * Turns a numeric error code into one local broadcast.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Reports a connection error code (such as 1240, 1242, 1243 for a failed WSP Wi-Fi set-up) as the
 * error broadcast ConnectionStateReceiver listens for.
 */
public class CheckException {

    /**
     * Only the code travels. Unlike the state broadcasts, no device address is attached, so
     * receivers cannot tell which device failed.
     */
    public static void sendCheckException(Context context, int code) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
