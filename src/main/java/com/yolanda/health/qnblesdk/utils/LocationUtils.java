/*
 * Checks and formats coordinate strings; both methods trim the value first.
 */
package com.yolanda.health.qnblesdk.utils;

import java.math.BigDecimal;

/**
 * Coordinates for WSP bow scales, in decimal degrees.
 */
public class LocationUtils {

    public static boolean isValidCoordinate(String value) {
        // Example: "-113.5" and "180" pass, "181" fails the range, and "1e2" and "+90" fail the
        // pattern; latitude gets the same 180 bound as longitude.
        if (value == null || !value.trim().matches("-?\\d{1,3}(\\.\\d+)?")) {
            return false;
        }
        return Math.abs(Double.parseDouble(value.trim())) <= 180;
    }

    /**
     * Six decimals: "113.9" becomes "113.900000".
     */
    public static String formatCoordinate(String value) {
        // Rounds half up at six decimals; an unparsable value throws NumberFormatException, and
        // isValidCoordinate accepts only values that parse.
        return new BigDecimal(value.trim()).setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
