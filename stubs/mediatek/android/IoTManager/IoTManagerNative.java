/*
 * Every method ignores its arguments and returns at once.
 */
package mediatek.android.IoTManager;

/**
 * Stand-in for the smart-connection library of MTK Wi-Fi modules (device type 0): a plain
 * stand-in that sends nothing; no module listens on this machine.
 */
public class IoTManagerNative {
    public void InitSmartConnection() {
    }

    public void StartSmartConnection(String ssid, String password, String bssid, byte authMode) {
    }

    public void StopSmartConnection() {
    }
}
