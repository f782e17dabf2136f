/*
 * Process-wide slot for the WSP decoder that takes Wi-Fi settings. Callers get null when none is
 * set and must check before calling sendWIFIInfo.
 */
package com.dravanex.scale.config;

/**
 * Holds the decoder of the connected WSP scale, null while none is connected.
 */
public class DecoderAdapterManager {
    private static final DecoderAdapterManager instance = new DecoderAdapterManager();
    private DoubleWspDecoderAdapter doubleWspDecoderAdapter;

    public static DecoderAdapterManager getInstance() {
        return instance;
    }

    public DoubleWspDecoderAdapter getDoubleWspDecoderAdapter() {
        return doubleWspDecoderAdapter;
    }

    /**
     * Replaces any earlier adapter; passing null clears it.
     */
    public void setDoubleWspDecoderAdapter(DoubleWspDecoderAdapter adapter) {
        this.doubleWspDecoderAdapter = adapter;
    }
}
