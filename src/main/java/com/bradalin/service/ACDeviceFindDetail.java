/*
 * Immutable record of one report a device sends while joining the cloud. It holds the device's
 * physical id, sub domain id, link status, link quality and Wi-Fi version, all set once in the
 * constructor. Callers poll these reports and read the link status to learn whether joining has
 * finished.
 */
package com.bradalin.service;

/**
 * The link status a device reports while it joins the cloud (6 = linked).
 */
public class ACDeviceFindDetail {
    private final String physicalDeviceId;
    /**
     * Any value other than 6 means the device has not linked yet.
     */
    private final int linkStatus;
    private final long subDomainId;
    private final int linkQuality;
    private final int wifiVersion;

    public ACDeviceFindDetail(String physicalDeviceId, int linkStatus, long subDomainId, int linkQuality, int wifiVersion) {
        this.physicalDeviceId = physicalDeviceId;
        this.linkStatus = linkStatus;
        this.subDomainId = subDomainId;
        this.linkQuality = linkQuality;
        this.wifiVersion = wifiVersion;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public int getLinkQuality() {
        return linkQuality;
    }

    public int getWifiVersion() {
        return wifiVersion;
    }
}
