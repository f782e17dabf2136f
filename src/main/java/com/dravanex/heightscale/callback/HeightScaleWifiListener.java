/*
 * Gives HeightScaleWifiDecoder's callbacks a listener name and adds no methods.
 */
package com.dravanex.heightscale.callback;

import com.dravanex.heightscale.config.HeightScaleWifiDecoder;

public interface HeightScaleWifiListener extends HeightScaleWifiDecoder {
}
