/*
 * Empty implementation of ACDataMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDataMgr;

class ACDataManager implements ACDataMgr {
}
