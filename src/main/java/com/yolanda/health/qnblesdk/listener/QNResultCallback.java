/*
 * Declares one callback that takes a numeric result code and its message.
 */
package com.yolanda.health.qnblesdk.listener;

/**
 * Result of an SDK call: a CheckStatus code and its message.
 */
public interface QNResultCallback {

    void onResult(int code, String msg);
}
