/*
 * Wraps a BleManager for one WSP scale and defines the callback through which the link reports
 * received values, the end of start-up and whether a user info write was taken.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;

/**
 * The GATT link to a WSP scale (plain stand-in, see BleManager).
 */
public class WspBleManager extends BleManager {

    /**
     * Only hands the context to BleManager; the class adds no state of its own.
     */
    public WspBleManager(Context context) {
        super(context);
    }

    /**
     * What the link reports to the connection manager.
     */
    public interface WspBleCallback {

        /**
         * A notification or read value from the scale; dataType is the user index it concerns.
         */
        void onDataReceived(BluetoothGattCharacteristic characteristic, int dataType);

        /**
         * The start-up reads and writes are done.
         */
        void notifyFinished();

        /**
         * Whether the scale took the user info write.
         */
        void setUserInfoSynced(boolean synced);
    }
}
