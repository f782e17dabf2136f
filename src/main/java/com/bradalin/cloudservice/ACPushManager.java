/*
 * Empty implementation of ACPushMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACPushMgr;

class ACPushManager implements ACPushMgr {
}
