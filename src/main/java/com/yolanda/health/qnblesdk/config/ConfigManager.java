/*
 * Keeps one shared QNConfig in a process-wide singleton. getConfig returns null until setConfig is
 * called, and each set replaces the last.
 */
package com.yolanda.health.qnblesdk.config;

import com.yolanda.health.qnblesdk.out.QNConfig;

/**
 * Holds the app's SDK settings.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private QNConfig config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }
}
