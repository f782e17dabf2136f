/*
 * Wraps Android's LocationManager to obtain fixes from the network or GPS provider and forwards
 * each fix to the base presenter as a LocationMessage. init must run first because it fetches the
 * LocationManager that the other methods use; startLocation then registers the listener and
 * stopLocation removes it. Every fix is logged both raw and after MapHelper.translate, so the
 * coordinate conversion can be compared in the location log. Provider state, the best matching
 * provider and the full provider list are written to the same log each time updates start.
 */
package com.vallelia.hama.common.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.map.MapHelper;

import java.util.Iterator;

public class LocationSystemPresenter extends BaseLocationPresenter {
    private LocationManager myLocationManager;
    int count;

    /**
     * Logs GPS engine start, stop and first-fix events; on each satellite status event it counts
     * the satellites reporting a nonzero signal-to-noise ratio and logs that count.
     */
    private class GPSStatusImpl implements GpsStatus.Listener{

        @Override
        public void onGpsStatusChanged(int event) {
            switch(event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    LogUtil.dAndSave("定位启动:", LogPath.LOCATION_PATH);
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    LogUtil.dAndSave("定位结束:", LogPath.LOCATION_PATH);
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    LogUtil.dAndSave("第一次定位:", LogPath.LOCATION_PATH);
                    break;
                case  GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                    // Passing null makes the manager allocate a new GpsStatus object on every
                    // satellite event.
                    GpsStatus gpsStatus=myLocationManager.getGpsStatus(null);

                    //2.然后可以根据状态获取一些信息
                    //2.1获取卫星最大数
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    //2.2获取卫星
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count1 = 0;
                    // A satellite with SNR 0 is not counted; the bound on count1 also ends the
                    // walk once the count passes the reported maximum.
                    while (iters.hasNext() && count1 <= maxSatellites) {
                        GpsSatellite gpsSatellite = iters.next();
                        float snr = gpsSatellite.getSnr();
                        if (snr != 0) {
                            count1++;
                        }
                    }
                      LogUtil.dAndSave("count:" + count1, LogPath.LOCATION_PATH);
                    break;
            }
        }
    }

    /**
     * Converts each platform Location into a LocationMessage; preLatlng is set only from the first
     * fix, so each logged distance is measured from that first point, not from the previous one.
     */
    LocationListener myLocationListener = new LocationListener() {
        LatLngBean preLatlng;

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                LogUtil.dAndSave(location.toString(), LogPath.LOCATION_PATH);
                Bundle extras = location.getExtras();
                if (extras != null) {
                    // getInt returns 0 when the provider did not put a satellites extra in the
                    // bundle.
                    LogUtil.d("satellites num = " + extras.getInt("satellites"));
                }
                LatLngBean latLngBean = new LatLngBean();
                latLngBean.setLatitude(lat);
                latLngBean.setLongitude(lon);
                if (preLatlng == null) {
                    preLatlng = latLngBean;

                } else {
                    LogUtil.dAndSave("onLocationChanged----distance:" + MapHelper.getDistance(preLatlng, latLngBean), LogPath.LOCATION_PATH);
                }
                LogUtil.dAndSave("translate1:" + latLngBean, LogPath.LOCATION_PATH);
                // The message carries the translated coordinate, not the raw one; speed is
                // formatted to two decimals, so 3.14159 m/s becomes "3.14".
                LocationMessage locationMessage = new LocationMessage(202, MapHelper.translate(latLngBean));
                LogUtil.dAndSave("translate2:" + locationMessage.getData(), LogPath.LOCATION_PATH);
                locationMessage.accurac = location.getAccuracy();
                locationMessage.speed = StringUtil.format("%.2f", location.getSpeed());
                LocationSystemPresenter.this.onLocationChanged(locationMessage);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.d("onStatusChanged" + provider + "," + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.d("执行，GPS的打开" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d("执行，GPS关闭" + provider);
        }
    };

    /**
     * Asks for fine accuracy with bearing and speed but no altitude; getBestProvider(criteria,
     * true) considers only enabled providers and returns null when none fits. The result is used
     * only for the last-known lookup in init and for logging.
     */
    String getBasePrioveder() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setSpeedRequired(true);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        return myLocationManager.getBestProvider(criteria, true);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        myLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String bestProvider = getBasePrioveder();
        // Without either location permission init stops here, after the manager is fetched; the
        // last known location is only logged, never delivered as a fix.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getBestProvider gives null when no enabled provider fits; there is no last fix then.
        Location location = bestProvider == null ? null : myLocationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            LogUtil.d(location);
        }
    }


    private void startLocationUpdates() {
        // No context is stored, so the application context is used for the same permission check
        // as init.
        if (ActivityCompat.checkSelfPermission(HamaFitProApp.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HamaFitProApp.getApp(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LogUtil.dAndSave("GPS_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER), LogPath.LOCATION_PATH);
        LogUtil.dAndSave("NETWORK_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), LogPath.LOCATION_PATH);
        LogUtil.dAndSave("PASSIVE_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER), LogPath.LOCATION_PATH);
        LogUtil.dAndSave("getBasePrioveder:" + getBasePrioveder(), LogPath.LOCATION_PATH);

        LogUtil.dAndSave(GsonUtil.toJson(myLocationManager.getAllProviders()), LogPath.LOCATION_PATH);
        // Network positioning is chosen only for a single fix while the device is online and the
        // network provider is enabled; every other case uses GPS. Updates arrive at most every 5
        // ms and only after a move of at least 10 m, so a 6 m step produces no callback.
        if (onceLocation && NetUtils.isConnected() && myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {//单次定位，网络定位
            myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5, 10, myLocationListener);
        } else {
            myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5, 10, myLocationListener);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void startLocation(boolean mindDisposeGps) {
        super.startLocation(mindDisposeGps);
        startLocationUpdates();
    }

    @Override
    public void stopLocation() {
        super.stopLocation();
        LogUtil.d("stopLocation");
        try {
            // Any exception, including a null manager when init never ran, is swallowed so
            // stopping never throws.
            myLocationManager.removeUpdates(myLocationListener);
        } catch (Exception e) {
        }
    }
}
