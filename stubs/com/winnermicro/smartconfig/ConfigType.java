/*
 * UDP is the only transport offered here.
 */
package com.winnermicro.smartconfig;

/**
 * Stand-in for the smart-config transports of WM Wi-Fi modules (device type 6).
 */
public enum ConfigType {
    UDP
}
