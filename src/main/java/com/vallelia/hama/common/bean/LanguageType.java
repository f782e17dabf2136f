/*
 * Holds the two values sent to ask the server for a watch's language. Set mac and userId before
 * sending; the class has no getters.
 */
package com.vallelia.hama.common.bean;

/**
 * The query for a watch's current language on the server: its MAC and the user.
 */
public class LanguageType {
    private String mac;
    private String userId;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
