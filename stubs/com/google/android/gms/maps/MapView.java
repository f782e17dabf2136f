// Stands in for the Google Maps SDK (play-services-maps, not served): the map view, a plain view holding its
// GoogleMap, which is handed over at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MapView extends View {
    public interface OnMapReadyCallback {
        void onMapReady(GoogleMap map);
    }

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    /**
     * These lifecycle calls do nothing here, whereas in Maps they must be forwarded from the host
     * for the map to load.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
