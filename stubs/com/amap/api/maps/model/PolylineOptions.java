// Stands in for the AMap SDK (not served by any registry): a polyline as given.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and color start at 0 in this stub, while AMap's PolylineOptions starts with a width of 10
 * and black.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public List<Integer> colors;
    public boolean gradient;
    public int color;
    public float width, zIndex;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> list) {
        for (LatLng p : list) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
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
