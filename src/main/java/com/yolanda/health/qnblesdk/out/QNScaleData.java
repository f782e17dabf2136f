/*
 * Bundles a device, a user and the scale's BleScaleData; convertData fills all three in place and
 * returns this, so new QNScaleData().convertData(...) builds a filled instance, as
 * QNScaleStoreData.generateScaleData does.
 */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleScaleData;

/**
 * A measurement for the app: the scale's data with the device and user it came from. The maker's
 * body composition algorithms are not in this copy of the SDK, so the data is the scale's own.
 */
public class QNScaleData {
    private QNBleDevice device;
    private QNUser user;
    private BleScaleData data;

    /**
     * Stores the references themselves, so later changes to the passed BleScaleData show through
     * getData; nulls are accepted.
     */
    QNScaleData convertData(QNBleDevice device, BleScaleData data, QNUser user) {
        this.device = device;
        this.data = data;
        this.user = user;
        return this;
    }

    public QNBleDevice getDevice() {
        return device;
    }

    public QNUser getUser() {
        return user;
    }

    public BleScaleData getData() {
        return data;
    }
}
