/*
 * The only implementation shown, the one SmartConfigFactory returns, ignores both calls.
 */
package com.winnermicro.smartconfig;

/**
 * Stand-in for the smart-config interface of WM Wi-Fi modules (device type 6).
 */
public interface ISmartConfig {
    void startConfig(String password);

    void stopConfig();
}
