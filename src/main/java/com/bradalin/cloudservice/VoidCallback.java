/*
 * Callback for calls with no result value; errors arrive through BaseCallback.error.
 */
package com.bradalin.cloudservice;

/**
 * Result of a call that returns nothing.
 */
public abstract class VoidCallback extends BaseCallback {
    public abstract void success();
}
