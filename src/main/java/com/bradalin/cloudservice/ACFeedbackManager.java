/*
 * Empty implementation of ACFeedbackMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACFeedbackMgr;

class ACFeedbackManager implements ACFeedbackMgr {
}
