/*
 * Process-wide slot for the scale info listener. It is null until set and each set replaces the
 * previous one, so readers must check for null before calling it.
 */
package com.dravanex.scale.config;

/**
 * Holds the one scale info listener.
 */
public class RealScaleInfoManager {
    private static final RealScaleInfoManager instance = new RealScaleInfoManager();
    private RealScaleInfoListener realScaleInfoListener;

    public static RealScaleInfoManager getInstance() {
        return instance;
    }

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener listener) {
        this.realScaleInfoListener = listener;
    }
}
