/*
 * Scans for scales with QNBleApi. The discovery listener appends each new device to devices and
 * its address to the adapter, so row i always shows devices[i]. A tap stores that address under
 * both keys and closes the screen. Failures in starting the scan or during it replace the state
 * text, and onDestroy stops the scan and drops the listener.
 */
package com.vallelia.hama.module.weight;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for weight scales through the scale SDK and binds the one tapped (its address kept as
 * BALANCE_DEVICE and QN_BLE_DEVICE). When the SDK refuses the search, its answer is shown.
 */
public class BalanceSearchActivity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's rows; the click handler reads it by row position.
     */
    private final List<QNBleDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView mState;
    private QNBleApi api;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_search;
    }

    @Override
    public void initViews() {
        setTitle(R.string.balance_search);
        mState = findViewById(R.id.tv_search_state);
        // Starts empty; rows come only from onDeviceDiscover.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lv_balance);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String mac = devices.get(position).getMac();
            SPUtils.put("BALANCE_DEVICE", mac);
            SPUtils.put("QN_BLE_DEVICE", mac);
            finish();
        });
    }

    @Override
    public void initData() {
        api = QNBleApi.getInstance(this);
        api.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                // A device already listed, matched by address, is ignored, so a scale reported
                // again adds no second row and the two lists stay aligned.
                for (QNBleDevice d : devices) {
                    if (d.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                devices.add(device);
                adapter.add(device.getMac());
            }

            @Override
            public void onStartScan() {
            }

            @Override
            public void onStopScan() {
            }

            @Override
            public void onScanFail(int code) {
                // Puts the SDK's failure code into the state text.
                mState.setText(getString(R.string.balance_search_failed, code));
            }
        });
        mState.setText(R.string.search_device_str);
        api.startBleDeviceDiscovery((code, msg) -> {
            // Only a non-OK start result changes the text; on OK it keeps the searching text set
            // just before.
            if (code != CheckStatus.OK.getCode()) {
                mState.setText(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The stop result is ignored. Clearing the listener afterwards keeps later discoveries
        // from reaching the closed screen.
        api.stopBleDeviceDiscovery((code, msg) -> {
        });
        api.setBleDeviceDiscoveryListener(null);
        super.onDestroy();
    }
}
