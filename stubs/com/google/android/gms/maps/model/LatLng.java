// Stands in for the Google Maps SDK (play-services-maps, not served): a point.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike Maps, this neither clamps nor wraps the values.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
