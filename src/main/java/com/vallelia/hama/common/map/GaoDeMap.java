/*
 * Adapts the AMap map SDK to the BaseMap contract by turning LatLngBean track points into LatLng
 * values and drawing them as gradient polylines, numbered mile markers and a dimming or hiding
 * layer, then saving a screenshot. initMapView stores the AMap that every drawing method uses, so
 * it must run before them. Lifecycle calls pass straight through to the base class's mapView. Live
 * tracking grows one shared PolylineOptions point by point, while the full redraw builds a fresh
 * polyline from the base class's latLngList and colorList.
 */
package com.vallelia.hama.common.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMap;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.util.DebugLog;

import java.util.List;

public class GaoDeMap extends BaseMap<TextureMapView, LatLng> implements LocationSource
{
    /**
     * Fetched once from the view in initMapView and null until then; the guarded methods return
     * early while it is null.
     */
    private AMap aMap;
    /**
     * Created lazily by initPolylineOptions and kept across addPolyline calls, so it holds every
     * live point added so far.
     */
    private PolylineOptions options;
    /**
     * Bounds of the current point list, recomputed on each ajustMapView call.
     */
    private LatLngBounds latLngBounds;

    @Override
    public void setLatLngBeanList(List<LatLngBean> list)
    {
        // Replaces rather than appends. Each point is cloned, and the conversion is applied to the
        // clone, never to the bean passed in.
        getLatLngBeanList().clear();
        for (LatLngBean latLngBean : list)
        {
            LatLngBean clone = latLngBean.clone();
            // Only points flagged as GPS are converted, and only when isLocationChina holds; other
            // points are kept as given.
            if (latLngBean.isGps && isLocationChina())
            {
                convert(clone);
            }
            getLatLngBeanList().add(clone);
        }
    }

