/*
 * Device data calls all follow one asynchronous pattern. Each pushed kind (property, online
 * status, warning) is subscribed and unsubscribed per device by domain and logical id, and a
 * VoidCallback reports the outcome. The matching listener is registered separately and receives
 * every push of that kind. Because each push carries its sub domain and device id, one listener
 * can serve many devices. The All variants drop every subscription of their kind at once. The
 * fetch methods read stored data once and deliver it through a PayloadCallback.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.util.List;

/**
 * Device data in the cloud: faster reporting, pushed property, online status and warning changes,
 * and stored data.
 */
public interface ACDeviceDataMgr {

    /**
     * Called with the device's sub domain and id, so that a single receiver can tell apart pushes
     * from different devices.
     */
    interface PropertyReceiver {
        void onPropertyReceive(String subDomain, long deviceId, String value);
    }

    interface OnlineStatusListener {
        void onStatusChanged(String subDomain, long deviceId, boolean online);
    }

    interface WarningReceiver {
        void onWarningReceive(String subDomain, long deviceId, String value);
    }

    /**
     * Fast reporting is turned on per device with an interval. It is turned off per device with
     * the call below, or for all devices at once.
     */
    void enableDeviceFastReport(String domain, long logicalId, int interval, VoidCallback callback);

    void disableDeviceFastReport(String domain, long logicalId, VoidCallback callback);

    void disableAllDeviceFastReport();

    void subscribeProperty(String domain, long logicalId, VoidCallback callback);

    void unSubscribeProperty(String domain, long logicalId, VoidCallback callback);

    void unSubscribeAllProperty();

    void registerPropertyReceiver(PropertyReceiver receiver);

    void unregisterPropertyReceiver(PropertyReceiver receiver);

    void subscribeOnlineStatus(String domain, long logicalId, VoidCallback callback);

    void unSubscribeOnlineStatus(String domain, long logicalId, VoidCallback callback);

    void unSubscribeAllOnlineStatus();

    void registerOnlineStatusListener(OnlineStatusListener listener);

    void unregisterOnlineStatusListener(OnlineStatusListener listener);

    void subscribeWarning(String domain, long logicalId, VoidCallback callback);

    void unSubscribeWarning(String domain, long logicalId, VoidCallback callback);

    void unSubscribeAllWarning();

    void registerWarningReceiver(WarningReceiver receiver);

    void unregisterWarningReceiver(WarningReceiver receiver);

    /**
     * The QueryOption carries the conditions of the query; each history entry arrives as a string
     * in the list.
     */
    void fetchHistoryProperty(String domain, long deviceId, QueryOption option, PayloadCallback<List<String>> callback);

    void fetchCurrentProperty(String domain, long deviceId, PayloadCallback<String> callback);

    void fetchWarningStatus(String domain, long deviceId, PayloadCallback<String> callback);
}
