// Stands in for the Google Maps SDK (play-services-maps, not served): the map of a MapView. It draws no tiles; it
// holds the camera, map type and every overlay added (markers, polylines, circles) until clear(), and its snapshot is
// a plain bitmap the size of the view.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    /** The stand-in map has no gestures to switch. */
    public static class UiSettings {
        public void setAllGesturesEnabled(boolean enabled) {
        }
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** The options of every overlay added since the last clear(), in order. */
    public final List<Object> overlays = new ArrayList<>();
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 12);
    public int mapType = MAP_TYPE_NORMAL;
    private OnCameraIdleListener idleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * These return nothing, whereas Maps returns the Polyline, Marker or Circle it drew.
     */
    public void addPolyline(PolylineOptions options) {
        overlays.add(options);
    }

    public void addMarker(MarkerOptions options) {
        overlays.add(options);
    }

    public void addCircle(CircleOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public void moveCamera(CameraUpdateFactory.CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom < 0 ? cameraPosition.zoom : update.zoom);
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /**
     * This jumps at once, whereas Maps animates the move over time.
     */
    public void animateCamera(CameraUpdateFactory.CameraUpdate update) {
        moveCamera(update);
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFE8E8E8);
            callback.onSnapshotReady(bitmap);
        });
    }
}
