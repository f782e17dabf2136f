/*
 * Fills the inherited address from the scan result's device through buildFromInfo with a null
 * model id; buildData is package-private, so only this package calls it.
 */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * A kitchen scale seen in a scan. Its advert format is not in this copy of the SDK, so only the
 * address is read.
 */
public class QNBleKitchenDevice extends QNBleDevice {

    void buildData(ScanResult result) {
        buildFromInfo(result.getDevice().getAddress(), null);
    }
}
