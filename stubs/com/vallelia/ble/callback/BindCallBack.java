// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the bind result.
package com.vallelia.ble.callback;

public class BindCallBack {
    public enum BindFailedError {
        NOT_CONNECTED
    }

    public interface ICallBack {
        void onSuccess();

        void onFailed(BindFailedError error);

        void onCancel();

        void onReject();

        void onNeedAuth();
    }
}
