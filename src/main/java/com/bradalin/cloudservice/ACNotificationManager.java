/*
 * Empty implementation of ACNotificationMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACNotificationMgr;

class ACNotificationManager implements ACNotificationMgr {
}
