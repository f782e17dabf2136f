// Stands in for the Baidu map SDK (not served by any registry): an image laid on the map as given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class GroundOverlayOptions {
    public BitmapDescriptorFactory.BitmapDescriptor image;
    public LatLng position;
    public int width, height;
    public boolean visible = true;
    public int zIndex;

    public GroundOverlayOptions image(BitmapDescriptorFactory.BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public GroundOverlayOptions dimensions(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public GroundOverlayOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
