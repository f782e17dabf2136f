// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class Units extends BleModel {
    public int dist;
    public int weight;
    public int temp;
    public int stride;
    public int strideRun;
    public int language;
    public int timeMode;
    public int weekStartDate;
}
