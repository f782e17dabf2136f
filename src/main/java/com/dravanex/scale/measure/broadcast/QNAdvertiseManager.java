/*
 * Keeps one shared advert manager whose callback is replaced on every getInstance call, so only
 * the most recent caller hears results. advertise logs a line and at once reports failure through
 * that callback; stop does nothing.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;

/**
 * The phone's own advert that broadcast scales answer to. Plain stand-in: the advert format is not
 * in this copy of the SDK, so no advert starts and the callback is told so.
 */
public class QNAdvertiseManager {
    private static QNAdvertiseManager instance;
    private AdvertiseStatusCallback callback;

    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        if (instance == null) {
            instance = new QNAdvertiseManager();
        }
        // Overwritten even when the instance already exists; passing null here silences the
        // failure report in advertise.
        instance.callback = callback;
        return instance;
    }

    public void advertise(Context context, String mac, String modelId, int unit) {
        QNLogUtils.logAndWrite("QNAdvertiseManager", "no scale advert in this build");
        if (callback != null) {
            callback.onStartFailure();
        }
    }

    public void stop(Context context) {
    }
}
