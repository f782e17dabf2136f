package com.espressif.iot.esptouch;

/**
 * Stand-in for the ESP-TOUCH task interface of ESP8266 Wi-Fi modules (device type 9).
 */
public interface IEsptouchTask {
    /**
     * Void here; in ESP-TOUCH this method returns a list of results.
     */
    void executeForResults(int expectTaskResultCount);

    void interrupt();
}
