// Stands in for the AMap SDK (not served by any registry): a point in AMap (GCJ-02) coordinates.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Stored unchecked, whereas AMap clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
