/*
 * Shows the address stored as BALANCE_DEVICE. On unbind it writes empty strings over both stored
 * scale keys before closing.
 */
package com.vallelia.hama.module.weight;

import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

/**
 * The bound scale, and unbinding it: the app forgets its address.
 */
public class BalanceUnbindActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_unbind;
    }

    @Override
    public void initViews() {
        setTitle(R.string.balance_unbind);
        ((TextView) findViewById(R.id.tv_balance_mac)).setText((String) SPUtils.get("BALANCE_DEVICE", ""));
        findViewById(R.id.btn_unbind).setOnClickListener(v -> {
            // Both keys are cleared because BalanceSearchActivity writes both and
            // BalanceDataActivity labels the scale from QN_BLE_DEVICE; clearing only one would
            // leave the old address.
            SPUtils.put("BALANCE_DEVICE", "");
            SPUtils.put("QN_BLE_DEVICE", "");
            finish();
        });
    }
}
