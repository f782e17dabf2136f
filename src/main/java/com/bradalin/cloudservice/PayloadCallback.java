/*
 * Callback for a call that yields a value of type T; onFinish does nothing unless it is
 * overridden.
 */
package com.bradalin.cloudservice;

/**
 * Result of a call that returns a value.
 */
public abstract class PayloadCallback<T> extends BaseCallback {
    public abstract void success(T result);

    /**
     * Called after the last result or error of a call that reports more than once.
     */
    public void onFinish() {
    }
}
