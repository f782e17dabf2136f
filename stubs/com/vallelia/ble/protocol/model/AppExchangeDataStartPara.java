// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class AppExchangeDataStartPara extends BleModel {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sport_type;
    public int target_type;
    public int target_value;
    public int force_start;
}
