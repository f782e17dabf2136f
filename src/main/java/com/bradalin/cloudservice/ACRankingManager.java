/*
 * Empty implementation of ACRankingMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACRankingMgr;

class ACRankingManager implements ACRankingMgr {
}
