// Stands in for the Google Maps SDK (play-services-maps, not served): a marker as given.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptorFactory.BitmapDescriptor icon;
    /**
     * The anchor starts at (0, 0) here, whereas Maps defaults to (0.5, 1), the bottom centre.
     */
    public float anchorU, anchorV, zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptorFactory.BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
