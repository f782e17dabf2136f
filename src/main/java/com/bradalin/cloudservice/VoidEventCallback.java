/*
 * The same tracking as PayloadEventCallback for calls without a result: the event is recorded
 * first, then the wrapped VoidCallback is told.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * Records the event of a call with its outcome, then passes the outcome on.
 */
class VoidEventCallback extends VoidCallback {
    private final ACEvent event;
    private final VoidCallback callback;

    VoidEventCallback(ACEvent event, VoidCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success() {
        // Tracking comes first, so the event is recorded even if the wrapped callback throws.
        PayloadEventCallback.track(event, null);
        callback.success();
    }

    @Override
    public void error(ACException e) {
        PayloadEventCallback.track(event, e);
        callback.error(e);
    }
}
