/*
 * Empty implementation of ACOTAMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACOTAMgr;

class ACOTAManager implements ACOTAMgr {
}
