/*
 * Singleton whose only operation creates a new QNBleDevice on each call.
 */
package com.yolanda.health.qnblesdk.out;

public class QNBleApi2 {

    private QNBleApi2() {

    }

    public static QNBleApi2 getInstance() {
        return InstanceHolder.instance;
    }

    public QNBleDevice createDevice() {
        return new QNBleDevice();
    }

    /**
     * The holder class creates the instance the first time getInstance runs.
     */
    private static class InstanceHolder {
        private static QNBleApi2 instance = new QNBleApi2();
    }

}
