// Stands in for the Baidu map SDK (not served by any registry): camera moves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }

    /** Centres on the box; the zoom stays as it is (the stand-in draws no tiles to fit). */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        // width and height are ignored, whereas Baidu fits the box into that pixel area.
        return new MapStatusUpdate(bounds.getCenter(), -1);
    }
}
