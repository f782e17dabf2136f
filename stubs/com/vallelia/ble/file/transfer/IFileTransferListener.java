// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the stages of a
// file sent to the watch.
package com.vallelia.ble.file.transfer;

public interface IFileTransferListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(String message);
}
