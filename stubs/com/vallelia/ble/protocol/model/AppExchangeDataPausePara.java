// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class AppExchangeDataPausePara extends BleModel {
    public int day;
    public int hour;
    public int minute;
    public int second;
}
