/*
 * Builds the address of one pushed data stream. The constructor is private, so only the three
 * factories create topics, each with its own fixed type string. The device id is stored as its
 * decimal string, the same form TopicData carries as its key.
 */
package com.bradalin.service;

/**
 * A kind of pushed device data (property, online status or warning) of one device.
 */
public class DeviceTopic {
    private final String type;
    private final String subDomain;
    private final String key;

    private DeviceTopic(String type, String subDomain, long deviceId) {
        this.type = type;
        this.subDomain = subDomain;
        this.key = String.valueOf(deviceId);
    }

    public static DeviceTopic property(String subDomain, long deviceId) {
        return new DeviceTopic("zc-property", subDomain, deviceId);
    }

    public static DeviceTopic status(String subDomain, long deviceId) {
        return new DeviceTopic("zc-status", subDomain, deviceId);
    }

    public static DeviceTopic warning(String subDomain, long deviceId) {
        return new DeviceTopic("zc-warning", subDomain, deviceId);
    }

    public String getType() {
        return type;
    }

    /**
     * @return type/subDomain/deviceId
     */
    @Override
    public String toString() {
        // For example, property("sd", 42) gives "zc-property/sd/42".
        return type + "/" + subDomain + "/" + key;
    }
}
