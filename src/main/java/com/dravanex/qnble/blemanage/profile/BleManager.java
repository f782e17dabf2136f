/*
 * Keeps only the address last passed to connect. connect logs that address, disconnect logs it and
 * clears it, and releaseResources clears it without writing a log line.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * The GATT link to one scale. Plain stand-in: the link itself (connecting, service discovery,
 * notifications, the write queue) is not in this copy of the SDK, so connect opens no connection
 * and no connection callback ever comes.
 */
public class BleManager {
    private static final String TAG = "BleManager";
    protected final Context context;
    private String address;

    public BleManager(Context context) {
        this.context = context;
    }

    public void connect(String address) {
        this.address = address;
        QNLogUtils.logAndWrite(TAG, "no GATT link in this build, not connecting to " + address);
    }

    public void disconnect() {
        // After a second disconnect, or after releaseResources, this line logs null.
        QNLogUtils.log(TAG, "disconnect " + address);
        address = null;
    }

    public void releaseResources() {
        address = null;
    }
}
