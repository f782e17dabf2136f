/*
 * Names who a service call is for. Major domain, sub domain and user id are fixed when the object
 * is built. The access mode is the only mutable field and stays null until setAccessMode is
 * called.
 */
package com.bradalin.service;

/**
 * Who a service call is made for: the major and sub domain and the user.
 */
public class ACContext {
    private final String majorDomain;
    private final String subDomain;
    private final long userId;
    private String accessMode;

    public ACContext(String majorDomain, String subDomain, long userId) {
        this.majorDomain = majorDomain;
        this.subDomain = subDomain;
        this.userId = userId;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public String getMajorDomain() {
        return majorDomain;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public long getUserId() {
        return userId;
    }

    public String getAccessMode() {
        return accessMode;
    }
}
