/*
 * Callback with one success method and one failure method; the failure carries no details.
 */
package com.dravanex.scale.decoder;

/**
 * Result of starting the phone's own BLE advertising.
 */
public interface AdvertiseStatusCallback {

    void onStartSuccess();

    void onStartFailure();
}
