// Stands in for the Google Maps SDK (play-services-maps, not served): marker images.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /** An image: a drawable resource id or a bitmap. */
    public static class BitmapDescriptor {
        public final int resourceId;
        public final Bitmap bitmap;

        BitmapDescriptor(int resourceId, Bitmap bitmap) {
            this.resourceId = resourceId;
            this.bitmap = bitmap;
        }
    }

    /**
     * No Maps initialization is needed first here, whereas Maps throws when this is called before
     * the map is initialized.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
