/*
 * Keeps one shared connector created on the first getInstance call. connect only logs that Lefu
 * scales are not supported and disconnect does nothing, so callers get neither a callback nor an
 * error either way.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Connection to a Lefu scale. Plain stand-in: the Lefu link and protocol are not in this copy of
 * the SDK (QNBleApi.connectDevice says this version has them switched off), so nothing connects.
 */
public class LefuBleConnector {
    private static LefuBleConnector instance;

    public static LefuBleConnector getInstance(Context context) {
        if (instance == null) {
            instance = new LefuBleConnector();
        }
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        QNLogUtils.logAndWrite("LefuBleConnector", "Lefu scales are not supported in this build");
    }

    public void disconnect() {
    }
}
