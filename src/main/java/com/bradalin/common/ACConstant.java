/*
 * Keeps the devices found by the last LAN search in one static field that any caller can read.
 */
package com.bradalin.common;

import com.bradalin.service.ACDeviceFind;

import java.util.List;

public class ACConstant {
    /**
     * The devices the last LAN search found; null until a search succeeds.
     */
    public static List<ACDeviceFind> deviceFinds;
}
