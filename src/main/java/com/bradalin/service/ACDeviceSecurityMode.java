/*
 * Order matters: ACDeviceFind's security index maps to these values by position.
 */
package com.bradalin.service;

/**
 * How a device encrypts its LAN frames, in the order of the index it reports.
 */
public enum ACDeviceSecurityMode {
    NO_ENCRYPT, STATIC_ENCRYPT, DYNAMIC_ENCRYPT
}
