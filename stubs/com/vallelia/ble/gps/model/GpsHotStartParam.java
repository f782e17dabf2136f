// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the phone position sent to the watch GPS for a hot start.
package com.vallelia.ble.gps.model;

import com.vallelia.ble.BleModel;

public class GpsHotStartParam extends BleModel {
    public double longitude;
    public double latitude;
    public double altitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
