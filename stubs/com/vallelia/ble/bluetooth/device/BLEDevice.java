// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a watch found by a scan.
package com.vallelia.ble.bluetooth.device;

import com.vallelia.ble.BleModel;

import java.util.Objects;

public class BLEDevice extends BleModel implements Comparable<BLEDevice> {
    public String mDeviceAddress;
    public String mDeviceName;
    public int mDeviceId;
    public int mRssi;
    public boolean mIsInDfuMode;

    /** One watch, one address: scan results compare by address. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BLEDevice && Objects.equals(mDeviceAddress, ((BLEDevice) o).mDeviceAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mDeviceAddress);
    }

    /** Scan lists sort the strongest signal first. */
    @Override
    public int compareTo(BLEDevice o) {
        return o.mRssi - mRssi;
    }
}
