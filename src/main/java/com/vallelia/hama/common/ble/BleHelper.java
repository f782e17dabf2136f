/*
 * Reads and changes the phone's Bluetooth state through the default adapter. It offers a check, a
 * silent switch-on, and a request that goes through the system dialog and hands its result back to
 * the calling activity.
 */
package com.vallelia.hama.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * The phone's Bluetooth switch: whether it is on, and turning it on (at once, or by asking the user).
 */
public class BleHelper {
    /**
     * Request code of the system dialog that asks the user to turn Bluetooth on.
     */
    public static final int REQUEST_OPEN_BLE = 101;

    public static boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the phone has no Bluetooth, so it counts as off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Turns Bluetooth on without asking; false when the phone refuses or has no Bluetooth.
     */
    public static boolean openBLE() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    /**
     * Asks the user to turn Bluetooth on; the answer reaches activity.onActivityResult with
     * REQUEST_OPEN_BLE.
     */
    public static void openBLE(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLE);
    }
}
