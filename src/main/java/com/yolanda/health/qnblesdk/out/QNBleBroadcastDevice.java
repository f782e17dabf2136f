/*
 * Fills the inherited fields by calling buildFromInfo with the scan's Bluetooth address and a null
 * model id, so type, algorithm and abilities keep their defaults.
 */
package com.yolanda.health.qnblesdk.out;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * A broadcast scale seen in a scan. Its advert format is not in this copy of the SDK, so only the
 * address is read.
 */
public class QNBleBroadcastDevice extends QNBleDevice {

    /**
     * A result whose getDevice() is null throws here; ScanResultChecker.isValid rules that case
     * out.
     */
    void buildData(Context context, ScanResult result) {
        buildFromInfo(result.getDevice().getAddress(), null);
    }
}
