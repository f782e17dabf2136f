// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the progress of
// syncAllData, 0..100 then one of onSuccess or onFailed.
package com.vallelia.ble.business.sync;

public interface ISyncProgressListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
