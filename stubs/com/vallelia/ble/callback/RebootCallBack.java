// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the answer to a reboot
// command (the app names only registerRebootCallBack).
package com.vallelia.ble.callback;

public class RebootCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
