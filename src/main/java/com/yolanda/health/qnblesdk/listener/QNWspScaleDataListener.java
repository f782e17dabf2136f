/*
 * Extends the scale data listener with three WSP callbacks: a registered QNUser, a true-or-false
 * location sync result, and the sn string read from the scale.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNUser;

/**
 * The data listener of WSP scales, with their user and bow events.
 */
public interface QNWspScaleDataListener extends QNScaleDataListener {

    void wspRegisterUserComplete(QNBleDevice device, QNUser user);

    void wspLocationSyncStatus(QNBleDevice device, boolean isSuccess);

    void wspReadSnComplete(QNBleDevice device, String sn);
}
