/*
 * Holds the scale, the user, the app's delegate and a context in final fields set once by the
 * constructor. The constructor is package-private, so only classes in this package can build a
 * handler.
 */
package com.yolanda.health.qnblesdk.out;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.listener.QNBleProtocolDelegate;

/**
 * Runs a scale's protocol over the app's own BLE link (the delegate). The protocol calls are not in
 * this copy of the SDK; the handler only holds what QNBleApi.buildProtocolHandler gives it.
 */
public class QNBleProtocolHandler {
    private final BleScale scale;
    private final BleUser user;
    private final QNBleProtocolDelegate delegate;
    private final Context context;

    /**
     * Stores the four references as given, with no null checks and no copies.
     */
    QNBleProtocolHandler(BleScale scale, BleUser user, QNBleProtocolDelegate delegate, Context context) {
        this.scale = scale;
        this.user = user;
        this.delegate = delegate;
        this.context = context;
    }
}
