/*
 * Screen that shows blood-oxygen details for a start date passed as epoch milliseconds. Three
 * inflated page views are reused in a ViewPager that starts at position 100, and each load renders
 * into the view at position mod 3. The radio group switches between day, week, month and year by
 * asking the presenter for that period. A swipe or an arrow tap moves the pager by one, and the
 * page listener compares the new position with curruntPosition to ask the presenter for the
 * previous or next period. The title-bar share button takes a screenshot and shares it.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.DetailBloodOxygen;
import com.vallelia.hama.common.share.LocalShareUtil;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.customview.CustomerViewpager;
import com.vallelia.hama.customview.DetailBloodOxygenChartView;
import com.vallelia.hama.module.home.adapter.StatasDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailBloodOxygenActivity extends BaseActivity<BloodOxygenDetailPresenter> {

    private static final String DATE = "DATE";
    @Bind(R.id.day_week_month)
    RadioGroup day_week_month;

    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.ivPre)
    ImageView ivPre;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.viewPager)
    CustomerViewpager viewPager;
    private List<View> viewList = new ArrayList<>();


    private ShareHelper shareHelper;
    private DetailTimeType timeType;
    /**
     * Set from DateUtil.daysBetween in initData and not read elsewhere in this class.
     */
    int dateIndex;
    Date date;
    StatasDetailAdapter<View> adapter;
    /**
     * The position last loaded; onPageSelected compares against it to tell the direction of a page
     * change.
     */
    private int curruntPosition;


    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailBloodOxygenActivity.class);
        // The date string must be a decimal millisecond timestamp; Long.valueOf throws
        // NumberFormatException for anything else.
        intent.putExtra(DATE, Long.valueOf(date));
        activity.startActivity(intent);
    }

    /**
     * Only moves the pager; the data load happens in onPageSelected when the page changes.
     */
    @OnClick({R.id.ivPre, R.id.ivNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPre:
                viewPager.setCurrentItem(curruntPosition - 1);
                break;
            case R.id.ivNext:
                viewPager.setCurrentItem(curruntPosition + 1);
                break;
        }
    }


    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1)
                .setTitle(R.string.blood_oxygen_detail_title)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareToThirdPlateform();
                    }
                });

        // A missing extra gives 0, which is the epoch.
        long timc = getIntent().getLongExtra(DATE, 0);
        date = new Date(timc);
        dateIndex = DateUtil.daysBetween(date, new Date());

        // Three views are enough for the current page and its two neighbours; positions share them
        // through position % 3.
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(this, R.layout.layout_detail_pressure_content, null);
            viewList.add(view);
        }
        adapter = new StatasDetailAdapter<>(viewList);
        viewPager.setAdapter(adapter);

        // 从中间位置开始，前后都可以翻页
        curruntPosition = 100;
        viewPager.setCurrentItem(curruntPosition);

        day_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.day) {
                    setData(DetailTimeType.DAY);
                } else if (checkedId == R.id.week) {
                    setData(DetailTimeType.WEEK);
                } else if (checkedId == R.id.month) {
                    setData(DetailTimeType.MONTH);
                } else if (checkedId == R.id.year) {
                    setData(DetailTimeType.YEAR);

                }
            }
        });
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Forward paging is allowed only while the presenter reports a later period.
        viewPager.setScrollble(isCanScrollOfLeft());
        setData(DetailTimeType.DAY);
    }

    private void shareToThirdPlateform() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.network_error);
            return;
        }
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        // The listener is registered before shot so it is in place when the screenshot finishes;
        // it is removed after sharing so a later shot does not share twice.
        shareHelper.setOnShareListener(() -> {
            dismissWaitDialog();
            //进行第三方分享
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });
        showWaitDialog("", false);
        shareHelper.shot(this);
    }

    /**
     * Each change of period type starts again from the presenter's answer for the original date
     * and moves the pager back to 100.
     */
    private void setData(DetailTimeType timeType) {
        this.timeType = timeType;
        DetailBloodOxygen detailBloodOxygen = mPersenter.getCurrentPressure(date, timeType);
        // curruntPosition is updated before setCurrentItem, so any onPageSelected raised by the
        // jump sees an equal position and does not load a neighbouring period.
        curruntPosition = 100;
        viewPager.setCurrentItem(curruntPosition);
        setDate(detailBloodOxygen);
    }

    private void setDate(DetailBloodOxygen bloodOxygen) {
        tvDate.setText(bloodOxygen.date);
        // Picks the reused view for this position, for example 100 % 3 = 1 and 101 % 3 = 2.
        View view = viewList.get(curruntPosition % viewList.size());
        DetailBloodOxygenChartView chartview = (DetailBloodOxygenChartView) view.findViewById(R.id.detailBloodOxygenChartView);
        TextView tvAvgBloodOxgen = (TextView) view.findViewById(R.id.tvAvgBloodOxgen);
        TextView tvMaxBloodOxygen = (TextView) view.findViewById(R.id.tvMaxBloodOxygen);
        TextView tvMinBloodOxygen = (TextView) view.findViewById(R.id.tvMinBloodOxygen);
        tvAvgBloodOxgen.setText(bloodOxygen.bloodOxygen.avgBloodOxygen + "%");
        tvMaxBloodOxygen.setText(bloodOxygen.bloodOxygen.maxBloodOxygen + "%");
        tvMinBloodOxygen.setText(bloodOxygen.bloodOxygen.minBloodOxygen + "%");
        DetailBloodOxygenChartView.DataMode dataMode = new DetailBloodOxygenChartView.DataMode();
        dataMode.setStartTime(bloodOxygen.startTimeStr);
        dataMode.setEndTime(bloodOxygen.endTimeStr);
        dataMode.setInterval(bloodOxygen.bloodOxygen);
        dataMode.setItems(bloodOxygen.bloodOxygen.itemBeanList);
        dataMode.maxTipsValue = 180;
        dataMode.minTipsValue = 60;
        dataMode.xLables = bloodOxygen.xLabel;
        // Month and year both leave isDay and isWeek false.
        dataMode.isDay = timeType == DetailTimeType.DAY;
        dataMode.isWeek = timeType == DetailTimeType.WEEK;
        chartview.initDatas(dataMode);
        adapter.notifyDataSetChanged();

        // Checked again after every load because moving to another period can change whether a
        // later one exists; the next arrow is hidden instead of removed so the layout does not
        // shift.
        viewPager.setScrollble(isCanScrollOfLeft());
        ivNext.setVisibility(!isCanScrollOfLeft() ? View.INVISIBLE : View.VISIBLE);
    }

    private boolean isCanScrollOfLeft() {
        return mPersenter.isNext();
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // curruntPosition is updated before setDate because setDate uses it to choose which
            // reused view to draw into.
            if (curruntPosition > position) {
                curruntPosition = position;
                setDate(mPersenter.preDate());
            } else if (curruntPosition < position) {
                curruntPosition = position;
                setDate(mPersenter.nextDate());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blood_oxygen_detail;
    }
}
