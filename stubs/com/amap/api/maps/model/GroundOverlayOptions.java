// Stands in for the AMap SDK (not served by any registry): an image laid on the map as given.
package com.amap.api.maps.model;

public class GroundOverlayOptions {
    public BitmapDescriptorFactory.BitmapDescriptor image;
    public LatLng position;
    public float width, height, zIndex;

    public GroundOverlayOptions image(BitmapDescriptorFactory.BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
