/*
 * Ordinals run from Unknown at 0 to PoweredOff at 4.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * The phone's Bluetooth state. QNBleApi hands out the ordinal, so the order is part of the API.
 */
public enum QNBLEState {
    Unknown, Unsupported, Unauthiorized, PoweredOn, PoweredOff
}
