/*
 * Shifts GPS coordinates onto the map grid used in China. wgs84ToGcj02 first asks isOutOfChina and
 * returns outside points unchanged. Otherwise it sums fixed polynomial and sine terms of the
 * offsets from 105 E, 35 N, then turns those metre sums into degrees at the point's latitude.
 */
package com.vallelia.hama.util;

/**
 * Coordinate systems of the maps: WGS-84 (GPS, Google outside China), GCJ-02 (AMap, maps in China) and the
 * China check that decides whether a point needs converting.
 */
public class GpsCoordinateUtils {
    /**
     * A and EE give the two radii of curvature in the degree step below: A(1 - EE)/(1 - EE
     * sin²φ)^1.5 for north–south and A/√(1 - EE sin²φ) for east–west.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * True when the point lies outside the rectangle around China (longitude 72.004..137.8347, latitude
     * 0.8293..55.8271). rough selects that rectangle test, the only one kept.
     */
    public static boolean isOutOfChina(double lat, double lng, boolean rough) {
        // A point exactly on an edge, such as longitude 72.004, counts as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** WGS-84 to GCJ-02: {latitude, longitude}; points outside China are returned unchanged. */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (isOutOfChina(lat, lng, true)) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by radius times pi over 180 turns the metre shift into degrees. The east shift
        // also divides by cos(lat), so the same metres give more degrees at higher latitudes.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
