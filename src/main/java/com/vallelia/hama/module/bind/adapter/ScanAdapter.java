/*
 * Lists scanned watches in a LuAdapter, appending each device as it is found. The row equal to
 * checkDevice shows a tick, or a spinner instead while setConnecting(true) is in force. Every
 * other row shows neither.
 */
package com.vallelia.hama.module.bind.adapter;

import android.content.Context;
import android.view.View;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.R;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * The watches a scan found: name and MAC per row; the chosen one (checkDevice) is marked, with a
 * spinner while it connects.
 */
public class ScanAdapter extends LuAdapter<BLEDevice> {
    /**
     * The watch the user tapped, or null.
     */
    public BLEDevice checkDevice;
    private boolean connecting;

    public ScanAdapter(Context context) {
        super(context, new ArrayList<BLEDevice>(), R.layout.item_scan_device);
    }

    public void setAdapterData(BLEDevice device) {
        // Appends without a refresh and without checking for a device already listed, so a repeat
        // report adds a second row.
        datas.add(device);
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
        // Redraws every row so the chosen one swaps between its tick and its spinner.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, BLEDevice item) {
        holder.setString(R.id.tv_device_name, item.mDeviceName);
        holder.setString(R.id.tv_device_mac, item.mDeviceAddress);
        // Matching uses BLEDevice.equals, so a device reported again as a new object is marked
        // only if equals treats the two alike.
        boolean checked = item.equals(checkDevice);
        // INVISIBLE keeps the tick's space in every row, while the hidden spinner below takes
        // none.
        holder.getView(R.id.iv_device_checked).setVisibility(checked && !connecting ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.pb_device_connecting).setVisibility(checked && connecting ? View.VISIBLE : View.GONE);
    }
}
