/*
 * Wraps a PayloadCallback so that each outcome is tracked as a usage event before the wrapped
 * callback sees it; VoidEventCallback shares the static track method.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * Records the event of a call with its outcome, then passes the outcome on.
 */
class PayloadEventCallback<T> extends PayloadCallback<T> {
    private final ACEvent event;
    private final PayloadCallback<T> callback;

    PayloadEventCallback(ACEvent event, PayloadCallback<T> callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void success(T result) {
        track(event, null);
        callback.success(result);
    }

    @Override
    public void error(ACException e) {
        track(event, e);
        callback.error(e);
    }

    /**
     * Adds result and, on error, error_code to the event's data and hands the event to
     * AC.sEventManager; with no event manager nothing is recorded, but the wrapped callback still
     * runs.
     */
    static void track(ACEvent event, ACException e) {
        if (AC.sEventManager == null) {
            return;
        }
        try {
            // This changes the event itself, so reusing one event for two calls overwrites the
            // first outcome.
            event.data.put("result", e == null ? "success" : "error");
            if (e != null) {
                event.data.put("error_code", e.getErrorCode());
            }
        } catch (org.json.JSONException ignore) {
        }
        AC.sEventManager.track(event);
    }
}
