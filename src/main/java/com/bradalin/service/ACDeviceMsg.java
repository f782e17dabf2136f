/*
 * Pairs a message code with its raw content bytes. The array is stored and returned without
 * copying, so callers share it.
 */
package com.bradalin.service;

/**
 * A message to or from a device: a message code and its content.
 */
public class ACDeviceMsg {
    private final int code;
    private final byte[] content;

    public ACDeviceMsg(int code, byte[] content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContent() {
        return content;
    }
}
