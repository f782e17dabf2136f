/*
 * Converts kilograms with fixed factors and rounds half up to two decimals; any unit code other
 * than 2, 4 or 8 is treated as kg.
 */
package com.yolanda.health.qnblesdk.utils;

import java.math.BigDecimal;

/**
 * Writes a weight in kg in a scale unit (1 kg, 2 lb, 4 jin, 8 st), to two decimals.
 */
public class WeightFormatter {
    private static final double LB_PER_KG = 2.20462262;
    private static final double KG_PER_ST = 6.35029318;

    public static String format(double kg, int scaleUnit) {
        double value;
        switch (scaleUnit) {
            case 2:
                value = kg * LB_PER_KG;
                break;
            case 4:
                // Example: 60 kg gives "120.00" in jin; in lb, 60 × 2.20462262 = 132.2773572,
                // which gives "132.28".
                value = kg * 2;
                break;
            case 8:
                // Divides by kilograms per stone: 63.5 / 6.35029318 ≈ 9.99954, which gives
                // "10.00".
                value = kg / KG_PER_ST;
                break;
            default:
                value = kg;
                break;
        }
        // BigDecimal.valueOf goes through the double's shortest decimal string, so a value of
        // 2.675 rounds up to "2.68".
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
