/*
 * Shows one recorded workout from the timeline: its type, start time, duration, distance, pace,
 * calories, a heart rate chart with time-in-zone bars, and a route map when enough GPS points
 * exist. The record arrives in the intent under SPORT_DATA_KEY and is read in onCreate before the
 * base class setup. initViews looks up the views. initData converts units, builds the chart data
 * and sizes the map and heart rate panels to the screen. initEvent wires the map control icons.
 * Those controls change shared state on mapModel. Sharing captures either the map with the page or
 * just the screen, decided by the same point-count test that decides whether the map is shown.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMapActivity;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.share.LocalShareUtil;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.customview.BurningRectView;
import com.vallelia.hama.customview.HistroyRecordHrChartView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.util.UnitUtil;

import java.util.List;

public class TimeAxisSportActivity extends BaseMapActivity implements View.OnClickListener {

    private TextView sport_type_tv;
    private TextView history_record_time_tv;
    private TextView history_record_distance_tv;
    private TextView history_record_distance_unit;
    private TextView history_record_pace_tv;
    private TextView history_record_pace_unit;
    private TextView history_record_carloy_tv;
    private TextView history_record_hr_tv;
    private TextView sport_time_tv;
    private View mapView_view;

    private ImageView km_hr_path_iv;
    private ImageView map_hr_path_iv;
    private ImageView positon_hr_path_iv;
    private ImageView see_hr_path_iv;
    private BurningRectView hr_brv;
    private BurningRectView limit_brv;
    private BurningRectView fat_brv;
    private HistroyRecordHrChartView histroyRecordHrChartView;
    private TextView tvAvghr;
    private ViewGroup scrollView;
    private View ll_logo;
    private View ll_info;
    private View rl_state;
    private View have_hr_layout;
    private View tvHideMapTips;

    /**
     * Map type flag. It starts false, and setMapType passes its negation to mapModel.
     */
    private boolean SATELLITE = false;
    /**
     * Marker toggle state. It starts true and is handed to mapModel on each toggle.
     */
    private boolean MARKER = true;
    private float zoomLevel = 10;
    private Handler handler = new Handler();
    private int mapSource = 0;
    private ProHealthActivity sportData;
    private int unitType;
    private String unit;
    private Activity activity;
    private ProHealthHeartRate interval;
    private List<TimeLineHeartRateItem> items;
    private String[] amOrPm;
    private String startTime;
    private String endTime;

    /**
     * Minutes spent in each heart rate zone, taken from the record. These three values feed the
     * three BurningRectView bars.
     */
    private int limitMins;
    private int aerobicMins;
    private int fatMins;
    /**
     * Common scale for the three zone bars.
     */
    private int MAX_VALUE;
    private static final String SPORT_DATA_KEY = "SPORT_DATA_KEY";

    ShareHelper shareHelper;

    /**
     * Route points from the record. More than five of them enable both the map and the map-based
     * share.
     */
    private List<LatLngBean> myLatLngs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The record is read before super.onCreate so that it is already set when base class setup
        // runs. The literal key must match SPORT_DATA_KEY, which startActivity writes.
        sportData = (ProHealthActivity) getIntent().getExtras().getSerializable(
                "SPORT_DATA_KEY");
        super.onCreate(savedInstanceState);

        // initEvent needs the image view fields that initViews assigns.
        initEvent();

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_axis_sport;
    }

    /**
     * Puts the record under SPORT_DATA_KEY, the key onCreate reads back. The record travels as a
     * Serializable extra.
     */
    public static void startActivity(Activity activity, ProHealthActivity proHealthActivity) {
        Intent intent = new Intent(activity, TimeAxisSportActivity.class);
        intent.putExtra(SPORT_DATA_KEY, proHealthActivity);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The record's type name is used for both the title bar and the sport type text.
        String sportType = TimeLineDataHelper
                .getNameBySportType(sportData.getType(), getResources());
        commonTitleBarHelper.initLayout(1).setTitle(sportType).setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!NetUtils.isConnected(TimeAxisSportActivity.this)) {
                            showToast(R.string.network_error);
                            return;
                        }

                        shot();
                    }
                });

        mapView_view = findViewById(R.id.mapView_view);
        sport_type_tv = (TextView) findViewById(R.id.sport_type_tv);
        sport_time_tv = (TextView) findViewById(R.id.sport_time_tv);
        history_record_time_tv = (TextView) findViewById(R.id.history_record_time_tv);
        history_record_distance_tv =
                (TextView) findViewById(R.id.history_record_distance_tv);
        history_record_distance_unit =
                (TextView) findViewById(R.id.history_record_distance_unit);
        history_record_pace_tv = (TextView) findViewById(R.id.history_record_pace_tv);
        history_record_pace_unit = (TextView) findViewById(R.id.history_record_pace_unit);
        history_record_carloy_tv = (TextView) findViewById(R.id.history_record_carloy_tv);
        history_record_hr_tv = (TextView) findViewById(R.id.history_record_hr_tv);
        km_hr_path_iv = (ImageView) findViewById(R.id.km_hr_path_iv);
        map_hr_path_iv = (ImageView) findViewById(R.id.map_hr_path_iv);
        positon_hr_path_iv = (ImageView) findViewById(R.id.positon_hr_path_iv);
        see_hr_path_iv = (ImageView) findViewById(R.id.see_hr_path_iv);
        tvAvghr = (TextView) findViewById(R.id.avg_hr_tv);
        histroyRecordHrChartView =
                (HistroyRecordHrChartView) findViewById(R.id.histroyRecordHrChartView);
        limit_brv = (BurningRectView) findViewById(R.id.limit_brv);
        fat_brv = (BurningRectView) findViewById(R.id.fat_brv);
        hr_brv = (BurningRectView) findViewById(R.id.hr_brv);
        scrollView = (ViewGroup) findViewById(R.id.scrollView);
        ll_logo = findViewById(R.id.ll_logo);
        ll_info = findViewById(R.id.ll_info);
        rl_state = findViewById(R.id.rl_state);
        have_hr_layout = findViewById(R.id.have_hr_layout);
        tvHideMapTips = findViewById(R.id.tvHideMapTips);
    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;

        // Distance unit setting. The value 2 selects the mile branches below; any other value
        // shows the stored distance divided by 1000.
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(activity, unitType);

        // Route points are given to mapModel before any drawing, so the later drawAllAndShot works
        // on them.
        myLatLngs = SportDataHelper.getLatLngBeans(sportData);
        mapModel.setLatLngBeanList(myLatLngs);

        sport_type_tv.setText(TimeLineDataHelper
                .getNameBySportType(sportData.getType(), getResources()));

        history_record_time_tv.setText(DateUtil.computeTimeHMS(sportData.getDurations()));

        if (unitType == 2) {
            km_hr_path_iv.setImageResource(R.drawable.map_mi);

            // Mile branch: the distance divided by 1000 is turned into text, parsed back to a
            // float, then converted with getKm2mile and printed to two decimals.
            history_record_distance_tv.setText(StringUtil.format("%.2f", UnitUtil.getKm2mile(
                    NumUtil.parseFloat(sportData.getDistance() / 1000f + ""))));
        } else {
            // For example, a stored distance of 5234 prints as "5.23".
            history_record_distance_tv.setText(StringUtil.format("%.2f", sportData.getDistance() / 1000f));
        }

        history_record_pace_tv.setText(TimeLineDataHelper.getPaceStr(sportData));
        history_record_carloy_tv.setText(TimeLineDataHelper.getCarloyStr(sportData));

        // Heart rate samples are parsed from the record's JSON string. The same list feeds the
        // average text, the chart and tvAvghr.
        items = SportDataHelper.resovleHeartRate(sportData.getHr_data_vlaue_json());
        history_record_hr_tv.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
        // Zone boundaries are looked up in the cache by the record's calendar date, built from its
        // year, month and day.
        interval = CacheHelper.getInstance().getHeartRateIntervalByDate(
                DateUtil.getDate(sportData.getYear(), sportData.getMonth(), sportData.getDay()));

        amOrPm = getResources().getStringArray(R.array.amOrpm);

        if (sportData != null) {
            String unitTime = getString(R.string.unit_time);
            // Start and end are passed as minutes since midnight. For example, a start at 07:30
            // with 1800 from getDurations gives 450 and 480. The division by 60 is integer
            // division, so 1799 gives 479.
            startTime = TimeUtil.timeFormatterForTimeAxis(unitTime,
                    sportData.getHour() * 60 + sportData.getMinute(), TimeUtil.is24Hour(activity),
                    amOrPm, true);
            endTime = TimeUtil.timeFormatterForTimeAxis(unitTime,
                    sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60,
                    TimeUtil.is24Hour(activity), amOrPm, true);
            limitMins = sportData.getLimit_mins();
            aerobicMins = sportData.getAerobic_mins();
            fatMins = sportData.getBurn_fat_mins();
            tvAvghr.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));

        } else {
            limitMins = 0;
            aerobicMins = 0;
            fatMins = 0;
            tvAvghr.setText(String.valueOf("--"));
        }
        // The chart receives the formatted start and end labels, the zone interval and the samples
        // together, all built above.
        HistroyRecordHrChartView.DataMode data = new HistroyRecordHrChartView.DataMode();
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setInterval(interval);
        data.setItems(items);
        histroyRecordHrChartView.initDatas(data, false);

        // largest of the three heart rate zone durations, used as the bar scale
        MAX_VALUE = ((limitMins > aerobicMins ? limitMins : aerobicMins) > fatMins)
                ? (limitMins > aerobicMins ? limitMins : aerobicMins) : fatMins;

        // Each bar is drawn against the same maximum. For example, zone minutes 5, 12 and 8 give
        // 12 as the scale for all three.
        limit_brv.setData(limitMins, MAX_VALUE);
        hr_brv.setData(aerobicMins, MAX_VALUE);
        fat_brv.setData(fatMins, MAX_VALUE);

        ViewGroup.LayoutParams linearParams =
                mapView_view.getLayoutParams();
        // The map panel's height is the screen height minus the title height, 10dp and the status
        // bar. The heart rate panel below uses 20dp instead.
        linearParams.height =
                (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) - getResources()
                        .getDimension(R.dimen.size10dp) - ScreenUtil.getStatusBarHeight(
                        getResources()));

        mapView_view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


        ViewGroup.LayoutParams linearParams2 =
                have_hr_layout.getLayoutParams();
        linearParams2.height =
                (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) - getResources()
                        .getDimension(R.dimen.size20dp) - ScreenUtil.getStatusBarHeight(
                        getResources()));

        have_hr_layout.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件

        // At least six route points are needed. With five or fewer, the map area is set to GONE
        // and takes no layout space.
        if (myLatLngs != null && myLatLngs.size() > 5) {
            mapView_view.setVisibility(View.VISIBLE);
            // Draws the route using the record's timestamp and sport type.
            mapModel.drawAllAndShot(sportData.getDate().getTime(), sportData.getType());
        } else {
            mapView_view.setVisibility(View.GONE);
        }

        if (unitType == 2) {
            // In mile mode, the km label inside the pace unit's layout text is replaced with the
            // current unit string.
            history_record_pace_unit.setText(
                    history_record_pace_unit.getText().toString().replace(getString(R.string.unit_km), unit));
        }
        // The distance unit text always comes from the unit resolved for unitType.
        history_record_distance_unit.setText(unit);

        if (sportData != null) {
            if (TimeUtil.is24Hour(activity)) {
                // In 24-hour mode the full date and time are shown directly from the record's
                // timestamp.
                sport_time_tv.setText(
                        TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // 12-hour path: the time is split into minute of day and seconds. For example,
                // 14:05:09 gives minute 845 and second 9, which timeFormatter renders with the
                // am/pm labels after the date.
                String timestap =
                        TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "HH:mm:ss");
                String[] split = timestap.split(":");
                int minute = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                String[] amOrPm = getResources().getStringArray(R.array.amOrpm);
                sport_time_tv.setText(
                        TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd ") + TimeUtil
                                .timeFormatter(minute, Integer.parseInt(split[2]),
                                        TimeUtil.is24Hour(activity), amOrPm, true));
            }
        }


        // Created last. shot depends on it, so sharing relies on initData having run.
        shareHelper = new ShareHelper();
    }

    private void setMapType() {

        // mapModel receives the negated flag, so while SATELLITE is false it receives true.
        mapModel.setMapType(!SATELLITE);

        // The icon is updated only when mapView exists, but mapModel is told the type either way.
        if (mapView != null) {
            if (SATELLITE) {
                map_hr_path_iv.setImageResource(R.drawable.map_hr_path);
            } else {
                map_hr_path_iv.setImageResource(R.drawable.normal_map_hr_path);
            }
        }
    }

    public void initEvent() {
        km_hr_path_iv.setOnClickListener(this);
        map_hr_path_iv.setOnClickListener(this);
        positon_hr_path_iv.setOnClickListener(this);
        see_hr_path_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.map_hr_path_iv:
                // While the map is hidden, the map type and marker buttons do nothing.
                if (mapModel.isHideMapView == true) {
                    return;
                }
                SATELLITE = !SATELLITE;
                setMapType();
                break;
            case R.id.positon_hr_path_iv:
                mapModel.ajustMapView();
                break;
            case R.id.see_hr_path_iv:
                // Flips the hide state on mapModel and mirrors it in the UI. When hidden, the tips
                // are shown, the see_no icon is used and the info block drops to half opacity;
                // when visible, the reverse applies.
                mapModel.isHideMapView = !mapModel.isHideMapView;
                mapModel.setIsHideMapView(mapModel.isHideMapView);
                tvHideMapTips.setVisibility(mapModel.isHideMapView ? View.VISIBLE:View.GONE);

                see_hr_path_iv.setImageResource(mapModel.isHideMapView ? R.drawable.see_no_hr_path
                        : R.drawable.see_yes_hr_path);
                ll_info.setAlpha(mapModel.isHideMapView?0.5f:1f);

                break;
            case R.id.km_hr_path_iv:
                if (mapModel.isHideMapView == true) {
                    return;
                }
                MARKER = !MARKER;
                // The marker state is sent to mapModel first; the icon below then reflects the new
                // value.
                mapModel.setIsMarker(MARKER);

                if (MARKER) {
                    km_hr_path_iv.setImageResource(R.drawable.km_hr_path);
                } else {
                    km_hr_path_iv.setImageResource(R.drawable.no_km_hr_path);
                }

                break;
        }
    }

    private void shot() {

        // When the capture finishes, the listener hides the wait dialog, shares the file at
        // ShareHelper.tempPath and unregisters itself.
        shareHelper.setOnShareListener(() -> {
            dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });
        showWaitDialog("", false);

        // Uses the same more-than-five test as initData, so the map-aware capture is used only
        // when the map is on screen. That capture receives the scroll view and the listed views;
        // otherwise the whole activity is captured with shot(this).
        if (myLatLngs != null && myLatLngs.size() > 5) {
            shareHelper
                    .shotWithMapView(mapModel, scrollView, true, ll_logo, ll_info, rl_state, have_hr_layout, tvHideMapTips);
        } else {
            shareHelper.shot(this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Passes the state bundle on to mapModel so the map can save its own state alongside the
        // activity.
        mapModel.onSaveInstanceState(outState);
    }
}
