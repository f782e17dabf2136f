/*
 * Forwards each event's type and JSON data to the Inspire tracker, using the context given at
 * construction.
 */
package com.bradalin.cloudservice;

import android.content.Context;

import com.bradalin.inspire.clientservice.Inspire;

/**
 * Hands usage events to the tracker.
 */
class ACEventManager {
    private final Context context;

    ACEventManager(Context context) {
        this.context = context;
    }

    void track(ACEvent event) {
        Inspire.getInstance(context).track(event.type, event.data);
    }
}
