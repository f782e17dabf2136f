/*
 * Declares the callbacks that a height-scale measurement consumer gets on top of MeasureCallback:
 * heart-rate support, bytes written to a characteristic, battery level, battery-read requests and
 * stable weight.
 */
package com.dravanex.heightscale.callback;

import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

public interface HeightScaleMeasureListener extends MeasureCallback {

    /**
     * 是否为带心率秤
     */
    void isHeartRateScale(boolean isHeartRate);

    /**
     * 写入数据回调
     */
    void onWriteScaleData(UUID uuid, byte[] data);

    /**
     * 获取电量
     */
    void onGetBatteryInfo(int battery);

    /**
     * 获取电池信息回调
     */
    void readBattery(UUID mac);

    /**
     * 获取到稳定质量的数据
     */
    void getStableWeightData(double weight);
}
