/*
 * Holds the security type and reserved byte that ACMessage writes into a frame head. It also holds
 * the body length, which ACMessage records after any encryption.
 */
package com.bradalin.service;

/**
 * The 4-byte head of a LAN frame: the length of the body that follows (2 bytes, big-endian), the
 * security type (0 none, 2 AES) and a reserved byte.
 */
public class ACSecHead {
    public static final byte SEC_TYPE_AES = 2;

    /**
     * Set by getBytesWithEncrypt; the frame takes its length from the body itself, not from this
     * field.
     */
    private int totalMsg;
    private byte secType;
    private byte resver;

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }

    public void setSecType(byte secType) {
        this.secType = secType;
    }

    public byte getSecType() {
        return secType;
    }

    public void setResver(byte resver) {
        this.resver = resver;
    }

    public byte getResver() {
        return resver;
    }
}
