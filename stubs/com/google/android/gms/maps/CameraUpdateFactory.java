// Stands in for the Google Maps SDK (play-services-maps, not served): camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    /** A camera move: a centre and a zoom (negative: keep the zoom). */
    public static class CameraUpdate {
        final LatLng target;
        final float zoom;

        CameraUpdate(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /** Centres on the box; the zoom stays as it is (the stand-in draws no tiles to fit). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The padding is ignored here, whereas Maps uses it as a pixel margin around the fitted
        // box.
        return new CameraUpdate(bounds.getCenter(), -1);
    }
}
