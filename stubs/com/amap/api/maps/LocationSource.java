// Stands in for the AMap SDK (not served by any registry): a source of the blue "my location" dot.
package com.amap.api.maps;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(android.location.Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
