/*
 * Process-wide holder of one ScanConfig, created eagerly. getConfig returns null until setConfig
 * is called, and each set replaces the previous config.
 */
package com.dravanex.qnble.scanner;

/**
 * Holds the scan settings; QNBleApi sets the default once the licence is accepted.
 */
public class ScanConfigManager {
    private static final ScanConfigManager instance = new ScanConfigManager();
    private ScanConfig config;

    public static ScanConfigManager getInstance() {
        return instance;
    }

    public ScanConfig getConfig() {
        return config;
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }
}
