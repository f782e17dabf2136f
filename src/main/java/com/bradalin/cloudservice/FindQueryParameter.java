/*
 * Request message carrying a single field, logicalId, set from the device id.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

/**
 * Request for the latest data record of a device.
 */
class FindQueryParameter extends ACMsg {
    FindQueryParameter(long deviceId) {
        put("logicalId", deviceId);
    }
}
