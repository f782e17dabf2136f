// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the stages of a
// firmware update as its listeners see them.
package com.vallelia.ble.dfu;

public class BleDFUState {
    public enum FailReason {
        FILE_NOT_FOUND, DEVICE_NOT_FOUND
    }

    public interface IListener {
        void onPrepare();

        void onDeviceInDFUMode();

        void onProgress(int progress);

        void onSuccess();

        void onSuccessAndNeedToPromptUser();

        void onFailed(FailReason reason);

        void onCanceled();

        void onRetry(int times);
    }
}
