/*
 * Every call returns a new sender whose methods do nothing, whatever type and context are given.
 */
package com.winnermicro.smartconfig;

import android.content.Context;

/**
 * Stand-in for the smart-config factory of WM Wi-Fi modules (device type 6): its senders are
 * plain stand-ins that send nothing; no module listens on this machine.
 */
public class SmartConfigFactory {
    public ISmartConfig createSmartConfig(ConfigType type, Context context) {
        return new ISmartConfig() {
            @Override
            public void startConfig(String password) {
            }

            @Override
            public void stopConfig() {
            }
        };
    }
}
