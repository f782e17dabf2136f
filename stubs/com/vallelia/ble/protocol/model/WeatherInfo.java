// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class WeatherInfo extends BleModel {
    public int humidity;
    public int type;
    public int max_temp;
    public int min_temp;
    public int temp;
    public WeatherFutureInfo[] future;

    public static class WeatherFutureInfo extends BleModel {
        public int max_temp;
        public int min_temp;
        public int type;
    }
}
