package com.hiflying.smartlink;

/**
 * Stand-in for the smart-link listener of HF Wi-Fi modules (device type 1).
 */
public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
