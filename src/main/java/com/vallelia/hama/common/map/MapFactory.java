/*
 * Two switches read the same MapHelper.getMapSource() value, one for the BaseMap and one for its
 * view. A screen must call both while the setting is unchanged, or the map and its view will not
 * match. Any value other than 1 or 2 falls through to Baidu.
 */
package com.vallelia.hama.common.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.google.android.gms.maps.MapView;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMap;

/**
 * Builds the map of the source chosen in the settings (MapHelper.getMapSource) and its view.
 */
public class MapFactory {

    public static BaseMap getMap() {
        switch (MapHelper.getMapSource()) {
            case MapHelper.MAP_GAODE:
                return new GaoDeMap();
            case MapHelper.MAP_GOOGLE:
                return new GoogleMap();
            default:
                return new BaiduMap();
        }
    }

    /**
     * The map view of the chosen source, placed first (under the screen's own controls) in the
     * layout's map container: R.id.mapView_view, else R.id.rl_map_root.
     */
    public static View getMapView(Activity activity) {
        View view;
        switch (MapHelper.getMapSource()) {
            case MapHelper.MAP_GAODE:
                // The AMap and Baidu sources both use their TextureMapView, and Google uses its
                // MapView.
                view = new TextureMapView(activity);
                break;
            case MapHelper.MAP_GOOGLE:
                view = new MapView(activity);
                break;
            default:
                view = new com.baidu.mapapi.map.TextureMapView(activity);
                break;
        }
        // mapView_view is looked up first, and rl_map_root is used only when that id is not in the
        // layout.
        View container = activity.findViewById(R.id.mapView_view);
        if (container == null) {
            container = activity.findViewById(R.id.rl_map_root);
        }
        ((ViewGroup) container).addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
