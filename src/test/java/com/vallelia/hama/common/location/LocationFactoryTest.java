/*
 * Checks that the location presenter LocationFactory returns for type 0, started with true, takes
 * one fix, saves it under POINT_KEY and then ignores later fixes. fix feeds a GPS location through
 * the shadow LocationManager and idles the main looper, so the listener runs before each
 * assertion.
 */
package com.vallelia.hama.common.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.base.IBaseLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationFactoryTest {

    private static void fix(LocationManager manager, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start-up one-shot fix (as MainPresenter asks for it) is kept as "lon,lat" for the weather, then stops. */
    @Test
    public void oneShotFixIsKeptForTheWeatherThenStops() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // POINT_KEY is emptied so the saved value can only come from this test.
        SPUtils.put("POINT_KEY", "");
        IBaseLocation location = LocationFactory.getLocationPresenter(0);
        location.init(app);
        location.startLocation(true);
        fix(manager, 48.1351, 11.582);
        // Longitude goes first: latitude 48.1351 and longitude 11.582 are stored as
        // 11.582,48.1351.
        assertEquals("11.582,48.1351", SPUtils.get("POINT_KEY", ""));
        fix(manager, 48.2, 11.6);
        // A second fix leaves the value unchanged, showing that updates stopped after the first.
        assertEquals("11.582,48.1351", SPUtils.get("POINT_KEY", ""));
    }
}
