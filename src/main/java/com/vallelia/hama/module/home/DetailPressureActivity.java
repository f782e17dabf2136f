/*
 * Opens on a day passed in the intent and asks PressureDetailPresenter for a DetailPressureBean,
 * first for DAY and again whenever the period radio changes or an arrow is tapped. show() copies
 * the bean's values into the labels and turns each HealthPressureItem into a bar, with its offset
 * as the time and its value as the height. It also hides the next arrow when the presenter reports
 * no later period. preDate and nextDate take no arguments, so they step from the date and period
 * that the presenter's last call set.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.DetailPressureBean;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.customview.TimeLinePressureBarChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stress of a day, week, month or year (PressureDetailPresenter): the readings as bars, the
 * average and the time spent in each band. Opened from the timeline's stress row.
 */
public class DetailPressureActivity extends BaseActivity<PressureDetailPresenter> {

    private static final String DATE = "DATE";
    @Bind(R.id.day_week_month)
    RadioGroup day_week_month;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.pressureBarChart)
    TimeLinePressureBarChart pressureBarChart;
    @Bind(R.id.tvAvgPressure)
    TextView tvAvgPressure;
    @Bind(R.id.tvMaxPressure)
    TextView tvMaxPressure;
    @Bind(R.id.tvMidPressure)
    TextView tvMidPressure;
    @Bind(R.id.tvMinPressure)
    TextView tvMinPressure;
    @Bind(R.id.tvEasyPressure)
    TextView tvEasyPressure;

    /**
     * @param date the day in milliseconds, as text
     */
    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailPressureActivity.class);
        // Long.valueOf throws NumberFormatException for text that is not a number, before the
        // activity is started.
        intent.putExtra(DATE, Long.valueOf(date));
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_detail_pressure;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1).setTitle(R.string.pressure_detail_title);
        // A missing extra gives 0, the epoch.
        final Date date = new Date(getIntent().getLongExtra(DATE, 0));
        day_week_month.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than week, month or year, including the day button, falls back to DAY.
            DetailTimeType type = checkedId == R.id.week ? DetailTimeType.WEEK : checkedId == R.id.month
                    ? DetailTimeType.MONTH : checkedId == R.id.year ? DetailTimeType.YEAR : DetailTimeType.DAY;
            // Always uses the launch date, so changing the period shows the one containing that
            // day, not the one the arrows had reached.
            show(mPersenter.getCurrentPressure(date, type));
        });
        show(mPersenter.getCurrentPressure(date, DetailTimeType.DAY));
    }

    @OnClick({R.id.ivPre, R.id.ivNext})
    public void onClick(View view) {
        show(view.getId() == R.id.ivPre ? mPersenter.preDate() : mPersenter.nextDate());
    }

    private void show(DetailPressureBean bean) {
        tvDate.setText(bean.date);
        tvAvgPressure.setText(String.valueOf(bean.avgPressure));
        tvMaxPressure.setText(bean.maxPressure);
        tvMidPressure.setText(bean.midPressure);
        tvMinPressure.setText(bean.minPressure);
        tvEasyPressure.setText(bean.easyPressure);
        List<ItemBean> bars = new ArrayList<>();
        for (HealthPressureItem item : bean.items) {
            ItemBean bar = new ItemBean();
            bar.setOffTime(item.getOffset());
            bar.setMaxValue(item.getValue());
            bars.add(bar);
        }
        pressureBarChart.initDatas(bars, true, false);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        ivNext.setVisibility(mPersenter.isNext() ? View.VISIBLE : View.INVISIBLE);
    }
}
