/*
 * Settings holder read through getters: only longitude and latitude have setters, so the flags
 * stay false and the user, Wi-Fi settings and strings stay null unless set inside the class.
 * deleteUsers starts as an empty list, never null, and its getter returns that same list.
 */
package com.yolanda.health.qnblesdk.out;

import java.util.ArrayList;
import java.util.List;

/**
 * How to connect a WSP scale: as a visitor, registering or changing the current user, the users to
 * delete, the bow scale's location and SN read, and the Wi-Fi and server settings.
 */
public class QNWspConfig {
    private boolean visitor;
    private boolean change;
    private boolean regist;
    private QNUser curUser;
    /**
     * Coordinates stay strings here; LocationUtils.isValidCoordinate and formatCoordinate work on
     * this string form.
     */
    private String longitude;
    private String latitude;
    private boolean readSN;
    private List<Integer> deleteUsers = new ArrayList<>();
    private QNWiFiConfig wifiConfig;
    private String dataUrl;
    private String otaUrl;
    private String encryption;

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isChange() {
        return change;
    }

    public boolean isRegist() {
        return regist;
    }

    public QNUser getCurUser() {
        return curUser;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stored without any check; a value such as "abc" is kept as given.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isReadSN() {
        return readSN;
    }

    /**
     * Returns the live list, not a copy, so slots a caller adds or removes change this config.
     */
    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }
}
