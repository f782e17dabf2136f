// Stands in for the AMap SDK (not served by any registry): the map of a TextureMapView. It draws no tiles; it holds
// the camera, map type and every overlay added (markers, polylines, circles, ground overlays) until clear(), and its
// screenshot is a plain bitmap the size of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** The stand-in map has no controls or gestures to switch. */
    public static class UiSettings {
        public void setZoomControlsEnabled(boolean enabled) {
        }

        public void setRotateGesturesEnabled(boolean enabled) {
        }

        public void setMyLocationButtonEnabled(boolean enabled) {
        }

        public void setAllGesturesEnabled(boolean enabled) {
        }
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The options of every overlay added since the last clear(), in order. */
    public final List<Object> overlays = new ArrayList<>();
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 12);
    public int mapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener cameraListener;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in shows no location dot, so it never activates the source. */
    public void setLocationSource(LocationSource source) {
    }

    public float getMaxZoomLevel() {
        return 20;
    }

    public float getMinZoomLevel() {
        return 3;
    }

    /** Metres per pixel at the equator for the current zoom (256-pixel tiles). */
    public float getScalePerPixel() {
        return (float) (156543.03392 / Math.pow(2, cameraPosition.zoom));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** The stand-in has no tiles to load: the listener runs at once (posted). */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        handler.post(listener::onMapLoaded);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Returns nothing here, whereas AMap's addMarker, addPolyline, addCircle and addGroundOverlay
     * return the Marker, Polyline, Circle or GroundOverlay they draw.
     */
    public void addMarker(MarkerOptions options) {
        overlays.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        overlays.add(options);
    }

    public void addCircle(CircleOptions options) {
        overlays.add(options);
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    /**
     * Calls only onCameraChangeFinish, never onCameraChange, and does so before returning; AMap
     * calls onCameraChange while the camera moves.
     */
    public void moveCamera(CameraUpdateFactory.CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom < 0 ? cameraPosition.zoom : update.zoom);
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * durationMs is ignored: the camera jumps and onFinish runs before this returns, whereas AMap
     * animates for durationMs and calls onFinish when it ends.
     */
    public void animateCamera(CameraUpdateFactory.CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFE8E8E8);
            listener.onMapScreenShot(bitmap, 0);
        });
    }
}
