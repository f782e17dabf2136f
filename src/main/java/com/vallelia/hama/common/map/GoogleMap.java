/*
 * Implements BaseMap on Google Maps. initMapView obtains the map asynchronously, and
 * setLatLngBeanList copies the track, converting GPS points inside China. The drawing steps
 * (clear, disc, segments, markers, camera) paint the track for a snapshot that is saved to the
 * shot file path. The lifecycle methods forward to the MapView and must be called from the host's
 * matching callbacks. map stays null until getMapAsync's callback runs, so every method that uses
 * it must wait for onMapLoaded.
 */
package com.vallelia.hama.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMap;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.util.HmsGmsUtil;

import java.util.List;

/**
 * BaseMap on a Google MapView (WGS-84 outside China, GCJ-02 inside). Google polylines have one
 * colour, so each segment is its own line.
 */
public class GoogleMap extends BaseMap<MapView, LatLng> {
    private com.google.android.gms.maps.GoogleMap map;

    /** Whether Google Play services (which Google Maps needs) are usable on this phone. */
    public static boolean checkPlayServices(Context context) {
        return HmsGmsUtil.isGmsAvailable(context);
    }

    @Override
    public void initMapView(MapView mapView) {
        super.initMapView(mapView);
        // The callback arrives later; onMapLoaded is set only here, once map holds the loaded map.
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            onMapLoaded = true;
            // Stores the zoom after every camera move, so animateCamera follows points at the zoom
            // the user last chose.
            map.setOnCameraIdleListener(() -> zoomLevel = map.getCameraPosition().zoom);
        });
    }

    @Override
    public void setLatLngBeanList(List<LatLngBean> list) {
        // It works on clones, so the caller's beans never change. For example, a GPS point inside
        // China is stored as GCJ-02, while a non-GPS point is kept as given.
        getLatLngBeanList().clear();
        for (LatLngBean bean : list) {
            LatLngBean clone = bean.clone();
            if (bean.isGps && isLocationChina()) {
                convert(clone);
            }
            getLatLngBeanList().add(clone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setMapType(boolean isNormal) {
        map.setMapType(isNormal ? com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL
                : com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public void setIsHideMapView(boolean isHideMapView) {
        super.setIsHideMapView(isHideMapView);
        map.getUiSettings().setAllGesturesEnabled(!isHideMapView);
        drawAllAndShot(startTime, sporType);
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean latLngBean) {
        return new LatLng(latLngBean.latitude, latLngBean.longitude);
    }

    @Override
    protected void drawPolyline() {
        // Draws one two-point polyline per segment: segment i-1 to i takes colorList[i-1], so
        // colorList needs at least size()-1 entries. In hidden-map mode every segment is green.
        for (int i = 1; i < latLngList.size(); i++) {
            map.addPolyline(new PolylineOptions().add(latLngList.get(i - 1), latLngList.get(i))
                    .color(isHideMapView ? Color.GREEN : colorList.get(i - 1)).width(18).zIndex(102));
        }
    }

    /** Hidden: an opaque disc over the map; shown: a dimming one (both 10,000 km wide, under the track). */
    @Override
    protected void showOrHideMap(LatLngBean centerLatlng) {
        map.addCircle(new CircleOptions().center(fromLatLngBean(centerLatlng)).radius(10000000).strokeWidth(0)
                .fillColor(isHideMapView ? Color.rgb(30, 30, 30) : Color.argb(125, 0, 0, 0)).zIndex(50));
    }

    @Override
    protected void preDrawAllAndShot() {
        // Removes every polyline, circle and marker, so a full redraw starts from an empty map.
        map.clear();
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int drawableRes) {
        // Anchor 0.5,0.5 centres the icon on the point, and z-index 200 keeps markers above the
        // track at 102.
        map.addMarker(new MarkerOptions().position(fromLatLngBean(latLngBean))
                .icon(BitmapDescriptorFactory.fromResource(drawableRes)).anchor(0.5f, 0.5f).zIndex(200));
    }

    @Override
    public void addMileMark() {
        // With isMarker off, no mile marks are drawn.
        if (!isMarker) {
            return;
        }
        int mileNumber = 1;
        for (int index : mileMarkList) {
            // A decoded resource bitmap is immutable; the ARGB_8888 copy is mutable so a Canvas
            // can draw on it. Each mark gets its own copy because each carries its own number.
            Bitmap bitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.mark_bg)
                    .copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(40f);
            String text = String.valueOf(mileNumber++);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // This centres the text. x is (width - text width)/2, and the baseline y is (height -
            // descent - ascent)/2 with ascent negative; e.g. height 80, ascent -37 and descent 10
            // give y = 53.5.
            new Canvas(bitmap).drawText(text, (bitmap.getWidth() - paint.measureText(text)) / 2,
                    (bitmap.getHeight() - fontMetrics.descent - fontMetrics.ascent) / 2, paint);
            // mileMarkList holds indexes into the bean list, and the marks are numbered 1, 2, 3…
            // in that list's order.
            map.addMarker(new MarkerOptions().position(fromLatLngBean(getLatLngBeanList().get(index)))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f).zIndex(200));
        }
    }

    @Override
    public void ajustMapView() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLngBean bean : getLatLngBeanList()) {
            builder.include(fromLatLngBean(bean));
        }
        // The padding in px is a quarter of the screen width plus paddingButtom; e.g. a 1080 px
        // wide screen with no padding gives 270. LatLngBounds.Builder.build() throws when no point
        // was included, so the bean list must not be empty.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.getScreenW() / 4 + paddingButtom));
    }

    @Override
    public void addPolyline(LatLngBean latLngBean) {
        // This is live drawing. The first point is only recorded. Each later point adds one colour
        // from getColorList(last, current) and draws that segment at once, which keeps latLngList
        // and colorList in step for drawPolyline.
        currentLatLng = latLngBean;
        if (lastLatLng != null) {
            colorList.add(getColorList(lastLatLng, currentLatLng));
            map.addPolyline(new PolylineOptions().add(fromLatLngBean(lastLatLng), fromLatLngBean(currentLatLng))
                    .color(colorList.get(colorList.size() - 1)).width(18).zIndex(102));
        }
        latLngList.add(fromLatLngBean(latLngBean));
        lastLatLng = currentLatLng;
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback shotCallback) {
        // Cancels the timeout first, then saves the bitmap to getShotFilePath() before handing it
        // to the callback.
        map.snapshot(bitmap -> {
            removeTimeOut();
            BitmapUtil.saveBitmap(bitmap, getShotFilePath());
            shotCallback.shotComplet(bitmap);
        });
    }

    @Override
    public void animateCamera(LatLngBean latLngBean) {
        // Moves to the point at the zoom kept by the camera-idle listener.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(fromLatLngBean(latLngBean), zoomLevel));
    }
}
