/*
 * request throws before reading appId, so every appId, null included, gives the same IOException.
 */
package com.yolanda.health.qnblesdk.utils;

import java.io.IOException;

/**
 * Online check of a licence with the SDK maker's licence server. Neither the server nor its
 * request format is in this copy of the SDK, so the request always fails; QNBleApi then falls back
 * to the licence file it has already checked.
 */
public class RegisterRequest {

    public static String request(String appId) throws IOException {
        throw new IOException("no licence server in this build");
    }
}
