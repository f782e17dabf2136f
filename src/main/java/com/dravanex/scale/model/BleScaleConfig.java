/*
 * Holds the unit and light interval for one connection, starting at 1 (kg) and 16. The unit can be
 * changed through its setter; the interval can only be read.
 */
package com.dravanex.scale.model;

/**
 * Scale settings for one connection: the unit as the scale codes it (1 kg, 2 lb, 4 jin, 8 st) and
 * how long the scale's light stays on.
 */
public class BleScaleConfig {
    private int scaleUnit = 1;
    private int lightInterval = 16;

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getLightInterval() {
        return lightInterval;
    }
}
