package com.integrity_project.smartconfiglib;

/**
 * Stand-in for the smart-config listener of TI Wi-Fi modules (device type 8).
 */
public interface SmartConfigListener {
    enum SmtCfgEvent {
        FTC_SUCCESS, FTC_ERROR, FTC_TIMEOUT
    }

    void onSmartConfigEvent(SmtCfgEvent event, Exception e);
}
