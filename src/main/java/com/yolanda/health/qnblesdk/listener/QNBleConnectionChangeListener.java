/*
 * Declares callbacks for one scale's link, each naming the QNBleDevice involved; onConnectError
 * also carries an int error code.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * Connection events of the scale being connected.
 */
public interface QNBleConnectionChangeListener {

    void onConnected(QNBleDevice device);

    /**
     * The scale is connected and ready to talk.
     */
    void onStartInteracting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);
}
