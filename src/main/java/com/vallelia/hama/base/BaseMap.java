/*
 * Draws a recorded track on a map that a subclass supplies, then asks that map for a snapshot.
 * Points collect in latLngBeanList in one of two ways: one at a time through addPolylineAndMove
 * while recording, or all together before drawAllAndShot. drawAllAndShot rebuilds latLngList,
 * colorList and mileMarkList from that list. It then calls the subclass hooks in a fixed order:
 * prepare, draw the line, add markers, hide the map, add distance marks, fit the camera, take the
 * snapshot. The subclass reads those three lists and the flags isMarker, isAddCircle and
 * isHideMapView, which callers set before drawing.
 */
package com.vallelia.hama.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.map.MapHelper;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.GpsCoordinateUtils;
import com.vallelia.hama.util.UnitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A sport track on one provider's map (V its view, L its point type). getLatLngBeanList holds the
 * track in the map's coordinates; drawAllAndShot draws it whole (coloured by speed, start and end
 * markers, per-km or per-mile marks, map dimmed or hidden, camera fitted) and saves a snapshot at
 * getShotFilePath(), PIC_PATH/<start millis>.png, where the timeline reads it.
 */
public abstract class BaseMap<V extends View, L> {

    public interface MapScreenShotCallback {
        void shotComplet(Bitmap bitmap);
    }

    /**
     * Delay in ms between requesting a snapshot and the timeout runnable firing, unless
     * removeTimeOut cancels it first.
     */
    private static final long SHOT_TIME_OUT = 5000;

    protected V mapView;
    protected Activity activity;
    protected boolean isBaidu;
    protected boolean onMapLoaded;
    protected float zoomLevel = 17;
    public boolean isHideMapView;
    protected boolean isMarker = true;
    protected boolean isAddCircle = true;
    /**
     * Indices into latLngList where the running distance first reaches each whole km or mile;
     * drawAllAndShot rebuilds it.
     */
    protected List<Integer> mileMarkList = new ArrayList<>();
    /**
     * Holds one colour per segment, so it has one entry fewer than latLngList; entry i colours the
     * segment that ends at point i+1.
     */
    protected List<Integer> colorList = new ArrayList<>();
    protected List<L> latLngList = new ArrayList<>();
    protected LatLngBean lastLatLng;
    protected LatLngBean currentLatLng;
    protected LatLngBean centerLatlng;
    protected int paddingButtom;
    protected long startTime;
    protected int sporType;
    /**
     * The track itself. getLatLngBeanList returns this same list, so points that callers add to it
     * are drawn by the next drawAllAndShot.
     */
    private final List<LatLngBean> latLngBeanList = new ArrayList<>();
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread calls
     * drawAllAndShot.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable shotTimeOut = new Runnable() {
        @Override
        public void run() {
            DebugLog.d("map snapshot timed out");
        }
    };

    public abstract void setLatLngBeanList(List<LatLngBean> latLngBeanList);

    public abstract void setMapType(boolean isNormal);

    protected abstract L fromLatLngBean(LatLngBean latLngBean);

    protected abstract void drawPolyline();

    protected abstract void showOrHideMap(LatLngBean centerLatlng);

    protected abstract void preDrawAllAndShot();

    public abstract void addMarker(LatLngBean latLngBean, int drawableRes);

    public abstract void addMileMark();

    public abstract void ajustMapView();

    public abstract void addPolyline(LatLngBean latLngBean);

    public abstract void onMapScreenShot(MapScreenShotCallback shotCallback);

