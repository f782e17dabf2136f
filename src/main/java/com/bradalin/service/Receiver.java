/*
 * Generic single-method callback that hands one received value of type T to its listener.
 */
package com.bradalin.service;

public interface Receiver<T> {
    void onReceive(T data);
}
