// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the heat log read
// from the watch.
package com.vallelia.ble.callback;

public class DeviceLogCallBack {
    public interface ICallBack {
        void onGetHeatLog(String log);
    }
}
