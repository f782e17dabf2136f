/*
 * Declares the callbacks for readings from a connected scale, each naming the QNBleDevice. They
 * deliver a weight as a double, a full QNScaleData, a list of stored records, an int from
 * onGetElectric, and two int status codes.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

/**
 * What the app hears from a connected scale.
 */
public interface QNScaleDataListener {

    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    void onGetScaleData(QNBleDevice device, QNScaleData data);

    /**
     * Stored records arrive together as one list in a single call.
     */
    void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList);

    void onGetElectric(QNBleDevice device, int electric);

    /**
     * Measure state: 5 start, 6 real-time weight, 7 impedance, 8 heart rate, 9 done, 10 Wi-Fi
     * set-up, 11 Wi-Fi set, 12 Wi-Fi failed.
     */
    void onScaleStateChange(QNBleDevice device, int status);

    /**
     * Scale event: 1-3 Wi-Fi set-up, 4/5 register, 6/7 visit, 8/9 delete, 10/11 user sync.
     */
    void onScaleEventChange(QNBleDevice device, int scaleEvent);
}
