/*
 * Shows one recorded sport session: summary figures, a route map, a per-distance pace list, a
 * heart-rate chart and the minutes spent in each heart-rate zone. The session arrives as a
 * serializable extra. initViews reads it, recomputes its zone minutes from the raw heart-rate
 * samples and builds the list adapter. initData sets up the title bar, the distance units and the
 * step row. onCreate then hands the session to the presenter, whose results come back through
 * getRunHistoryDetail and getSportTypeTime to fill the views. When opened without a session count,
 * the activity counts track sessions itself and goes back to MainActivity instead of simply
 * finishing.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMapActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.bean.HistoryRecordDetailsData;
import com.vallelia.hama.common.bean.SportRunHistoryBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.share.LocalShareUtil;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.customview.HistroyRecordHrChartView;
import com.vallelia.hama.customview.SportHrFrament;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.module.home.TimeLineDataHelper;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.UnitUtil;
import com.vallelia.hama.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportDetailActivity extends BaseMapActivity<SportRunHistoryDetailPresenter> implements ISportRunHistoryView {
    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.tv_distance)
    TextView tvDistance;

    @Bind(R.id.tv_step)
    TextView tvStep;

    /**
     * Row holding the step figure. initData hides it for the sport types listed in showStepList.
     */
    @Bind(R.id.llStep)
    View llStep;

    @Bind(R.id.tv_duration)
    TextView tvDuration;

    @Bind(R.id.tv_avg_speed)
    TextView tvAvgPace;

    @Bind(R.id.tv_speed)
    TextView tv_speed;

    @Bind(R.id.tv_speed_unit2)
    TextView tvSpeedUnit2;

    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit;

    @Bind(R.id.tv_cal)
    TextView tv_cal;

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

    @Bind(R.id.iv_type)
    ImageView ivType;

    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView histroyRecordHrChartView;

    @Bind(R.id.ll_hot)
    View ll_hot;

    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;

    /**
     * This is a ListView despite the name. It shows one row per entry of list through adapter.
     */
    @Bind(R.id.recyclewView)
    ListView recyclewView;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.sportHr)
    SportHrFrament sportHr;

    @Bind(R.id.llButtom)
    View llButtom;

    private LuAdapter<HistoryRecordDetailsData> adapter;

    private static final String SPORT_DATA_KEY = "SPORT_DATA_KEY";
    private static final String SPORT_COUNT_KEY = "SPORT_COUNT_KEY";

    /**
     * Backing data for adapter. getRunHistoryDetail clears and refills it, then notifies the
     * adapter.
     */
    private List<HistoryRecordDetailsData> list = new ArrayList<>();
    private String endTime;
    private String startTime;
    /**
     * unit and unitType are set in initData from the device distance unit. The adapter's rows read
     * both, so rows need initData to have run before they are drawn.
     */
    private String unit;
    private int unitType;
    View mapView_view;

    /**
     * Passed to the presenter along with the session. A value of -1 read from the intent means no
     * count was supplied, and initViews computes one.
     */
    private int sportCount;
    /**
     * True only when the count was computed locally. Back and the title bar's left button then
     * start MainActivity and finish this screen, instead of just finishing.
     */
    private boolean finishToMainActivity = false;

    ShareHelper shareHelper;
    ProHealthActivity sportData;
    ProHealthHeartRate interval;

    String[] amOrPm;
    /**
     * Sport types for which the step row is hidden. Arrays.asList gives a fixed-size list, so
     * entries can be read but not added.
     */
    List<Integer> showStepList = Arrays.asList(3, 50, 51);


    /**
     * Passes both the session and the count, so initViews uses this count and back navigation
     * simply finishes.
     */
    public static void startActivity(Activity activity, ProHealthActivity dataBean, int sportCount) {
        Intent intent = new Intent(activity, SportDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, dataBean);
        intent.putExtra(SPORT_COUNT_KEY, sportCount);
        activity.startActivity(intent);
    }

    /**
     * Passes no count, so initViews computes it and back navigation goes to MainActivity.
     */
    public static void startActivity(Activity activity, ProHealthActivity dataBean) {
        Intent intent = new Intent(activity, SportDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, dataBean);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Every later use of sportData, starting with calculateHeart on the next line,
        // dereferences it, so it must be read first.
        sportData = (ProHealthActivity) getIntent().getSerializableExtra(SPORT_DATA_KEY);
        // Overwrites the zone minutes stored on sportData before onCreate passes the session to
        // the presenter.
        calculateHeart();
        sportCount = getIntent().getIntExtra(SPORT_COUNT_KEY, -1);
        // The default of -1 marks a missing count. The count is rebuilt from the cached
        // activities.
        if (sportCount == -1) {
            sportCount = 0;
            List<ProHealthActivity> proHealthActivityList = CacheHelper.getInstance().getAllActivity();
            for (ProHealthActivity activity : proHealthActivityList) {
                // Only sessions with a positive duration that SportDataHelper classes as track
                // sports are counted. For example, three cached track sessions, one with zero
                // duration, give a count of 2.
                if (activity.getDurations() > 0) {
                    if (SportDataHelper.isTrackSport(activity)) {
                        sportCount += 1;
                    }
                }
            }
            finishToMainActivity = true;
        }

        // Each row shows a segment distance, its pace and its elapsed time, all taken from the
        // matching entry of list.
        adapter = new LuAdapter<HistoryRecordDetailsData>(this, list, R.layout.item_sport_run_history_pace) {
            @Override
            public void convert(ViewHolder holder, int position) {
                HistoryRecordDetailsData historyRecordDetailsData = list.get(position);
                LogUtil.d("position:" + position + "," + historyRecordDetailsData.toString());
                // The last row shows its distance with a "<" prefix and hides its divider. All
                // other rows show the divider. Both branches set the divider explicitly, so no row
                // depends on what was drawn in it before.
                if (position == list.size() - 1) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                    // Unit type 2 appends the unit string from initData with no space. Any other
                    // type appends a space and then the km string resource.
                    if (unitType == 2) {
                        holder.setString(R.id.item_mileage_tv, "<" + historyRecordDetailsData.getDistance() + unit);
                    } else {
                        holder.setString(R.id.item_mileage_tv, "<" + historyRecordDetailsData.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    if (unitType == 2) {
                        holder.setString(R.id.item_mileage_tv, historyRecordDetailsData.getDistance() + unit);
                    } else {
                        holder.setString(R.id.item_mileage_tv, historyRecordDetailsData.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                }

                // Pace goes through computeTimeMS and elapsed time through computeTimeHMS, each
                // taking the raw value stored on the entry.
                holder.setString(R.id.item_speed_tv, DateUtil.computeTimeMS(historyRecordDetailsData.getPaceSpeed()));
                holder.setString(R.id.item_time_tv, DateUtil.computeTimeHMS(historyRecordDetailsData.getUseTime()));
            }
        };
        recyclewView.setAdapter(adapter);
        recyclewView.setFocusable(false);
        mapView_view = findViewById(R.id.rl_map_root);
        // The map container is stretched to the full screen height, so the map fills the first
        // screen and the figures sit below it in the scroll view. Scrolling to 0,0 starts the view
        // on the map.
        ViewGroup.LayoutParams layoutParams = mapView_view.getLayoutParams();
        int screenHeight = ScreenUtil.getScreenHeight(this);
        layoutParams.height = screenHeight;
        mapView_view.setLayoutParams(layoutParams);
        scrollView.smoothScrollTo(0, 0);
        mapModel.setIsHideMapView(false);
        mapModel.setAddCircle(false);
        ivType.setImageResource(TimeLineDataHelper.getImageByRunType(sportData.getType(), true));
        TextView textView = (TextView) findViewById(R.id.tv_cal_unit);
        // append adds Kcal after any text the layout already gives this label.
        textView.append("Kcal");
    }

    /**
     * 计算运动心率区间
     */
    private void calculateHeart() {
        // With no heart-rate JSON the method returns early, and the zone minutes already stored on
        // sportData stay as they were.
        if (TextUtils.isEmpty(sportData.getHr_data_vlaue_json())) {
            return;
        }
        int[] heartRate = GsonUtil.fromJson(sportData.getHr_data_vlaue_json(), int[].class);
        // Zone limits are fractions of the user's maximum heart rate. The maximum is 220 when no
        // interval is configured.
        int max = 220;
        HeartRateInterval interval = Util.getHeartRateInterval();
        if (interval != null) {
            max = interval.getUserMaxHR();
        }
        // With a maximum of 220 the limits are 110, 132, 154, 176 and 198. Zone 1 is 50 to 60
        // percent, zone 2 is 60 to 70, zone 3 is 70 to 80, zone 4 is 80 to 90, and zone 5 runs
        // from 90 percent up to the maximum. Neighbouring ranges share their end values and the
        // branches are tested in order, so a sample of exactly 132 counts as zone 1.
        int endHr = (int) ((float) max * 0.9F);
        int highHr = (int) ((float) max * 0.8F);
        int midHr = (int) ((float) max * 0.7F);
        int jiaoHr = (int) ((float) max * 0.6F);
        int weightHr = (int) ((float) max * 0.5F);
        int curfenduan = 0;// 0:无,1:热身,2:无氧,3:有氧,4:燃脂,5:极限
        // curfenduan holds the zone of the current run of consecutive samples and cth holds its
        // length. Zone 0 means no run is open and cth is 0.
        int cth = 0;
        int hotMinutes = 0;
        int hMinutes = 0;
        int nMinutes = 0;
        int bMinutes = 0;
        int eMinutes = 0;
        // A sample in the same zone as the current run extends it. A sample in another zone closes
        // the run and starts a new one of length 1. From zone 0, cth++ also starts the run at
        // length 1.
        for (int index = 0; index < heartRate.length; index++) {
            if (weightHr <= heartRate[index] && heartRate[index] <= jiaoHr) {
                if (curfenduan == 0) {
                    cth++;
                    curfenduan = 1;
                } else if (curfenduan == 1) {
                    cth++;
                } else {
                    // A closed run credits the zone it was in, not the zone of the new sample, and
                    // only if it had at least 6 samples. For example, 8 zone-3 samples followed by
                    // a zone-1 sample add getMinutes(8) = 1 to hMinutes, while a run of 5 adds
                    // nothing.
                    if (cth >= 6) {
                        int minutes = getMinutes(cth);
                        if (curfenduan == 2) {       //nMinutes
                            nMinutes += minutes;
                        } else if (curfenduan == 3) {   //hMinutes
                            hMinutes += minutes;
                        } else if (curfenduan == 4) { //bMinutes
                            bMinutes += minutes;
                        } else if (curfenduan == 5) { //eMinutes
                            eMinutes += minutes;
                        }
                    }
                    curfenduan = 1;
                    cth = 1;
                }
            } else if (jiaoHr <= heartRate[index] && heartRate[index] <= midHr) {
                if (curfenduan == 0) {
                    cth++;
                    curfenduan = 2;
                } else if (curfenduan == 2) {
                    cth++;
                } else {
                    if (cth >= 6) {
                        int minutes = getMinutes(cth);
                        if (curfenduan == 1) {       //热身
                            hotMinutes += minutes;
                        } else if (curfenduan == 3) {   //hMinutes
                            hMinutes += minutes;
                        } else if (curfenduan == 4) { //bMinutes
                            bMinutes += minutes;
                        } else if (curfenduan == 5) { //eMinutes
                            eMinutes += minutes;
                        }
                    }
                    curfenduan = 2;
                    cth = 1;
                }
            } else if (midHr <= heartRate[index] && heartRate[index] <= highHr) {
                if (curfenduan == 0) {
                    cth++;
                    curfenduan = 3;
                } else if (curfenduan == 3) {
                    cth++;
                } else {
                    if (cth >= 6) {
                        int minutes = getMinutes(cth);
                        if (curfenduan == 1) {       //热身
                            hotMinutes += minutes;
                        } else if (curfenduan == 2) {   //nMinutes
                            nMinutes += minutes;
                        } else if (curfenduan == 4) { //bMinutes
                            bMinutes += minutes;
                        } else if (curfenduan == 5) { //eMinutes
                            eMinutes += minutes;
                        }
                    }
                    curfenduan = 3;
                    cth = 1;
                }
            } else if (highHr <= heartRate[index] && heartRate[index] <= endHr) {
                if (curfenduan == 0) {
                    cth++;
                    curfenduan = 4;
                } else if (curfenduan == 4) {
                    cth++;
                } else {
                    if (cth >= 6) {
                        int minutes = getMinutes(cth);
                        if (curfenduan == 1) {       //热身
                            hotMinutes += minutes;
                        } else if (curfenduan == 2) {
                            nMinutes += minutes;
                        } else if (curfenduan == 3) {
                            hMinutes += minutes;
                        } else if (curfenduan == 5) { //极限
                            eMinutes += minutes;
                        }
                    }
                    curfenduan = 4;
                    cth = 1;
                }
            } else if (endHr <= heartRate[index] && heartRate[index] <= max) {
                if (curfenduan == 0) {
                    cth++;
                    curfenduan = 5;
                } else if (curfenduan == 5) {
                    cth++;
                } else {
                    if (cth >= 6) {
                        int minutes = getMinutes(cth);
                        if (curfenduan == 1) {       //热身
                            hotMinutes += minutes;
                        } else if (curfenduan == 2) {
                            nMinutes += minutes;
                        } else if (curfenduan == 3) {
                            hMinutes += minutes;
                        } else if (curfenduan == 4) {
                            bMinutes += minutes;
                        }
                    }
                    curfenduan = 5;
                    cth = 1;
                }
            } else {
                // Samples below 50 percent of the maximum or above the maximum close the current
                // run and reset to zone 0, so they never count toward any zone.
                if (cth >= 6) {
                    int minutes = getMinutes(cth);
                    if (curfenduan == 1) {       //热身
                        hotMinutes += minutes;
                    } else if (curfenduan == 2) {
                        nMinutes += minutes;
                    } else if (curfenduan == 3) {
                        hMinutes += minutes;
                    } else if (curfenduan == 4) {
                        bMinutes += minutes;
                    } else if (curfenduan == 5) {
                        eMinutes += minutes;
                    }
                }
                curfenduan = 0;
                cth = 0;
            }
        }
        // The run still open at the end of the array is credited under the same rule of at least 6
        // samples.
        if (cth >= 6) {
            int minutes = getMinutes(cth);
            if (curfenduan == 1) {       //热身
                hotMinutes += minutes;
            } else if (curfenduan == 2) {
                nMinutes += minutes;
            } else if (curfenduan == 3) {
                hMinutes += minutes;
            } else if (curfenduan == 4) {
                bMinutes += minutes;
            } else if (curfenduan == 5) {
                eMinutes += minutes;
            }
        }
        Log.d("times", "hotMinutes = " + hotMinutes + ",hMinutes = " + hMinutes + ",nMinutes = " + nMinutes + ",bMinutes =" + bMinutes + ",eMinutes = " + eMinutes);
        Log.d("times", "hotMinutes1 = " + sportData.getWarmUpMins() + ",hMinutes1 = " + sportData.getAerobic_mins() + ",nMinutes1 = " + sportData.getAnaerobicMins() + ",bMinutes1 =" + sportData.getBurn_fat_mins() + ",eMinutes1 = " + sportData.getLimit_mins());
        // The computed values replace the stored ones. The aerobic field receives zone 3
        // (hMinutes) and the anaerobic field receives zone 2 (nMinutes).
        sportData.setWarmUpMins(hotMinutes);
        sportData.setAerobic_mins(hMinutes);
        sportData.setAnaerobicMins(nMinutes);
        sportData.setBurn_fat_mins(bMinutes);
        sportData.setLimit_mins(eMinutes);
    }

    /**
     * Multiplies the count by 5 to get seconds, then rounds to whole minutes with halves going up.
     * A count of 6 gives 30 seconds, which is 1 minute. A count of 17 gives 85 seconds, which is 1
     * minute. A count of 18 gives 90 seconds, which is 2 minutes.
     */
    private int getMinutes(int seconds) {
        seconds = seconds * 5;
        int m = seconds / 60;
        int s = seconds % 60;
        return s >= 30 ? m + 1 : m;
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public void initData() {
        //titlebar 设置

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share();
                    }
                });

        commonTitleBarHelper.setTitleLayoutAllBgcolor(this, getResColor(R.color.translate));

        // Sets the unit fields the adapter reads. The distance and speed labels both show the
        // string from UnitUtil.getUnitStr.
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(this, unitType);
        tv_distance_unit.setText(UnitUtil.getUnitStr());
        tvSpeedUnit2.setText(UnitUtil.getUnitStr());

        // Follows the same rule as onBackPressed, so both ways of leaving this screen go to the
        // same place.
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishToMainActivity) {
                    startActivityAndSelfFinish(MainActivity.class);
                } else {
                    finish();
                }
            }
        });

        // Hides the step row for the sport types in showStepList and leaves it visible for every
        // other type.
        if (showStepList.contains(sportData.getType())) {
            llStep.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void share() {
        // Created on the first share and reused after that.
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        // The listener is set before the shot starts. When the shot finishes, it closes the wait
        // dialog, shares the image saved at ShareHelper.tempPath, and then unregisters itself.
        shareHelper.setOnShareListener(() -> {
            dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });

        // The wait dialog is shown before the shot begins and is dismissed only from the listener
        // above.
        showWaitDialog("", false);
        // The shot is taken from the map model, the scroll view and the bottom bar together.
        shareHelper.shotWithMapView2(mapModel, scrollView, true, llButtom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sportData and sportCount are assigned only in initViews, so these calls need it to have
        // run by this point. The session passed here already carries the zone minutes recomputed
        // by the local calculateHeart.
        mPersenter.getRunHistoryDetail(sportData, sportCount);
        mPersenter.calculateHeart(sportData);
    }

    @Override
    public void onBackPressed() {
        if (finishToMainActivity) {
            startActivityAndSelfFinish(MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getRunHistoryDetail(SportRunHistoryBean bean) {
        // Each summary field is copied straight into its view from the bean the presenter built.
        tv_type.setText(bean.sportType);
        tvDuration.setText(bean.sportDuration);
        tvDistance.setText(bean.distance);
        // An empty pace shows "--" instead of a blank label.
        tvAvgPace.setText(TextUtils.isEmpty(bean.pace) ? "--" : bean.pace);
        tv_cal.setText(bean.carloy);
        sportHr.setAvgHr(bean.avgHeartRate);
        tv_speed.setText(bean.avgSpeed);
        mapModel.setLatLngBeanList(bean.latLngBeans);
        // Drawing the route needs the session start time in milliseconds and the sport type, both
        // taken from sportData.
        mapModel.drawAllAndShot(sportData.getDate().getTime(), sportData.getType());
        tvStep.setText(bean.step);

        // Clearing before adding means a repeated callback replaces the rows instead of appending
        // to them.
        list.clear();
        list.addAll(bean.recordDetailsDataList);
        adapter.notifyDataSetChanged();

        if (ObjectUtil.isCollectionEmpty(bean.dataMode.getItems())) {
            histroyRecordHrChartView.setVisibility(View.VISIBLE);
        } else {
            histroyRecordHrChartView.initDatas(bean.dataMode, false);
        }
    }

    @Override
    public void getSportTypeTime(int[] times) {
        // Exactly five values are expected, passed to setMinData in order. A null array or any
        // other length is ignored. The null check on sportHr covers the binder's unbind, which
        // sets that field to null.
        if (times == null || times.length != 5) return;
        if (sportHr != null) {
            sportHr.setMinData(times[0], times[1], times[2], times[3], times[4]);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_detail;
    }
}
