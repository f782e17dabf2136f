/*
 * Empty implementation of ACClassDataMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACClassDataMgr;

class ACClassDataManager implements ACClassDataMgr {
}
