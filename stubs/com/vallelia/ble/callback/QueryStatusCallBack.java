// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a listener the app
// registers but never implements, so it has no methods here.
package com.vallelia.ble.callback;

public class QueryStatusCallBack {
    public interface ICallBack {
    }
}
