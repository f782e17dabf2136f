/*
 * Adds to ACTask's name, state and time rule the device message that the cloud sends when the task
 * fires.
 */
package com.bradalin.service;

/**
 * A cloud timer task that runs a message sent to the device at the time points of its rule.
 */
public class ACDeviceTask extends ACTask {
    private ACDeviceMsg deviceMsg;

    public ACDeviceMsg getDeviceMsg() {
        return deviceMsg;
    }

    public void setDeviceMsg(ACDeviceMsg deviceMsg) {
        this.deviceMsg = deviceMsg;
    }
}
