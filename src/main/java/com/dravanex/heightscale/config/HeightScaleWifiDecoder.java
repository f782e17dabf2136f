/*
 * Lets code that holds a connected height-scale decoder give it Wi-Fi settings; what the boolean
 * result means is up to the implementer.
 */
package com.dravanex.heightscale.config;

import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

/**
 * A height-scale decoder that can take Wi-Fi settings while connected.
 */
public interface HeightScaleWifiDecoder {

    boolean sendWIFIInfo(HeightScaleWiFIInfo info);
}
