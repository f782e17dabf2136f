// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): where the SDK's
// log lines go.
package com.vallelia.ble.logs;

public class LogTool {
    public interface LogListener {
        void onLog(String line);
    }
}
