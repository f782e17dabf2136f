// Stands in for the Baidu map SDK (not served by any registry): the map of a TextureMapView. It draws no tiles; it
// holds the camera, map type and every overlay added (markers, polylines, circles, ground overlays) until clear(),
// and its snapshot is a plain bitmap the size of the view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    /** The stand-in map has no gestures to switch. */
    public static class UiSettings {
        public void setAllGesturesEnabled(boolean enabled) {
        }
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The options of every overlay added since the last clear(), in order. */
    public final List<Object> overlays = new ArrayList<>();
    public MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
    public int mapType = MAP_TYPE_NORMAL;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in has no tiles to load: the callback runs at once (posted). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(callback::onMapLoaded);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Takes over the view's own OnTouchListener, replacing any set before, and returns false so
     * the view still handles the event.
     */
    public void setOnMapTouchListener(final OnMapTouchListener listener) {
        view.setOnTouchListener((v, event) -> {
            listener.onTouch(event);
            return false;
        });
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Returns nothing, whereas Baidu's addOverlay returns the Overlay it draws.
     */
    public void addOverlay(Object options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    /**
     * Calls only onMapStatusChangeFinish, before returning; Baidu also calls
     * onMapStatusChangeStart and onMapStatusChange.
     */
    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = new MapStatus(update.target, update.zoom < 0 ? mapStatus.zoom : update.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * Jumps at once, whereas Baidu's animateMapStatus moves the camera over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFE8E8E8);
            callback.onSnapshotReady(bitmap);
        });
    }
}
