// Stands in for the Google Maps SDK (play-services-maps, not served): a one-colour polyline as given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    /**
     * Colour and width start at 0 here, whereas Maps defaults to black and a width of 10.
     */
    public int color;
    public float width, zIndex;

    public PolylineOptions add(LatLng... list) {
        for (LatLng p : list) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
