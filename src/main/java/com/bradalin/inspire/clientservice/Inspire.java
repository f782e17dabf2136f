/*
 * Creates one shared tracker on first use and writes each tracked event's type and properties to
 * the debug log under the tag "Inspire".
 */
package com.bradalin.inspire.clientservice;

import android.content.Context;

import com.bradalin.utils.LogUtil;

import org.json.JSONObject;

/**
 * The SDK's usage tracker. No tracking service is used here: events are only logged.
 */
public class Inspire {
    private static Inspire instance;

    /**
     * Synchronized so that two threads calling for the first time at once still create only one
     * instance.
     */
    public static synchronized Inspire getInstance(Context context) {
        if (instance == null) {
            instance = new Inspire();
        }
        return instance;
    }

    public void track(String type, JSONObject properties) {
        LogUtil.d("Inspire", type + " " + properties);
    }
}
