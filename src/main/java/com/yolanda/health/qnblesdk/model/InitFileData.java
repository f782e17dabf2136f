/*
 * Read-only holder with getters and no setters, so a new instance has null strings and zero
 * numbers; InitDataStore.update copies its app id and file version into static state.
 */
package com.yolanda.health.qnblesdk.model;

/**
 * What a licence file grants: the app id, the packages it is for (a comma list, empty for any),
 * its version and whether it must be checked online (verify type 0).
 */
public class InitFileData {
    private String appId;
    private String packageNames;
    private int fileVersion;
    private int verifyType;

    public String getAppId() {
        return appId;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public int getVerifyType() {
        return verifyType;
    }
}
