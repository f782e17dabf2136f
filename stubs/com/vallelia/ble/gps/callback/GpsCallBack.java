// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the answers about
// the watch's GPS.
package com.vallelia.ble.gps.callback;

import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;

public class GpsCallBack {
    public interface IGetGpsInfoCallBack {
        void onGetGpsStatus(GpsStatus status);

        void onGetHotStartGpsPara(GpsHotStartParam param);

        void onGetGpsInfo(GPSInfo info);
    }
}
