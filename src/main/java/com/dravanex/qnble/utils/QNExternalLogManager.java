/*
 * Process-wide slot for the one external log listener. Setting a listener replaces the previous
 * one, and setting null stops forwarding.
 */
package com.dravanex.qnble.utils;

/**
 * Holds the one external log listener.
 */
public class QNExternalLogManager {
    private static final QNExternalLogManager instance = new QNExternalLogManager();
    /**
     * volatile, so a listener set on one thread is seen at once by the threads that log.
     */
    private volatile QNExternalLogListener qnExternalLogListener;

    public static QNExternalLogManager getInstance() {
        return instance;
    }

    public QNExternalLogListener getQnExternalLogListener() {
        return qnExternalLogListener;
    }

    public void setQnExternalLogListener(QNExternalLogListener listener) {
        this.qnExternalLogListener = listener;
    }
}
