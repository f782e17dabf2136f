/*
 * Gives data managers subscribe, unsubscribe and bulk unsubscribe operations, all forwarded to the
 * shared socket manager held in AC.sSockectManager.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.DeviceTopic;

/**
 * Subscriptions of a data manager, kept on the SDK's push channel.
 */
abstract class ACAbsDataManager {
    void subscribe(DeviceTopic topic, VoidCallback callback) {
        AC.sSockectManager.subscribe(topic, callback);
    }

    void unSubscribe(DeviceTopic topic, VoidCallback callback) {
        AC.sSockectManager.unSubscribe(topic, callback);
    }

    /**
     * Drops every topic whose string starts with type plus a slash, and no callback reports the
     * outcome.
     */
    void unSubscribeAllType(String type) {
        AC.sSockectManager.unSubscribeAllType(type);
    }
}
