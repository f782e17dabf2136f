/*
 * Declares one callback that takes each log record as a string.
 */
package com.yolanda.health.qnblesdk.listener;

/**
 * Receives the SDK's log records.
 */
public interface QNLogListener {

    void onLog(String log);
}
