/*
 * Lets the user type a weight and save it. initViews puts the watch's unit label beside the field
 * and hooks the title bar's right button to save. initData asks the presenter for the last
 * weighing, which comes back through getLastWeightValue to prefill the field. save hands a
 * positive value to the presenter and closes the screen.
 */
package com.vallelia.hama.module.weight;

import android.widget.EditText;
import android.widget.TextView;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.WeightBean;

/**
 * A weighing entered by hand in the watch's weight unit, saved with the confirm button as today's
 * weight. The field starts at the last weighing.
 */
public class WeightAddActivity extends BaseActivity<WeightPresenter> implements IWeightView {
    private EditText mWeight;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight_add;
    }

    @Override
    public void initViews() {
        initLayout(1).setTitle(R.string.weight_add).setRightOnClick(v -> save());
        mWeight = findViewById(R.id.et_weight);
        ((TextView) findViewById(R.id.tv_weight_unit)).setText(WeightDataHelper.getWeightUnitStr());
    }

    @Override
    public void initData() {
        mPersenter.getLastWeightValue();
    }

    @Override
    public void getLastWeightValue(WeightBean weightBean) {
        mWeight.setText(weightBean.currentWeightStr);
    }

    private void save() {
        float weight = NumUtil.parseFloat(mWeight.getText().toString());
        // Zero and negative values stop here with a tip, and the screen stays open so the user can
        // correct the entry.
        if (weight <= 0) {
            showToast(R.string.weight_input_tip);
            return;
        }
        mPersenter.saveWeight(weight);
        finish();
    }
}
