package com.dravanex.scale.decoder;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * What a decoder reports while a scale measures.
 */
public interface MeasureCallback {

    /**
     * Weight that is still changing, in kg.
     */
    void onGetRealTimeWeight(double weight, double percent);

    /**
     * The finished measurement.
     */
    void onGetData(ScaleMeasuredBean bean);

    /**
     * Measurements the scale stored while no phone was connected.
     */
    void onGetStoreData(List<ScaleMeasuredBean> beans);

    /**
     * New measure state: 5 start, 6 real-time weight, 7 impedance, 8 heart rate, 9 done; 20-35
     * and 201/202 for Wi-Fi set-up.
     */
    void onMeasureStateChange(int newState);
}
