/*
 * Baidu implementation of BaseMap: it holds a TextureMapView and its map, turns LatLngBeans into
 * Baidu LatLngs, and draws a sport track as a polyline with start and end markers, numbered mile
 * markers, a dimming or hiding overlay and a snapshot. Coordinates are converted before drawing:
 * setLatLngBeanList converts GPS points with convert and shifts points inside China with
 * MapHelper.gaoDeToBaidu, and addPolylineAndMove shifts live points the same way. initMapView must
 * be called before the others; most methods return quietly while the map is null, but
 * setIsHideMapView, drawPolyline, preDrawAllAndShot and showOrHideMap use it directly. The zoom
 * chosen by a user gesture is remembered and reused by animateCamera.
 */
package com.vallelia.hama.common.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMap;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.GpsCoordinateUtils;

import java.util.List;

public class BaiduMap extends BaseMap<TextureMapView, LatLng> {


    /**
     * Sets the base class's onMapLoaded flag once Baidu reports that the map has finished loading.
     */
    private com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback mapLoadedCallback = new com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            onMapLoaded = true;
        }
    };
    com.baidu.mapapi.map.BaiduMap aMap;
    private PolylineOptions options;
    /**
     * Set by the touch listener and cleared when the status change finishes, so only
     * gesture-driven changes overwrite zoomLevel.
     */
    boolean isTouch = false;
    PolylineOptions polylineOptions = new PolylineOptions();

    public BaiduMap() {
        isBaidu = true;
    }

    @Override
    public void setLatLngBeanList(List<LatLngBean> latLngBeanList) {
        // The stored list is cleared first, so null or empty input leaves it empty.
        getLatLngBeanList().clear();
        if (latLngBeanList == null || latLngBeanList.size() == 0) {
            return;
        }
        for (LatLngBean bean : latLngBeanList) {
            // Conversions mutate the clone, leaving the caller's beans in their original
            // coordinates.
            LatLngBean cloneBean = bean.clone();
            if (bean.isGps) {
                convert(cloneBean);
            }
            // Points outside China keep their coordinates; only points inside are shifted into
            // Baidu's system.
            if (!GpsCoordinateUtils.isOutOfChina(cloneBean.latitude, cloneBean.longitude, true)) {
                MapHelper.gaoDeToBaidu(cloneBean);
            }
            getLatLngBeanList().add(cloneBean);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(mapView.getContext(), savedInstanceState);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    protected void showOrHideMap(LatLngBean centerLatlng) {
        // When the map is hidden, an image overlay sized at twice the screen width and height
        // covers it; otherwise a half-transparent black circle with a 10,000,000 m radius dims it.
        // Both sit at zIndex 50, below the track (102) and the markers (200).
        if (isHideMapView) {
            GroundOverlayOptions options = new GroundOverlayOptions();
            options.image(BitmapDescriptorFactory.fromResource(R.drawable.hide_map_bg));
            options.position(fromLatLngBean(centerLatlng));
            options.zIndex(50);
            options.visible(true);
            options.dimensions(ScreenUtil.getScreenWidth(IdoApp.getAppContext()) * 2,
                    ScreenUtil.getScreenHeight(IdoApp.getAppContext()) * 2);
            aMap.addOverlay(options);
        } else {
            CircleOptions options = new CircleOptions();
            options.zIndex(50);
            options.radius(10000000);
            options.center(fromLatLngBean(centerLatlng));
            options.fillColor(Color.argb(125, 0, 0, 0));
            aMap.addOverlay(options);
        }
    }

    @Override
    public void initMapView(TextureMapView mapView) {
        super.initMapView(mapView);
        // A second call returns here, so the listeners are attached only once, although
        // super.initMapView still runs each time.
        if (aMap != null) {
            return;
        }
        this.mapView = mapView;
        aMap = mapView.getMap();
        DebugLog.d("initMapView");
        aMap.setOnMapLoadedCallback(mapLoadedCallback);
        aMap.setOnMapStatusChangeListener(new com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only a change that followed a touch updates zoomLevel; programmatic camera moves
                // leave it unchanged.
                if (isTouch) {
                    zoomLevel = mapStatus.zoom;
                    isTouch = false;
                }
            }
        });
        aMap.setOnMapTouchListener(new com.baidu.mapapi.map.BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                isTouch = true;
            }
        });
    }

    @Override
    public void setMapType(boolean isNormal) {
        if (aMap == null) {
            return;
        }
        aMap.setMapType(isNormal ? com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL : com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean latLngBean) {
        return new LatLng(latLngBean.latitude, latLngBean.longitude);
    }

    @Override
    protected void drawPolyline() {
        polylineOptions.width(18);
        if (!isHideMapView) {
            // A visible map gets per-segment colors from colorList; a hidden map gets a single
            // green line.
            polylineOptions.colorsValues(colorList);
        } else {
            polylineOptions.color(Color.GREEN);
        }

        polylineOptions.points(latLngList);
        polylineOptions.zIndex(102);
        aMap.addOverlay(polylineOptions);
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int drawableRes) {
        if (aMap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(latLngBean.latitude, latLngBean.longitude);
        markerOptions.position(latLng);
        markerOptions.draggable(true);//设置Marker可拖动
        markerOptions.icon(
                BitmapDescriptorFactory.fromResource(drawableRes));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.zIndex(200);
        aMap.addOverlay(markerOptions);
    }

    @Override
    public void setIsHideMapView(boolean isHideMapView) {
        super.setIsHideMapView(isHideMapView);
        // Gestures are disabled while the map is hidden, and the whole track is redrawn so the new
        // overlay takes effect.
        aMap.getUiSettings()
            .setAllGesturesEnabled(!isHideMapView);
        drawAllAndShot(startTime, sporType);
    }

    @Override
    public void ajustMapView() {
        if (aMap == null) {
            return;
        }
        // The bounds are rebuilt after each point, so the last build covers every point in the
        // list.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        LatLngBounds bounds = null;
        for (LatLngBean bean : getLatLngBeanList()) {
            b.include(fromLatLngBean(bean));
            bounds = b.build();
        }
        // The two size arguments are half the screen width and half the screen height plus
        // paddingButtom.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds,
                ScreenUtil.getScreenWidth(IdoApp.getAppContext()) / 2,
                ScreenUtil.getScreenHeight(IdoApp.getAppContext()) / 2 + paddingButtom);
        aMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    public void addPolyline(LatLngBean centerLatlng) {
        if (aMap == null) {
            return;
        }
        this.centerLatlng = centerLatlng;
        // The options object is created once and reused, so each later call adds a new overlay
        // carrying the whole accumulated point list.
        if (options == null) {
            options = new PolylineOptions();
            options.width(18);
            options.zIndex(102);
        }
        // A color is added for the segment from the previous point to the new one; the first point
        // adds none, so after three points colorList holds two entries.
        if (lastLatLng != null) {
            colorList.add(getColorList(this.centerLatlng, lastLatLng));
            options.colorsValues(colorList);
        }
        latLngList.add(fromLatLngBean(centerLatlng));
        lastLatLng = centerLatlng;
        // Nothing is drawn until at least three points are stored.
        if (latLngList.size() > 2) {
            options.points(latLngList);
            aMap.addOverlay(options);
        }
    }

    @Override
    public void addPolylineAndMove(LatLngBean centerLatlng, boolean isNeedZoomMove) {
        // The clone keeps the caller's bean unchanged; the shift into Baidu coordinates happens
        // only when isLocationChina is true.
        LatLngBean copyLatLngBean = centerLatlng.clone();
        if (isLocationChina()) {
            MapHelper.gaoDeToBaidu(copyLatLngBean);
        }
        LogUtil.d(copyLatLngBean.toString());
        super.addPolylineAndMove(copyLatLngBean, isNeedZoomMove);
    }

    @Override
    protected void preDrawAllAndShot() {
        // Clears the stored points and every overlay so a full redraw starts from an empty map.
        latLngList.clear();
        aMap.clear();
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback shotCallback) {
        if (aMap == null) {
            return;
        }
        // When the snapshot is ready the timeout is cancelled, the bitmap is saved to
        // getShotFilePath off the main thread, and the callback then receives the same bitmap.
        aMap.snapshot(new com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(final Bitmap bitmap) {
                removeTimeOut();
                new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                    @Override
                    public Object doInBackground(String... params) {
                        BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        if (shotCallback != null) {
                            shotCallback.shotComplet(bitmap);
                        }
                    }
                }).execute("");
            }
        });
    }

    @Override
    public void addMileMark() {
        if (aMap == null) {
            return;
        }
        // mileMarkList holds indexes into the bean list; markers are numbered from 1 in list
        // order. Each background is decoded and copied as a mutable ARGB_8888 bitmap so a Canvas
        // can draw into it.
        if (isMarker) {
            int mileNumber = 1;
            for (int index : mileMarkList) {
                LatLng latLng = fromLatLngBean(getLatLngBeanList().get(index));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.draggable(true);//设置Marker可拖动
                markerOptions.zIndex(200);
                Bitmap bitmap = BitmapFactory.decodeResource(IdoApp.getAppContext()
                                                                   .getResources(),
                        R.drawable.mark_bg)
                                             .copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(40f);// 设置字体大小
                String text = String.valueOf(mileNumber);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // x centers the text width; y places the baseline so the glyph box is centered, as
                // ascent is negative: for height 100, ascent -37 and descent 10, y = (100 - 10 +
                // 37) / 2 = 63.
                canvas.drawText(text,
                        (int) ((bitmap.getWidth() - paint.measureText(text)) / 2),
                        (int) ((bitmap.getHeight() - fontMetrics.descent - fontMetrics.ascent) / 2),
                        paint);
                markerOptions.icon(
                        BitmapDescriptorFactory.fromBitmap(bitmap));
                markerOptions.anchor(0.5f, 0.5f);
                aMap.addOverlay(markerOptions);
                mileNumber++;
            }
        }
    }

    @Override
    public void animateCamera(LatLngBean bean) {
        if (aMap == null) {
            return;
        }
        LogUtil.dAndSave("animateCamera  zoomLevel:" + zoomLevel, LogPath.LOCATION_PATH);
        // Moves to the bean at the stored zoomLevel, which is the last zoom the user chose by
        // gesture.
        aMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(fromLatLngBean(bean),
                zoomLevel));
    }
}
