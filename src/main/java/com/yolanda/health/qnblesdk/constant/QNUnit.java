/*
 * Defines weight unit codes 0 to 3 as plain int constants, which UnitConverter translates.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * Weight units an app may choose.
 */
public interface QNUnit {
    int WEIGHT_UNIT_KG = 0;
    int WEIGHT_UNIT_LB = 1;
    int WEIGHT_UNIT_JIN = 2;
    int WEIGHT_UNIT_ST = 3;
}
