/*
 * Empty implementation of ACTimerMgr, with a no-argument constructor and a time-zone constructor.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACTimerMgr;

import java.util.TimeZone;

class ACTimerManager implements ACTimerMgr {
    ACTimerManager() {
    }

    ACTimerManager(TimeZone timeZone) {
    }
}