    public abstract void animateCamera(LatLngBean latLngBean);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public void initMapView(V mapView) {
        this.mapView = mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getMapView() {
        return mapView;
    }

    public List<LatLngBean> getLatLngBeanList() {
        return latLngBeanList;
    }

    public void setIsHideMapView(boolean isHideMapView) {
        this.isHideMapView = isHideMapView;
    }

    public void setIsMarker(boolean isMarker) {
        this.isMarker = isMarker;
    }

    public void setAddCircle(boolean isAddCircle) {
        this.isAddCircle = isAddCircle;
    }

    /** Adds a live point (in map coordinates) to the track and line, following it with the camera when asked. */
    public void addPolylineAndMove(LatLngBean latLngBean, boolean isNeedZoomMove) {
        // The point joins the stored track before addPolyline runs, so the subclass already sees
        // it at the end of getLatLngBeanList while drawing.
        getLatLngBeanList().add(latLngBean);
        addPolyline(latLngBean);
        if (isNeedZoomMove) {
            animateCamera(latLngBean);
        }
    }

    /** WGS-84 to GCJ-02, in place. */
    protected void convert(LatLngBean latLngBean) {
        // The result is read as latitude at index 0 and longitude at index 1, and both are written
        // back over the bean's WGS-84 values.
        double[] p = GpsCoordinateUtils.wgs84ToGcj02(latLngBean.latitude, latLngBean.longitude);
        latLngBean.latitude = p[0];
        latLngBean.longitude = p[1];
        // isGps is cleared once the bean holds GCJ-02 values.
        latLngBean.isGps = false;
    }

    /** Whether the phone's last fix (SP "POINT_KEY", "lon,lat") is in China. */
    protected boolean isLocationChina() {
        String point = (String) SPUtils.get("POINT_KEY", "");
        // No stored fix, or a fix without a comma, counts as outside China.
        if (TextUtils.isEmpty(point) || !point.contains(",")) {
            return false;
        }
        String[] lonLat = point.split(",");
        // The stored order is longitude first, so index 1 is passed as latitude and index 0 as
        // longitude.
        return !GpsCoordinateUtils.isOutOfChina(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]), true);
    }

    /** Colour of the segment between two points by their speed: red below 2 m/s, amber below 3 m/s, else green. */
    protected int getColorList(LatLngBean from, LatLngBean to) {
        // 3 m/s falls in the green band. It is kept when either time cannot be parsed or both
        // times are equal, so such segments draw green.
        float speed = 3;
        try {
            // Both timestamps are date strings. Taking the absolute gap means the order of from
            // and to does not matter.
            long ms = Math.abs(DateUtil.getLongFromDateStr(to.currentTimeMillis) - DateUtil.getLongFromDateStr(from.currentTimeMillis));
            if (ms > 0) {
                // Metres times 1000 over ms gives m/s. For example, 10 m in 5000 ms is 2.0 m/s,
                // which is not below 2, so the segment is amber.
                speed = MapHelper.calculateLineDistance(from, to) * 1000f / ms;
            }
        } catch (Exception e) {
            DebugLog.d("track point without time: " + e);
        }
        return speed < 2 ? 0xFFFF4040 : speed < 3 ? 0xFFFFB300 : 0xFF43A047;
    }

    public void removeTimeOut() {
        // Cancels the timeout posted by drawAllAndShot; if none is pending, nothing happens.
        handler.removeCallbacks(shotTimeOut);
    }

    public String getShotFilePath() {
        // mkdirs runs on every call, so the folder exists before anything uses the path. startTime
        // is 0 until drawAllAndShot has set it.
        new File(Constants.PIC_PATH).mkdirs();
        return Constants.PIC_PATH + "/" + startTime + ".png";
    }

    /** Draws the whole track of the sport that began at startTime and saves the map's snapshot. */
    public void drawAllAndShot(long startTime, int sportType) {
        this.startTime = startTime;
        this.sporType = sportType;
        // The subclass prepares before the lists are cleared, so at this point it still sees the
        // lists from the previous draw.
        preDrawAllAndShot();
        latLngList.clear();
        colorList.clear();
        mileMarkList.clear();
        List<LatLngBean> beans = getLatLngBeanList();
        // An empty track leaves the lists cleared and stops here: nothing is drawn, no timeout is
        // posted and no snapshot is requested.
        if (beans.isEmpty()) {
            return;
        }
        // Mode 2 measures in miles (1609.344 m); every other mode measures in km.
        float unit = UnitUtil.getMode() == 2 ? 1609.344f : 1000f;
        float distance = 0;
        for (int i = 0; i < beans.size(); i++) {
            latLngList.add(fromLatLngBean(beans.get(i)));
            if (i > 0) {
                colorList.add(getColorList(beans.get(i - 1), beans.get(i)));
                distance += MapHelper.calculateLineDistance(beans.get(i - 1), beans.get(i));
                // A mark is added when the running total passes the next whole unit, and each
                // point adds at most one mark. For example, in km with totals of 600, 1100, 1900
                // and 2050 m at points 1 to 4, marks go at indices 2 and 4.
                if (distance >= (mileMarkList.size() + 1) * unit) {
                    mileMarkList.add(i);
                }
            }
        }
        drawPolyline();
        addMarker(beans.get(0), R.drawable.map_start_point);
        addMarker(beans.get(beans.size() - 1), R.drawable.map_end_point);
        // The map is hidden or dimmed around the start point only when one of the two flags asks
        // for it.
        if (isHideMapView || isAddCircle) {
            showOrHideMap(beans.get(0));
        }
        addMileMark();
        // The camera is fitted as the last step before the snapshot, so the shot covers the whole
        // track.
        ajustMapView();
        // The timeout is armed before the snapshot is requested, and removeTimeOut is the only
        // call that cancels it.
        handler.postDelayed(shotTimeOut, SHOT_TIME_OUT);
        onMapScreenShot(new MapScreenShotCallback() {
            @Override
            public void shotComplet(Bitmap bitmap) {
                DebugLog.d("map snapshot saved: " + getShotFilePath());
            }
        });
    }
}
