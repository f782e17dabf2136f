// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class HeartRateMeasureModeV3 extends BleModel {
    public int mode;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int hasTimeRange;
    public int measurementInterval;
    public int updateTime;
}
