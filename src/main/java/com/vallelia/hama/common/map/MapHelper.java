/*
 * Static helpers for map source and coordinates. The source setting is read from SP and mapped by
 * index onto the map_source string array. A clone is converted from WGS-84 to GCJ-02 through
 * GpsCoordinateUtils, GCJ-02 is converted to BD-09 in place, and haversine gives distances between
 * points.
 */
package com.vallelia.hama.common.map;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.util.GpsCoordinateUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The map source setting (SP "MAP_SOUCE_KEY": 0 Baidu, 1 AMap, 2 Google), coordinate conversion and
 * distances between track points.
 */
public class MapHelper {
    public static final int MAP_BAIDU = 0;
    public static final int MAP_GAODE = 1;
    public static final int MAP_GOOGLE = 2;

    public static int getMapSource() {
        // When nothing has been saved yet, the source is MAP_BAIDU.
        return (int) SPUtils.get("MAP_SOUCE_KEY", MAP_BAIDU);
    }

    public static List<String> mapList() {
        return Arrays.asList(IdoApp.getAppContext().getResources().getStringArray(R.array.map_source));
    }

    public static String getMapSourceStr() {
        // The value is used as an index, so the order of the map_source array must match the
        // constants 0, 1 and 2.
        return mapList().get(getMapSource());
    }

    /** A phone (WGS-84) fix in the coordinates the maps draw: GCJ-02 inside China, unchanged elsewhere. */
    public static LatLngBean translate(LatLngBean bean) {
        // Converting a clone leaves the input unchanged. Setting isGps to false means
        // GoogleMap.setLatLngBeanList, which converts only isGps beans, never converts the result
        // a second time.
        LatLngBean out = bean.clone();
        double[] p = GpsCoordinateUtils.wgs84ToGcj02(bean.latitude, bean.longitude);
        out.latitude = p[0];
        out.longitude = p[1];
        out.isGps = false;
        return out;
    }

    /** GCJ-02 (AMap) to BD-09 (Baidu), in place. */
    public static void gaoDeToBaidu(LatLngBean bean) {
        double x = bean.longitude, y = bean.latitude;
        // Works on (longitude, latitude) in polar form: the radius and angle each get a small sine
        // or cosine term, and the fixed shift is added after converting back to cartesian.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        bean.longitude = z * Math.cos(theta) + 0.0065;
        bean.latitude = z * Math.sin(theta) + 0.006;
    }

    public static float getDistance(LatLngBean a, LatLngBean b) {
        return calculateLineDistance(a, b);
    }

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLngBean a, LatLngBean b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine with an Earth radius of 6,371,000 m; e.g. a 0.001° change in latitude alone
        // gives about 111 m.
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
