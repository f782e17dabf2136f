/*
 * Reads the phone's Bluetooth and location state and the permissions a device scan needs, each as
 * a plain yes or no. Each check is independent and reads the current state on every call, so no
 * result is cached.
 */
package com.id.app.comm.lib.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.id.app.comm.lib.IdoApp;

/**
 * Bluetooth, location and permission state of the phone, for scanning devices.
 */
public class PhoneInfoUtil {

    public static boolean hasBluetoothAdminPermission() {
        return PermissionUtil.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);
    }

    public static boolean hasBluetoothPermission() {
        return PermissionUtil.checkSelfPermission(Manifest.permission.BLUETOOTH);
    }

    public static boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A phone without Bluetooth has no default adapter and counts as not open.
        return adapter != null && adapter.isEnabled();
    }

    /** Whether location by GPS or by network is on. */
    public static boolean isGPSOpen() {
        LocationManager lm = (LocationManager) IdoApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean hasLocationPermission() {
        // Either fine or coarse location is enough to count.
        return PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }
}
