// Stands in for the Baidu map SDK (not served by any registry): the camera (centre and zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    /**
     * Baidu's MapStatus also holds rotate and overlook.
     */
    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
