/*
 * Reuses WeightControlActivity's screen and adds the scale row, labelled with the stored
 * QN_BLE_DEVICE address and leading to BalanceUnbindActivity.
 */
package com.vallelia.hama.module.weight;

import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;

/**
 * The weight screen of a user with a bound scale (QN_BLE_DEVICE): the weighings as on
 * WeightControlActivity, and the scale, whose row leads to unbinding it.
 */
public class BalanceDataActivity extends WeightControlActivity {

    @Override
    public void initViews() {
        // Runs first so the inherited views exist before the scale row is made visible.
        super.initViews();
        TextView scale = findViewById(R.id.tv_scale);
        scale.setVisibility(View.VISIBLE);
        scale.setText(getString(R.string.balance_bound, SPUtils.get("QN_BLE_DEVICE", "")));
        scale.setOnClickListener(v -> startActivity(BalanceUnbindActivity.class));
    }
}