    @Override
    public void initMapView(TextureMapView gaoDeMapView)
    {
        super.initMapView(gaoDeMapView);
        // Configures only the first time; a later call with another view keeps the AMap taken from
        // the first one.
        if (aMap == null)
        {
            aMap = gaoDeMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // Registers this class as the location source, but activate and deactivate only log,
            // so no location fixes are pushed to the map.
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            DebugLog.d("aMap.getMaxZoomLevel():" + aMap.getMaxZoomLevel()
                                       + ",getMinZoomLevel:" + aMap.getMinZoomLevel());
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener()
            {
                @Override
                public void onCameraChange(CameraPosition cameraPosition)
                {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition)
                {
                    // Caches the zoom after each camera move so animateCamera can keep the user's
                    // current zoom.
                    zoomLevel = cameraPosition.zoom;
                    DebugLog.d("zoomLevel:" + zoomLevel + ",getScalePerPixel:" + aMap.getScalePerPixel());
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener()
            {
                @Override
                public void onMapLoaded()
                {
                    LogUtil.d("onMapLoaded");
                    onMapLoaded = true;
                }
            });
        }
    }

    @Override
    public void onResume()
    {
        mapView.onResume();
    }

    @Override
    public void onPause()
    {
        mapView.onPause();
    }

    @Override
    public void onDestroy()
    {
        mapView.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void setMapType(boolean isNormalMapType)
    {
        aMap.setMapType(isNormalMapType ? AMap.MAP_TYPE_NORMAL
            : AMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setIsHideMapView(boolean isHideMapView)
    {
        super.setIsHideMapView(isHideMapView);
        aMap.getUiSettings().setAllGesturesEnabled(!isHideMapView);
        // Toggling redraws the whole track and screenshot using the base class's startTime and
        // sporType.
        drawAllAndShot(startTime, sporType);
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int iconRes)
    {
        if (aMap == null)
        {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(fromLatLngBean(latLngBean));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(iconRes));
        markerOption.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOption);
    }

    @Override
    public void addMileMark()
    {
        if (aMap == null)
        {
            return;
        }
        if (isMarker)
        {
            // Labels start at 1, so the first entry of mileMarkList is drawn as "1".
            int index = 1;
            for (Integer row : mileMarkList)
            {
                // mileMarkList holds indexes into getLatLngBeanList, not coordinates.
                LatLng latLng = fromLatLngBean(getLatLngBeanList().get(row));
                MarkerOptions marker = new MarkerOptions();
                marker.position(latLng);
                marker.draggable(true);
                marker.zIndex(100);
                // The resource is decoded for every mark and copied as a mutable ARGB_8888 bitmap,
                // because a Canvas can only draw onto a mutable bitmap.
                Bitmap copy = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.mark_bg)
                    .copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(copy);
                Paint p = new Paint();
                String text = String.valueOf(index);
                p.setColor(Color.WHITE);
                p.setTextSize(40f);
                Paint.FontMetrics fm = p.getFontMetrics();
                // Centres the label: x is the spare width halved, and the baseline uses ascent,
                // which is negative. For height 100, ascent -37 and descent 10, the baseline is
                // (100 - 10 + 37) / 2 = 63, so the glyphs span roughly 26 to 73.
                canvas.drawText(text, (int) ((copy.getWidth() - p.measureText(text)) / 2),
                                (int) ((copy.getHeight() - fm.descent - fm.ascent) / 2), p);

                marker.icon(BitmapDescriptorFactory.fromBitmap(copy));
                marker.anchor(0.5f, 0.5f);
                aMap.addMarker(marker);

                index++;
            }
        }
    }

    @Override
    public void ajustMapView()
    {
        if (aMap == null)
        {
            return;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLngBean latLngBean : getLatLngBeanList())
        {
            LatLng latLng = fromLatLngBean(latLngBean);
            boundsBuilder.include(latLng);
        }
        latLngBounds = boundsBuilder.build();
        // Pads a quarter of the screen on each side, plus paddingButtom at the bottom. On a screen
        // 1080 wide, the left and right padding is 270 px each.
        aMap.moveCamera(CameraUpdateFactory
                            .newLatLngBoundsRect(latLngBounds, ScreenUtil.getScreenW() / 4,
                                                 ScreenUtil.getScreenW() / 4,
                                                 ScreenUtil.getScreenH() / 4,
                                                 ScreenUtil.getScreenH() / 4 + paddingButtom));
    }

    @Override
    public void addPolyline(LatLngBean latLngBean)
    {
        if (aMap == null)
        {
            return;
        }
        // Builds the shared options the first time only.
        initPolylineOptions();
        options.add(fromLatLngBean(latLngBean));
        currentLatLng = latLngBean;
        // The first point has no predecessor, so no colour is added for it. After that, colorList
        // gains one colour per segment between consecutive points.
        if (lastLatLng != null)
        {
            colorList.add(getColorList(lastLatLng, currentLatLng));
            options.colorValues(colorList);
        }
        // Adds a new polyline holding all the points gathered so far on every call, layered over
        // the ones added before.
        aMap.addPolyline(options);
        lastLatLng = currentLatLng;
    }

    @Override
    protected void preDrawAllAndShot()
    {
        // Removes all markers, lines, circles and overlays so the full redraw starts from an empty
        // map.
        aMap.clear();
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean latLngBean)
    {
        return new LatLng(latLngBean.latitude, latLngBean.longitude);
    }


    @Override
    protected void drawPolyline()
    {
        PolylineOptions lineOption = new PolylineOptions();
        lineOption.addAll(latLngList);
        // The gradient is used only when the map is visible; over the hidden-map background the
        // track is drawn in solid green.
        if (!isHideMapView)
        {
            lineOption.useGradient(true);
            lineOption.colorValues(colorList);
        }
        else
        {
            lineOption.color(Color.GREEN);
        }
        // zIndex 100 keeps the track above the dimming circle and the ground overlay, which use
        // 10.
        lineOption.zIndex(100);
        aMap.addPolyline(lineOption);
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback shotCallback)
    {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener()
        {
            // Only the two-argument overload below does any work.
            @Override
            public void onMapScreenShot(Bitmap bitmap)
            {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status)
            {
                LogUtil.d("onMapScreenShot");
                // Calls removeTimeOut first, then saves the image to getShotFilePath before
                // handing the same bitmap to the callback.
                removeTimeOut();
                BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                shotCallback.shotComplet(bitmap);
            }
        });
    }

    @Override
    protected void showOrHideMap(LatLngBean startLatLng)
    {
        DebugLog.d("isHideMapView:" + isHideMapView);
        LatLng latLng = fromLatLngBean(startLatLng);
        if (isHideMapView)
        {
            GroundOverlayOptions options = new GroundOverlayOptions();
            options.image(BitmapDescriptorFactory.fromResource(R.drawable.hide_map_bg));
            // getScalePerPixel gives metres per pixel. Adding 0.5 enlarges the overlay beyond the
            // screen: at 2.0 m/px and width 1080, the overlay is 2.5 × 1080 = 2700 m wide.
            float screenScale = aMap.getScalePerPixel() + 0.5f;
            options.position(latLng, screenScale * ScreenUtil.getScreenW(), screenScale * ScreenUtil.getScreenH());
            options.zIndex(10);
            aMap.addGroundOverlay(options);
        }
        else
        {
            // dim the map with a huge translucent circle
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.zIndex(10);
            // A radius of 10,000,000 metres makes the circle cover far more than the visible area
            // around the start point.
            circleOptions.radius(10000000);
            circleOptions.center(latLng);
            // An alpha of 125 out of 255 gives about 49% black over the map.
            circleOptions.fillColor(Color.argb(125, 0, 0, 0));
            aMap.addCircle(circleOptions);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener)
    {
        DebugLog.d("activate");
    }

    @Override
    public void deactivate()
    {
        DebugLog.d("deactivate");
    }

    /**
     * The gradient, zIndex and width of 18 are set only at creation; later calls reuse the same
     * settings.
     */
    private void initPolylineOptions()
    {
        if (options == null)
        {
            options = new PolylineOptions();
            // 绘制渐变色
            options.useGradient(true);
            // 设置层叠顺序
            options.zIndex(100);
            options.width(18);
        }
    }

    @Override
    public void animateCamera(LatLngBean latLngBean)
    {
        if (aMap == null)
        {
            return;
        }
        // Moves to the point over 1000 ms at the zoom cached from the last camera change, with no
        // completion callback.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromLatLngBean(latLngBean), zoomLevel), 1000, null);
    }

}
