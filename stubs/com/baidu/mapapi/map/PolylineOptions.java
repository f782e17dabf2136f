// Stands in for the Baidu map SDK (not served by any registry): a polyline as given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public List<LatLng> points = new ArrayList<>();
    public List<Integer> colors;
    public int color;
    public int width;
    public int zIndex;

    public PolylineOptions points(List<LatLng> points) {
        // Takes any number of points, whereas Baidu's points rejects fewer than two.
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
