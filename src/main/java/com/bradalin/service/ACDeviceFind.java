/*
 * Immutable record of one answer to a LAN search: the device's physical id, its IP address, its
 * sub domain id and its encryption index.
 */
package com.bradalin.service;

/**
 * A device that answered a LAN search.
 */
public class ACDeviceFind {
    private final String physicalDeviceId;
    private final String ip;
    private final long subDomainId;
    /**
     * Index into ACDeviceSecurityMode.values(). For example, 2 maps to DYNAMIC_ENCRYPT and 0 to
     * NO_ENCRYPT.
     */
    private final int securityMode;

    public ACDeviceFind(String physicalDeviceId, String ip, long subDomainId, int securityMode) {
        this.physicalDeviceId = physicalDeviceId;
        this.ip = ip;
        this.subDomainId = subDomainId;
        this.securityMode = securityMode;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public String getIp() {
        return ip;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    /**
     * @return the index of the device's {@link ACDeviceSecurityMode}
     */
    public int getSecurityMode() {
        return securityMode;
    }
}
