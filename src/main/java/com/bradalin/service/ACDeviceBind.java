/*
 * Identifies a provisioned device by its sub domain id and physical id, plus a mutable flag that
 * marks it as new. Equality and hashing use only the two ids, so these objects can be kept in sets
 * or used as map keys. Setting the flag later does not change which entry an object matches.
 */
package com.bradalin.service;

/**
 * A device that joined the network during provisioning.
 */
public class ACDeviceBind {
    private final long subDomainId;
    private final String physicalDeviceId;
    private boolean isNewDevice;

    public ACDeviceBind(long subDomainId, String physicalDeviceId) {
        this.subDomainId = subDomainId;
        this.physicalDeviceId = physicalDeviceId;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public void setIsNewDevice(boolean isNewDevice) {
        this.isNewDevice = isNewDevice;
    }

    /**
     * Two binds that differ only in isNewDevice are equal. physicalDeviceId is used without a null
     * check, so it must be set before objects are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ACDeviceBind that = (ACDeviceBind) o;
        return subDomainId == that.subDomainId && physicalDeviceId.equals(that.physicalDeviceId);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, which keeps equal objects at equal
        // hash codes.
        return 31 * Long.hashCode(subDomainId) + physicalDeviceId.hashCode();
    }

    @Override
    public String toString() {
        return "ACDeviceBind{subDomainId=" + subDomainId + ", physicalDeviceId=" + physicalDeviceId + ", isNewDevice=" + isNewDevice + "}";
    }
}
