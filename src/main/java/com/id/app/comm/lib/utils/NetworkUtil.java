/*
 * Checks connectivity by passing straight to NetUtils.isConnected.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;

/**
 * Network check of the screens that talk to the server.
 */
public class NetworkUtil {

    public static boolean checkNetworkConnect(Context context) {
        return NetUtils.isConnected(context);
    }
}
