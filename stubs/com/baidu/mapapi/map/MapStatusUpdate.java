// Stands in for the Baidu map SDK (not served by any registry): a camera move, to a point or to fit a box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    /**
     * A negative zoom makes BaiduMap.setMapStatus keep the current zoom.
     */
    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
