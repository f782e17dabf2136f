package com.mxchip.easylink;

/**
 * Stand-in for the EasyLink listener of MX Wi-Fi modules (device type 2).
 */
public interface FTCListener {
    void onFTCfinished(String status, String message);

    void isSmallMTU(int mtu);
}
