/*
 * Empty implementation of ACProductMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACProductMgr;

class ACProductManager implements ACProductMgr {
}
