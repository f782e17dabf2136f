/*
 * Static fields, so the values last as long as the process; update throws NullPointerException for
 * a null licence.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.model.InitFileData;

/**
 * The licence the SDK last accepted; empty until one is.
 */
public class InitDataStore {
    public static String appId = "";
    public static int fileVersion;

    public static void update(InitFileData data) {
        appId = data.getAppId();
        fileVersion = data.getFileVersion();
    }
}
