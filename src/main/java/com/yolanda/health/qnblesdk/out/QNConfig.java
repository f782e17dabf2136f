/*
 * Settings holder: unit, notCheckGPS and enhanceBleBroadcast have only getters, so they stay 0 and
 * false, while duration has only a setter.
 */
package com.yolanda.health.qnblesdk.out;

/**
 * App settings of the SDK: the weight unit (a QNUnit), whether scanning skips the location check,
 * whether the phone also advertises for broadcast scales, and how long a scan lasts (0 for no
 * limit).
 */
public class QNConfig {
    private int unit;
    private boolean notCheckGPS;
    private boolean enhanceBleBroadcast;
    private int duration;

    public int getUnit() {
        return unit;
    }

    public boolean isNotCheckGPS() {
        return notCheckGPS;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }

    /**
     * Stores any value as given, negatives included; nothing here converts or clamps it.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
