/*
 * Generic over the success payload; the screens here implement it raw, taking Object.
 */
package com.vallelia.hama.module.device;

/**
 * The answer to one command sent to the watch.
 */
public interface IDeviceSetView<T> {
    void success(T t);

    void error(Exception e);
}
