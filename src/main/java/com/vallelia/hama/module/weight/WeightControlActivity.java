/*
 * Shows the latest stored weighing and the one before it, and offers adding and deleting. Every
 * read goes through the presenter's getLastWeightValue, and its answer arrives in this view's
 * getLastWeightValue, which refills all three labels.
 */
package com.vallelia.hama.module.weight;

import android.widget.TextView;

import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.WeightBean;

/**
 * The last weighing and the one before it, adding a weighing by hand and deleting today's.
 */
public class WeightControlActivity extends BaseActivity<WeightPresenter> implements IWeightView {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight_control;
    }

    @Override
    public void initViews() {
        setTitle(R.string.weight_title);
        findViewById(R.id.btn_add).setOnClickListener(v -> startActivity(WeightAddActivity.class));
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            // Reading again right after the delete brings the labels up to what is stored now.
            mPersenter.deleteWeight();
            mPersenter.getLastWeightValue();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume also picks up a weighing just saved in WeightAddActivity once
        // that screen closes.
        mPersenter.getLastWeightValue();
    }

    @Override
    public void getLastWeightValue(WeightBean weightBean) {
        ((TextView) findViewById(R.id.tv_weight)).setText(weightBean.currentWeightStr + " " + weightBean.unit);
        ((TextView) findViewById(R.id.tv_last_weight)).setText(getString(R.string.weight_last,
                StringUtil.format("%.1f", weightBean.lastWeight), weightBean.unit));
        ((TextView) findViewById(R.id.tv_date)).setText(weightBean.isDefault ? getString(R.string.weight_none)
                : StringUtil.format("%d-%02d-%02d", weightBean.year, weightBean.month, weightBean.day));
    }
}
