/*
 * Declares one callback that receives the new Bluetooth state as a QNBLEState.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.constant.QNBLEState;

/**
 * Told when the phone's Bluetooth is switched on or off.
 */
public interface QNBleStateListener {

    void onBleSystemState(QNBLEState state);
}
