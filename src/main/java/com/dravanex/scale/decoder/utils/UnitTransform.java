/*
 * Maps a Bluetooth scale's unit code to the code the broadcast scales use.
 */
package com.dravanex.scale.decoder.utils;

import com.dravanex.scale.constant.BroadcastConst;

/**
 * Unit codes between the Bluetooth scales (1 kg, 2 lb, 4 jin, 8 st) and the broadcast scales.
 */
public class UnitTransform {

    public static int bleToBroadcast(int bleUnit) {
        switch (bleUnit) {
            case 2:
                return BroadcastConst.UNIT_LB_BROADCAST;
            case 4:
                return BroadcastConst.UNIT_JIN_BROADCAST;
            case 8:
                return BroadcastConst.UNIT_ST_BROADCAST;
            // Code 1 and any unknown code, such as 3, fall back to the kilogram code.
            default:
                return BroadcastConst.UNIT_KG_BROADCAST;
        }
    }
}
