/*
 * Holds one row of the PRO_HEALTH_GPS_ITEM table: a longitude and latitude pair, a macAddress, an
 * optional Date and a key that ProHealthGpsItemDao sets after insert. No field here refers to a
 * ProHealthGps row by id.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One GPS point; linked to its track only by time.
 */
public class ProHealthGpsItem implements Serializable {
    public Long healthGpsItemId;
    public String macAddress;
    /**
     * Doubles default to 0.0, so an object saved without setting these stores 0.0 in both NOT NULL
     * REAL columns.
     */
    public double longitude;
    public double latitude;
    public Date date;

    public ProHealthGpsItem() {
    }

    /**
     * Longitude comes before latitude, matching readEntity's column order. Both are doubles, so
     * swapping them compiles without error.
     */
    public ProHealthGpsItem(Long healthGpsItemId, String macAddress, double longitude, double latitude, Date date) {
        this.healthGpsItemId = healthGpsItemId;
        this.macAddress = macAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
    }

    public Long getHealthGpsItemId() {
        return healthGpsItemId;
    }

    public void setHealthGpsItemId(Long healthGpsItemId) {
        this.healthGpsItemId = healthGpsItemId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
