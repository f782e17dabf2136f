/*
 * Classifies scan results: every result is reported as not a QN scale and given type 0, whatever
 * the advert contains.
 */
package com.dravanex.scale.utils;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * Tells scales from their adverts. The advert formats are not in this copy of the SDK, so no
 * advert is taken for a scale and none has a type.
 */
public class ScaleBleUtils {

    public static boolean isQNScale(ScanResult result) {
        return false;
    }

    public static int checkScaleType(ScanResult result) {
        return 0;
    }
}
