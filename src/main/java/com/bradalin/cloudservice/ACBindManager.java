/*
 * Answers key lookups for local device traffic, giving the same null answer whatever device id and
 * security mode are asked for.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceSecurityMode;

class ACBindManager implements ACBindMgr {
    /**
     * @return the key of the device's LAN frames, or null for a device that does not encrypt. The
     * keys of encrypting devices come with their binding in the cloud, which this SDK copy does not
     * carry, so their frames fail the check and are dropped.
     */
    String getAESKey(String physicalDeviceId, ACDeviceSecurityMode securityMode) {
        return null;
    }
}
