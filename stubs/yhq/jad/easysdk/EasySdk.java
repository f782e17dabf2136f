/*
 * Start ignores data and length.
 */
package yhq.jad.easysdk;

/**
 * Stand-in for the smart-config library of RAK Wi-Fi modules (device type 7): a plain stand-in
 * that sends nothing; no module listens on this machine.
 */
public class EasySdk {
    public void Start(byte[] data, int length) {
    }

    public void Stop() {
    }
}
