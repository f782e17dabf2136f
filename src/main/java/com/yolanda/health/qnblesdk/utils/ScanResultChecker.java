/*
 * The checks run left to right with short-circuit &&, so each getter is called only after the
 * value before it proved non-null.
 */
package com.yolanda.health.qnblesdk.utils;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * A scan result is usable when it has a device with an address and a parsed advert.
 */
public class ScanResultChecker {

    public static boolean isValid(ScanResult result) {
        return result != null && result.getDevice() != null && result.getDevice().getAddress() != null
                && result.getScanRecord() != null;
    }
}
