/*
 * Declares the single callback through which the outcome of a configuration broadcast reaches the
 * app as an int.
 */
package com.QUAROTRA;

/**
 * Told of the device's answer to the smart-config broadcast: its check value, or -1 after the
 * 60 s wait.
 */
public interface UdpCallBackIf {
    void udp_appConfigAck(int result);
}
