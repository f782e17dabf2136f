/*
 * Holds one lazily created scanner shared by every caller of getInstance. startScan only writes a
 * log line through QNLogUtils and stopScan does nothing, so no scan state is kept and the two
 * calls may come in any order.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Scan for kitchen scale adverts. Plain stand-in: the scan and the kitchen scale advert format are
 * not in this copy of the SDK, so no scan starts.
 */
public class FoodBroadcastScanner {
    private static FoodBroadcastScanner instance;

    public static FoodBroadcastScanner getInstance(Context context) {
        if (instance == null) {
            instance = new FoodBroadcastScanner();
        }
        return instance;
    }

    public void startScan() {
        QNLogUtils.logAndWrite("FoodBroadcastScanner", "no kitchen scale scan in this build");
    }

    public void stopScan() {
    }
}
