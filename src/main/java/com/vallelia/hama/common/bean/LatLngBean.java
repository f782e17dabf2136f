/*
 * Holds one point of a track. Its fields are doubles, a String and a boolean, so clone gives a
 * fully separate copy that can be edited without touching the original.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * A track point: latitude, longitude, when it was taken and whether it came from GPS.
 */
public class LatLngBean implements Serializable, Cloneable {
    public double latitude;
    public double longitude;
    /** When the point was taken, as date text (yyyy-MM-dd HH:mm:ss). */
    public String currentTimeMillis;
    /**
     * Defaults to false in both constructors. Set it through the field when the point comes from
     * GPS.
     */
    public boolean isGps;

    /**
     * Leaves the coordinates at 0.0 and currentTimeMillis null.
     */
    public LatLngBean() {
    }

    /**
     * Sets only the coordinates. currentTimeMillis stays null and isGps stays false.
     */
    public LatLngBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * Uses Object.clone, which copies every field. The class implements Cloneable, so the
     * AssertionError branch cannot be reached.
     */
    @Override
    public LatLngBean clone() {
        try {
            return (LatLngBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "LatLngBean{" + latitude + "," + longitude + ", time=" + currentTimeMillis + ", isGps=" + isGps + '}';
    }
}
