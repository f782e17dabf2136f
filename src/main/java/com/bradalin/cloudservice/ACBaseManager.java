/*
 * Base for the service managers: each instance holds a service name and version, and turns a
 * request into an ACServiceClient task. The task runs on AsyncTask's shared thread pool, so
 * several requests can be in flight at once, and its outcome comes back on the main thread.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACMsg;

/**
 * A manager of one cloud service: sends its requests through the router.
 */
class ACBaseManager {
    private final String service;
    private final int version;

    /**
     * @param withoutSign every manager passes false: its requests carry the signed-in user's context
     */
    ACBaseManager(String service, int version, boolean withoutSign) {
        this.service = service;
        this.version = version;
    }

    /**
     * The listener gets the reply on success; the callback only ever gets errors.
     */
    void sendReq(ACMsg req, BaseCallback callback, ACMsgListener listener) {
        // THREAD_POOL_EXECUTOR, unlike the default serial executor, lets requests run in parallel.
        new ACServiceClient(service, version, ACConfiguration.getRouterAddr(), req, callback, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any reply counts as success.
     */
    void sendReq(ACMsg req, final VoidCallback callback) {
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg reply) {
                callback.success();
            }
        });
    }
}
