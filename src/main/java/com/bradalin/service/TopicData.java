/*
 * Immutable record of one push. Its type and key match a DeviceTopic's type and device id string,
 * so a receiver can route the value to the topic it subscribed.
 */
package com.bradalin.service;

/**
 * Data pushed for a {@link DeviceTopic}: its type, sub domain, key (the device id) and JSON value.
 */
public class TopicData {
    private final String type;
    private final String subDomain;
    private final String key;
    private final String value;

    public TopicData(String type, String subDomain, String key, String value) {
        this.type = type;
        this.subDomain = subDomain;
        this.key = key;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
