/*
 * Shows the details of one indoor sport session passed in the launching Intent as a
 * TimeLineRunData stored under "runData". initViews reads that extra and its session record and
 * sets the step count and title bar. initData fills the type, duration, distance, speed, pace and
 * calorie views, builds the heart-rate chart from the run's samples and the day's cached
 * heart-rate interval, and hides rows by sport type code. onCreate asks the presenter to calculate
 * heart data, and five values return through getSportTypeTime into the SportHrFrament. The share
 * button captures the scroll content as one long image and passes it to the local share flow.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.SportRunHistoryBean;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.common.bean.TimeLineRunData;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.share.LocalShareUtil;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.customview.HistroyRecordHrChartView;
import com.vallelia.hama.customview.SportHrFrament;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.module.muilsport.ISportRunHistoryView;
import com.vallelia.hama.module.muilsport.SportRunHistoryDetailPresenter;
import com.vallelia.hama.util.UnitUtil;
import com.realsil.sdk.core.utility.DensityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view through ISportRunHistoryView. onClick has no cases, so clicks
 * routed to it do nothing.
 */
public class RunInDoorActivity extends BaseActivity<SportRunHistoryDetailPresenter> implements ISportRunHistoryView, View.OnClickListener{

    @Bind(R.id.scrollView)
    ViewGroup scrollView;
    @Bind(R.id.space_top)
    View spaceTop;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_space)
    TextView tvSpace;
    @Bind(R.id.tv_cal)
    TextView tvCal;
    @Bind(R.id.avg_hr_tv)
    TextView tvAvgHr;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.tv_fat_burn)
    TextView tv_fat_burn;
    @Bind(R.id.tv_oxgen)
    TextView tv_oxgen;
    @Bind(R.id.tv_no_oxgen)
    TextView tv_no_oxgen;
    @Bind(R.id.tv_limit)
    TextView tv_limit;
    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @Bind(R.id.tv_speed_unit2)
    TextView tv_speed_unit2;
    @Bind(R.id.tv_space_unit2)
    TextView tv_space_unit2;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.pb_hot)
    ProgressBar pb_hot;
    @Bind(R.id.pb_fat_burn)
    ProgressBar pb_fat_burn;
    @Bind(R.id.pb_oxgen)
    ProgressBar pb_oxgen;
    @Bind(R.id.pb_no_oxgen)
    ProgressBar pb_no_oxgen;
    @Bind(R.id.pb_limit)
    ProgressBar pb_limit;
    @Bind(R.id.ll_hot)
    View ll_hot;
    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;
    @Bind(R.id.tv_cal_unit)
    TextView tv_cal_unit;


    /**
     * Created in initData and used only by shot(), so sharing depends on initData having run.
     */
    ShareHelper shareHelper;

    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView chartView;
    private int unitType;
    private String unit;

    private int limitMins;
    private int aerobicMins;
    private int fatMins;
    /**
     * Holds the largest of the three minute counts computed in initData.
     */
    private int MAX_VALUE;
    private String[] amOrPm;
    private ProHealthActivity sportData;
    private ProHealthHeartRate interval;
    private List<TimeLineHeartRateItem> items;
    private Activity activity;
    private TimeLineRunData runData;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sportData is assigned only in initViews, so this call expects initViews to have run
        // before it.
        mPersenter.calculateHeart(sportData);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_run_indoor;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Requires the Intent extras to contain a TimeLineRunData under "runData". Without it, the
        // extras lookup or the cast fails before any view is filled.
        runData = (TimeLineRunData) getIntent().getExtras().getSerializable("runData");
        sportData = runData.getSportData();
        tvStep.setText(String.valueOf(sportData.getStep()));
        commonTitleBarHelper.initLayout(1).setTitle("").setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing is refused with a toast while offline, so no screenshot is taken
                        // and no wait dialog is shown.
                        if (!NetUtils.isConnected(RunInDoorActivity.this)) {
                            showToast(R.string.network_error);
                            return;
                        }
                        shot();
                    }
                });
        // Clears the title bar background so the screen content shows behind it.
        commonTitleBarHelper.getTitleLayoutAll(this).setBackground(null);


    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(activity, unitType);
        ivType.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportData.getType(), true));
        tvType.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources()));
        tvDuration.setText(DateUtil.computeTimeHMS(sportData.getDurations()));
        tv_distance_unit.setText(UnitUtil.getUnitByType());
        tv_speed_unit2.setText(SportDataHelper.getKMorMile());
        tv_space_unit2.setText(SportDataHelper.getKMorMile());
        tvSpeed.setText(SportDataHelper.getSpeed(sportData.getDurations(), sportData.getDistance()));
        tvDistance.setText(SportDataHelper.getDistance(sportData.getDistance()));
        tvSpace.setText(TimeLineDataHelper.getPaceStr(sportData));
        tvCal.setText(TimeLineDataHelper.getDataStr(sportData.getCalories()));
        items = runData.getValues();
        // The heart-rate interval comes from the cache for the session's calendar day, not from
        // the run data itself.
        interval = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth(), sportData.getDay()));
        amOrPm=getResources().getStringArray(R.array.amOrpm);
        if (sportData != null) {
            String string = getResources().getString(R.string.unit_time);
            // Converts the start to minutes since midnight. For example, 8:30 gives 8 × 60 + 30 =
            // 510.
            startTime = TimeUtil.timeFormatterForTimeAxis(string, sportData.getHour() * 60 + sportData.getMinute(), TimeUtil.is24Hour(activity), amOrPm, true);
            // getDurations is divided by 60 and added to the start in minutes. A 1800-second
            // session starting at 510 ends at 540 (9:00). Leftover seconds are dropped by integer
            // division.
            endTime = TimeUtil.timeFormatterForTimeAxis(string, sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60, TimeUtil.is24Hour(activity), amOrPm, true);
            limitMins = sportData.getLimit_mins();
            aerobicMins = sportData.getAerobic_mins();
            fatMins = sportData.getBurn_fat_mins();
        } else {
            limitMins = 0;
            aerobicMins = 0;
            fatMins = 0;
            tvAvgHr.setText(String.valueOf("--"));
        }
        // For example, limit 12, aerobic 5 and fat-burn 20 give 20.
        MAX_VALUE =Math.max(Math.max(limitMins,aerobicMins),fatMins);

        HistroyRecordHrChartView.DataMode mode = new HistroyRecordHrChartView.DataMode();
        mode.setStartTime(startTime);
        mode.setEndTime(endTime);
        mode.setInterval(interval);
        mode.setItems(items);
        chartView.initDatas(mode, false);

        shareHelper = new ShareHelper();
        sportHr.setAvgHr(TimeLineDataHelper.getAvHeartRateStr(sportData,items));

        // The step row stays visible only for type codes in showStepList (1, 2, 4, 48, 49, 52, 53,
        // 75). hideSpeedList (9, 58, 75) removes both speed rows. Code 75 is in both lists, so it
        // keeps steps but loses speed.
        if(!showStepList.contains(sportData.getType())){
            findViewById(R.id.rlStep).setVisibility(View.GONE);
        }

        if(hideSpeedList.contains(sportData.getType())){
            findViewById(R.id.rl_speed_per_hour).setVisibility(View.GONE);
            findViewById(R.id.rl_speed_allocation).setVisibility(View.GONE);
            // Type 75 additionally hides the distance row and enlarges the top spacer to 140 dp,
            // converted to pixels for the current density.
            if(sportData.getType()==75){
                findViewById(R.id.ll_distance).setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = spaceTop.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(this, 140);
                spaceTop.setLayoutParams(layoutParams);
            }
        }
        // append adds "Kcal" after any text the layout already gives this view instead of
        // replacing it.
        tv_cal_unit.append("Kcal");
    }

    /**
     * 要显示步数的类型
     */
    List<Integer> showStepList= Arrays.asList(1,2,4,48,49,53,52,75);
    /**
     * 隐藏显示速度的类型
     */
    List<Integer> hideSpeedList= Arrays.asList(58,75,9);



    public void initEvent() {

    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    private void shot() {
        // The first child of the scroll view holds the content, and its children are the sections
        // captured.
        ViewGroup scrollView1 = (ViewGroup) scrollView.getChildAt(0);
        View[] views = new View[scrollView1.getChildCount()];
        for (int i = 0; i < scrollView1.getChildCount(); i++) {
            // Each slot in views matches a child index, and GONE children get null so the indices
            // still line up with scrollView1's children.
            if (scrollView1.getChildAt(i).getVisibility() != View.GONE) {
                views[i] = scrollView1.getChildAt(i);
            } else {
                views[i] = null;
            }
        }
        // onComplete dismisses the wait dialog, shares the image written to ShareHelper.tempPath,
        // then unregisters the listener so it does not fire on a later capture.
        shareHelper.setOnShareListener(new ShareHelper.OnShareListener() {
            @Override
            public void onComplete() {
                dismissWaitDialog();
                LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                shareHelper.unRegisterShareListener();
            }
        });
        // The dialog is not cancelable, and only onComplete dismisses it.
        showWaitDialog("",false);
        // The background color is passed along with the section views for the long capture.
        shareHelper.shotLongScreen(scrollView1, getResColor(R.color.more_sport_color), views);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }


    @Override
    public void getRunHistoryDetail(SportRunHistoryBean bean) {

    }



    @Override
    public void getSportTypeTime(int[] times) {
        // Values are applied only when exactly five arrive and sportHr has been bound. Anything
        // else leaves the view unchanged.
        if(times!=null&&times.length==5&&sportHr!=null){
            sportHr.setMinData(times[0],times[1],times[2],times[3],times[4]);
        }

    }

    @Bind(R.id.sportHr)
    SportHrFrament sportHr;

}
