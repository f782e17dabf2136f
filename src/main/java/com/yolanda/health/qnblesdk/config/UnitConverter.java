/*
 * Maps QNUnit codes 0 to 3 onto the scales' codes, which are distinct powers of two; kg and any
 * unknown code both give 1.
 */
package com.yolanda.health.qnblesdk.config;

import com.yolanda.health.qnblesdk.constant.QNUnit;

/**
 * App units (QNUnit) to the scales' unit codes: 1 kg, 2 lb, 4 jin, 8 st; anything else is kg.
 */
public class UnitConverter {

    public static int toScaleUnit(int qnUnit) {
        switch (qnUnit) {
            case QNUnit.WEIGHT_UNIT_LB:
                return 2;
            case QNUnit.WEIGHT_UNIT_JIN:
                return 4;
            case QNUnit.WEIGHT_UNIT_ST:
                return 8;
            default:
                return 1;
        }
    }
}
