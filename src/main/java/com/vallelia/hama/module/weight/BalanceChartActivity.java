/*
 * Shows one weighing passed from the timeline: its weight, its time, and the chart that
 * TimeaxisWeightView draws from the same object.
 */
package com.vallelia.hama.module.weight;

import android.widget.TextView;

import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.TimeLineWeightData;
import com.vallelia.hama.customview.TimeaxisWeightView;

/**
 * A timeline weighing (extra "weightData"): its weight and time, and the chart of the week's
 * weighings with the target.
 */
public class BalanceChartActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_chart;
    }

    @Override
    public void initData() {
        setTitle(R.string.weight_title);
        // Everything below is read from this object. The weight gets one decimal plus the data's
        // own unit text, so 72.46 shows as 72.5 followed by weightUnit.
        TimeLineWeightData data = (TimeLineWeightData) getIntent().getSerializableExtra("weightData");
        ((TextView) findViewById(R.id.tv_weight)).setText(StringUtil.format("%.1f", data.curWeightValue) + " " + data.weightUnit);
        ((TextView) findViewById(R.id.tv_time)).setText(data.time);
        ((TimeaxisWeightView) findViewById(R.id.view_weight)).setDatas(data);
    }
}
