/*
 * Callback the app implements to receive each written SDK log record as one string.
 */
package com.dravanex.qnble.utils;

/**
 * Receives the SDK's log records for the app.
 */
public interface QNExternalLogListener {

    void onExternalLog(String record);

    /**
     * How many log files the app wants kept.
     */
    int maxFileSave();
}
