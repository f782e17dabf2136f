/*
 * Process-wide slot for one BleScaleConfig, created eagerly. It returns null until set. A config
 * set for one connection stays until another set replaces it, so whatever reads it next sees that
 * config.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

/**
 * Holds the scale settings of the current connection; the connect calls set it before a decoder is
 * made.
 */
public class ScaleConfigManager {
    private static final ScaleConfigManager instance = new ScaleConfigManager();
    private BleScaleConfig scaleConfig;

    public static ScaleConfigManager getInstance() {
        return instance;
    }

    public BleScaleConfig getScaleConfig() {
        return scaleConfig;
    }

    public void setScaleConfig(BleScaleConfig scaleConfig) {
        this.scaleConfig = scaleConfig;
    }
}
