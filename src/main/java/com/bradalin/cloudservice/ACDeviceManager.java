/*
 * Empty implementation of ACDeviceMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceMgr;

class ACDeviceManager implements ACDeviceMgr {
}
