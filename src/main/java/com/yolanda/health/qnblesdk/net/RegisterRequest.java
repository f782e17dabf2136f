/*
 * A single static call that never hands back a reply string.
 */
package com.yolanda.health.qnblesdk.net;

import java.io.IOException;

/**
 * Registration of a Wi-Fi scale with the SDK maker's server. Neither the server nor its request
 * format is in this copy of the SDK, so the request always fails and the device is not
 * registered.
 */
public class RegisterRequest {

    /**
     * Throws before touching appId, mac or key, so any values, nulls included, give the same
     * IOException and callers must catch it.
     */
    public static String send(String appId, String mac, String key) throws IOException {
        throw new IOException("no registration server in this build");
    }
}
