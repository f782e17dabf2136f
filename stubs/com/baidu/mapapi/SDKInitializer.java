// Stands in for the Baidu map SDK (not served by any registry): its start-up call, which needs nothing here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty, whereas Baidu's initialize must run before any map view exists.
     */
    public static void initialize(Context context) {
    }
}
