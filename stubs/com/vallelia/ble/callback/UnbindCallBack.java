// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the unbind result.
package com.vallelia.ble.callback;

public class UnbindCallBack {
    public interface ICallBack {
        void onSuccess();
    }
}
