/*
 * Request message with two fields: logicalId, from the device id, and option, holding the
 * QueryOption.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.bradalin.service.QueryOption;

/**
 * Request for the stored data records of a device that meet the query's conditions.
 */
class ScanQueryParameter extends ACMsg {
    ScanQueryParameter(long deviceId, QueryOption option) {
        put("logicalId", deviceId);
        put("option", option);
    }
}
