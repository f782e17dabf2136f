// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the stages of an
// AGPS file sent to the watch.
package com.vallelia.ble.gps.agps;

public interface IAGpsTranslateStateListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(String message);
}
