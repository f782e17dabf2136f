/*
 * The success half of a service call; errors travel through BaseCallback instead.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

/**
 * Receives the reply of a service call that succeeded.
 */
interface ACMsgListener {
    void finish(ACMsg reply);
}
