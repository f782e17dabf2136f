/*
 * Implemented by the decoder held in DecoderAdapterManager; what the boolean result means is up to
 * the implementer.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.WSPWiFIInfo;

/**
 * A WSP decoder that can take Wi-Fi settings while connected.
 */
public interface DoubleWspDecoderAdapter {

    boolean sendWIFIInfo(WSPWiFIInfo info);
}
