/*
 * A ListView adapter that draws a health and sport timeline in which each row is one kind of
 * record (sport, run, weight, sleep, blood pressure, blood oxygen, pressure or milestone), each
 * with its own layout and chart. getView inflates a layout and builds a view holder on first use,
 * or takes the holder back from a recycled view's tag. It copies that holder into a per-type field
 * and then calls the handler for the row type, which reads that field, so the field holds the
 * holder of the row being bound only during that getView call. A map keyed by each item's date
 * string records whether that row's chart is expanded. setListDatas seeds it, toggle and the
 * handlers read it, and ScaleClickListener flips it when a header is tapped. Tapping a chart opens
 * the matching detail activity.
 */
package com.vallelia.hama.module.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.hama.common.bean.TimeLineBloodPressureData;
import com.vallelia.hama.common.bean.TimeLinePressureBean;
import com.vallelia.hama.common.bean.TimeLineRunData;
import com.vallelia.hama.common.bean.TimeLineSleepData;
import com.vallelia.hama.common.bean.TimeLineSportTypeData;
import com.vallelia.hama.common.bean.TimeLineSwimBean;
import com.vallelia.hama.common.bean.TimeLineWeightData;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.customview.BloodpressureTimeLineBarchat;
import com.vallelia.hama.customview.ScaleView;
import com.vallelia.hama.customview.SportTypeHrChartView;
import com.vallelia.hama.customview.TimeLineBloodOxygenChartView;
import com.vallelia.hama.customview.TimeLinePressureBarChart;
import com.vallelia.hama.customview.TimeLineSleepChart;
import com.vallelia.hama.customview.TimeaxisWeightView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.hama.module.home.DetailBloodOxygenActivity;
import com.vallelia.hama.module.home.DetailPressureActivity;
import com.vallelia.hama.module.home.MainDataHelper;
import com.vallelia.hama.module.home.RunInDoorActivity;
import com.vallelia.hama.module.home.SportSwimDetailActivity;
import com.vallelia.hama.module.home.TimeLineDataHelper;
import com.vallelia.hama.module.muilsport.SportDetailActivity;
import com.vallelia.hama.module.weight.BalanceChartActivity;
import com.vallelia.hama.module.weight.WeightDataHelper;
import com.vallelia.hama.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are exposed as TimeLineBean. The generic parameter is not used by any member.
 */
public class TimeLineAdapter<T extends TimeLineBean> extends BaseAdapter {

    /**
     * The type codes are both the item's type field and the ListView view type. TYPE_COUNT is 10
     * so that every code from 0 to 9 lies inside the range [0, getViewTypeCount()) that ListView
     * recycling requires.
     */
    private static final int TYPE_MILESTONE = 0;//里程碑
    public static final int TYPE_SPORT_TYPE = 1;//普通的运动类型
    public static final int TYPE_RUNNING = 2;//跑步类型的数据
    public static final int TYPE_WEIGHT = 3;//体重
    public static final int TYPE_SLEEP = 6;//睡眠
    public static final int TYPE_BLOODPRESSURE = 7;//血压
    public static final int TYPE_BLOODOXYGEN = 8;//血氧
    public static final int TYPE_PRESSURE = 9;//压力
    private static final int TYPE_COUNT = 10;

    private Activity activity;

    /**
     * setListDatas replaces this reference with the caller's list and does not copy it.
     */
    private List<TimeLineBean> dadaList = new ArrayList<>();

    /**
     * Maps an item's date string to whether its chart is expanded (true) or collapsed (false).
     * toggle and most handlers unbox the value directly, so every date in the list must have an
     * entry here.
     */
    private Map<String, Boolean> showMap = new HashMap<>();
    private Resources res;
    private String[] amOrPm;
    /**
     * Map snapshot drawables keyed by the activity timestamp in milliseconds, so a row scrolled
     * back into view reuses the decoded image and does not read the PNG again. Entries are only
     * ever added.
     */
    private LongSparseArray<Drawable> drawableHashMap = new LongSparseArray<>();

    public TimeLineAdapter(Activity activity) {
        this.activity = activity;
        res = activity.getResources();
        // The am/pm labels passed to TimeLineDataHelper when it formats sport start and end times.
        amOrPm = res.getStringArray(R.array.amOrpm);
    }

    /**
     * The argument must not be null, because the loop walks it before notifyDataSetChanged. Dates
     * that already have an entry keep their current expanded state across reloads. Only new dates
     * start expanded.
     */
    public void setListDatas(List<TimeLineBean> datas) {
        dadaList = datas;
        for (TimeLineBean data :
                datas) {
            // Example: if the user collapsed a date, so its value is false, and the same date
            // comes back in a new list, it stays false. A date never seen before is stored as
            // true.
            if (!showMap.containsKey(data.date)) {
                /**
                 * 如果key不存在就保存，如果已经存在了就不再保存了,真对以后的都默认是开启状态
                 */
                showMap.put(data.date, true);
            }
        }
        notifyDataSetChanged();
    }

    public List<TimeLineBean> getDadaList() {
        return dadaList;
    }

    /**
     * The row's own type field is returned unchanged, so ListView hands back only recycled views
     * that were inflated for that same type.
     */
    @Override
    public int getItemViewType(int position) {
        TimeLineBean item = (TimeLineBean) getItem(position);
        return item.type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return dadaList == null ? 0 : dadaList.size();
    }

    @Override
    public Object getItem(int position) {
        return dadaList == null ? position : dadaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets the chart container fully open (1.0) or fully closed (0.0) with no animation, to match
     * the stored state when a recycled row is rebound. The map must hold the key, or unboxing the
     * null value throws.
     */
    private void toggle(ScaleView scaleView, String key) {
        Boolean show = showMap.get(key);
        if (show) {
            scaleView.setScalePre(1.0f);
        } else {
            scaleView.setScalePre(0.0f);
        }
    }

    /**
     * Each init*Holder method looks up one layout's views once, assigns the new holder to the
     * shared field that the handler will read, and stores it as the view's tag for later
     * recycling.
     */
    private void initSportTypeHolder(View convertView) {
        sportTypeHolder = new SportTypeHolder();
        sportTypeHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sportTypeHolder.sport_type_imageId = (ImageView) convertView.findViewById(R.id.sport_type_imageId);
        sportTypeHolder.sport_type_title = (TextView) convertView.findViewById(R.id.sport_type_title);
        sportTypeHolder.sport_type_desc = (TextView) convertView.findViewById(R.id.sport_type_desc);
        sportTypeHolder.sport_type_big_bpm = (TextView) convertView.findViewById(R.id.sport_type_big_bpm);
        sportTypeHolder.sport_type_big_carloy = (TextView) convertView.findViewById(R.id.sport_type_big_carloy);
        sportTypeHolder.sportTypeHrChartView = (SportTypeHrChartView) convertView.findViewById(R.id.sportTypeHrChartView);
        sportTypeHolder.chartView = convertView.findViewById(R.id.chartView);
        sportTypeHolder.rl_info = convertView.findViewById(R.id.rl_info);
        sportTypeHolder.tv_data1_des = (TextView) convertView.findViewById(R.id.tv_data1_des);
        sportTypeHolder.tvSwimGesture = (TextView) convertView.findViewById(R.id.tvSwimGesture);
        convertView.setTag(sportTypeHolder);
    }

    private void initRunHolder(View convertView) {
        runHolder = new RunHolder();
        runHolder.run_root = (RelativeLayout) convertView.findViewById(R.id.run_root);
        runHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        runHolder.run_type_imageId = (ImageView) convertView.findViewById(R.id.run_type_iv);
        runHolder.run_type_text = (TextView) convertView.findViewById(R.id.run_type_tv);
        runHolder.run_type_desc = (TextView) convertView.findViewById(R.id.run_type_desc);
        runHolder.run_type_distance = (TextView) convertView.findViewById(R.id.run_type_distance);
        runHolder.run_type_avgSpeed = (TextView) convertView.findViewById(R.id.run_type_avgSpeed);
        runHolder.run_type_calory = (TextView) convertView.findViewById(R.id.run_type_calory);
        runHolder.ll_map = convertView.findViewById(R.id.ll_map);
        runHolder.ll_map_iv = (ImageView) convertView.findViewById(R.id.ll_map_iv);
        runHolder.chartView = convertView.findViewById(R.id.chartView);
        runHolder.rl_info = convertView.findViewById(R.id.rl_info);
        convertView.setTag(runHolder);
    }

    private void initMileStoneHolder(View convertView) {
        mileStoneHolder = new MileStoneHolder();
        mileStoneHolder.cup_root = (RelativeLayout) convertView.findViewById(R.id.cup_root);
        mileStoneHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        convertView.setTag(mileStoneHolder);
    }

    private void initSleepHolder(View convertView) {
        sleepHolder = new SleepHolder();
        sleepHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sleepHolder.sleep_desc = (TextView) convertView.findViewById(R.id.sleep_desc);
        sleepHolder.sleepRoot = (RelativeLayout) convertView.findViewById(R.id.sleep_root);
        sleepHolder.sleepChart = (TimeLineSleepChart) convertView.findViewById(R.id.mysleep_chart);
        sleepHolder.chartView = convertView.findViewById(R.id.chartView);
        sleepHolder.iv_beam_bulation = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        convertView.setTag(sleepHolder);
    }

    private void initWeightHolder(View convertView) {
        weightHolder = new WeightHolder();
        weightHolder.weight_root = (RelativeLayout) convertView.findViewById(R.id.weight_root);
        weightHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        weightHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        weightHolder.tv_last_weight = (TextView) convertView.findViewById(R.id.tv_last_weight);
        weightHolder.tv_weight_unit = (TextView) convertView.findViewById(R.id.tv_weight_unit);
        weightHolder.iv_beam_bulation = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        weightHolder.view_weight = (TimeaxisWeightView) convertView.findViewById(R.id.view_weight);
        weightHolder.chartView = convertView.findViewById(R.id.chartView);
        convertView.setTag(weightHolder);
    }

    private void initBloodPressure(View convertView) {
        bloodpressureHolder = new BloodpressureHolder();
        bloodpressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodpressureHolder.iv_beam_bulation = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        bloodpressureHolder.chartView = convertView.findViewById(R.id.chartView);
        bloodpressureHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
        bloodpressureHolder.lastest = (TextView) convertView.findViewById(R.id.new_blood_tv);
        bloodpressureHolder.max = (TextView) convertView.findViewById(R.id.max_blood_tv);
        bloodpressureHolder.min = (TextView) convertView.findViewById(R.id.min_blood_tv);
        bloodpressureHolder.chart = (BloodpressureTimeLineBarchat) convertView.findViewById(R.id.bloodpressureAnalysisView);
        convertView.setTag(bloodpressureHolder);
    }

    private void initBloodOxygenHolder(View convertView) {
        bloodOxygenHolder = new BloodOxygenHolder();
        bloodOxygenHolder.tvCurrentBloodOxygen = (TextView) convertView.findViewById(R.id.tvCurrentBloodOxygen);
        bloodOxygenHolder.tvAvgBloodOxgen = (TextView) convertView.findViewById(R.id.tvAvgBloodOxgen);
        bloodOxygenHolder.tvMaxBloodOxygen = (TextView) convertView.findViewById(R.id.tvMaxBloodOxygen);
        bloodOxygenHolder.tvMinBloodOxygen = (TextView) convertView.findViewById(R.id.tvMinBloodOxygen);
        bloodOxygenHolder.bloodOxygenHrChartView = (TimeLineBloodOxygenChartView) convertView.findViewById(R.id.bloodOxygenHrChartView);
        bloodOxygenHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

        bloodOxygenHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodOxygenHolder.chartView = convertView.findViewById(R.id.chartView);
        bloodOxygenHolder.sport_type_imageId = (ImageView) convertView.findViewById(R.id.sport_type_imageId);

        convertView.setTag(bloodOxygenHolder);
    }

    static class BloodOxygenHolder {
        TextView tvCurrentBloodOxygen;
        TextView tvAvgBloodOxgen;
        TextView tvMaxBloodOxygen;
        TextView tvMinBloodOxygen;
        TextView tvTime;
        View top_beam_bulation;
        ImageView sport_type_imageId;
        TimeLineBloodOxygenChartView bloodOxygenHrChartView;
        ScaleView chartView;
    }

    /**
     * The holder of the blood-oxygen row currently being bound. getView sets it before
     * handlerBloodOxygenType reads it.
     */
    private BloodOxygenHolder bloodOxygenHolder;

    private void initPressureHolder(View convertView) {
        pressureHolder = new PressureHolder();
        pressureHolder.pressureBarChart = (TimeLinePressureBarChart) convertView.findViewById(R.id.pressureBarChart);
        pressureHolder.sport_type_imageId = (ImageView) convertView.findViewById(R.id.sport_type_imageId);

        pressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        pressureHolder.chartView = convertView.findViewById(R.id.chartView);
        pressureHolder.sport_type_imageId = (ImageView) convertView.findViewById(R.id.sport_type_imageId);

        pressureHolder.tvMaxPressure = (TextView) convertView.findViewById(R.id.tvMaxPressure);
        pressureHolder.tvAvgPressure = (TextView) convertView.findViewById(R.id.tvAvgPressure);
        pressureHolder.tvMinPressure = (TextView) convertView.findViewById(R.id.tvMinPressure);
        pressureHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

        convertView.setTag(pressureHolder);
    }

    static class PressureHolder {
        TimeLinePressureBarChart pressureBarChart;
        ImageView sport_type_imageId;

        View top_beam_bulation;
        ScaleView chartView;
        TextView tvMaxPressure;
        TextView tvAvgPressure;
        TextView tvMinPressure;
        TextView tvTime;
    }

    /**
     * The holder of the pressure row currently being bound. getView sets it before
     * handlerPressureType reads it.
     */
    private PressureHolder pressureHolder;

    /**
     * Inflates the layout for the given type and builds its holder, which also becomes the current
     * shared holder for that type. A type with no case here returns null.
     */
    private View createConverView(int type) {
        View convertView = null;
        switch (type) {
            case TYPE_SPORT_TYPE:
                convertView = View.inflate(activity, R.layout.item_timeline_sport_type, null);
                initSportTypeHolder(convertView);
                break;
            case TYPE_RUNNING:
                convertView = View.inflate(activity, R.layout.item_timeline_running, null);
                initRunHolder(convertView);
                break;
            case TYPE_MILESTONE:
                convertView = View.inflate(activity, R.layout.item_timeline_milestone, null);
                initMileStoneHolder(convertView);
                break;
            case TYPE_WEIGHT:
                convertView = View.inflate(activity, R.layout.item_timeline_weight, null);
                initWeightHolder(convertView);
                break;
            case TYPE_SLEEP:
                convertView = View.inflate(activity, R.layout.item_timeline_sleep, null);
                initSleepHolder(convertView);
                break;
            case TYPE_BLOODPRESSURE:
                convertView = View.inflate(activity, R.layout.item_timeline_bloodpressure, null);
                initBloodPressure(convertView);
                break;
            case TYPE_BLOODOXYGEN:
                convertView = View.inflate(activity, R.layout.item_timeline_blood_oxygen, null);
                initBloodOxygenHolder(convertView);
                break;
            case TYPE_PRESSURE:
                convertView = View.inflate(activity, R.layout.item_timeline_pressure, null);
                initPressureHolder(convertView);
                break;
        }
        return convertView;
    }


    /**
     * The holder field must be current before the switch runs, because each handler reads the
     * shared field and not a local. On a fresh view the init method sets it. On a recycled view
     * the tag's class decides which field is replaced.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimeLineBean item = (TimeLineBean) getItem(position);
        final int type = getItemViewType(position);
        Object tag;
        if (convertView == null) {
            convertView = createConverView(type);
        } else {
            // Because view types match, the tag found here belongs to the same row type as the
            // item, so the instanceof chain picks the field that the following handler uses.
            tag = convertView.getTag();
            if (tag instanceof MileStoneHolder) {
                mileStoneHolder = (MileStoneHolder) convertView.getTag();
            } else if (tag instanceof SportTypeHolder) {
                sportTypeHolder = (SportTypeHolder) convertView.getTag();
            } else if (tag instanceof RunHolder) {
                runHolder = (RunHolder) convertView.getTag();
            } else if (tag instanceof WeightHolder) {
                weightHolder = (WeightHolder) convertView.getTag();
            } else if (tag instanceof SleepHolder) {
                sleepHolder = (SleepHolder) convertView.getTag();
            } else if (tag instanceof BloodpressureHolder) {
                bloodpressureHolder = (BloodpressureHolder) convertView.getTag();
            } else if (tag instanceof BloodOxygenHolder) {
                bloodOxygenHolder = (BloodOxygenHolder) tag;
            } else if (tag instanceof PressureHolder) {
                pressureHolder = (PressureHolder) tag;
            }
        }
        switch (type) {

            case TYPE_SPORT_TYPE:
                handlerSportType(item, type, position);
                break;
            case TYPE_RUNNING:
                handlerRunType(item, type, position);
                break;
            case TYPE_WEIGHT:
                handlerWeightType(item, type, position);
                break;
            case TYPE_MILESTONE:
                // Milestone rows are bound only by hiding their root, so they take no visible
                // space.
                mileStoneHolder.cup_root.setVisibility(View.GONE);
                break;
            case TYPE_SLEEP:
                handlerSleepType(item, type, position);
                break;
            case TYPE_BLOODPRESSURE:
                handlerBloodPressureType(item, type, position);
                break;
            case TYPE_BLOODOXYGEN:
                handlerBloodOxygenType(item, position);
                break;
            case TYPE_PRESSURE:
                handlerPressureType(item, type, position);
                break;
        }

        return convertView;
    }

    /**
     * The pressure chart is filled from the item's sample list, and tapping the chart opens the
     * pressure detail screen for the item's date. The icon is drawn coloured or greyed to match
     * the stored expanded state.
     */
    private void handlerPressureType(TimeLineBean item, int type, int position) {
        final TimeLinePressureBean pressureBean = (TimeLinePressureBean) item;
        pressureHolder.pressureBarChart.initDatas(pressureBean.pressure.itemBeanList, true, false);
        pressureHolder.pressureBarChart.setOnClickListener(v -> {
            DetailPressureActivity.startActivity((Activity) v.getContext(), pressureBean.date);
        });

        // This unboxes the map value directly, so the item's date must have been seeded by
        // setListDatas.
        boolean show = showMap.get(item.date);
        pressureHolder.sport_type_imageId.setImageResource(show ? R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);
        pressureHolder.tvTime.setText(TimeLineDataHelper.formatTime(pressureBean.pressure.startTime));
        pressureHolder.tvMinPressure.setText(TimeLineDataHelper.formatPressure(pressureBean.pressure.minPressure));
        pressureHolder.tvAvgPressure.setText(TimeLineDataHelper.formatPressure(pressureBean.pressure.avgPressure));
        pressureHolder.tvMaxPressure.setText(TimeLineDataHelper.formatPressure(pressureBean.pressure.maxPressure));
        // A new listener is attached on every bind, so the position and key it holds always belong
        // to the item now shown in this recycled view.
        pressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(pressureHolder.chartView, item.date, position, pressureHolder.sport_type_imageId));
    }

    /**
     * The current reading is the value of the last sample in the list. Average, maximum and
     * minimum come from the summary fields. The chart gets the start and end time strings, the
     * interval record and the samples through a DataMode.
     */
    private void handlerBloodOxygenType(TimeLineBean item, int position) {
        final TimeLineBloodOxygenBean bloodOxygenBean = (TimeLineBloodOxygenBean) item;
        bloodOxygenHolder.tvAvgBloodOxgen.setText(TimeLineDataHelper.getOxgenStr(bloodOxygenBean.bloodOxygen.avgBloodOxygen));
        // The last sample is read only when the list is non-null and non-empty, because get(size -
        // 1) would otherwise throw.
        if (null != bloodOxygenBean.bloodOxygen.itemBeanList && bloodOxygenBean.bloodOxygen.itemBeanList.size() != 0) {
            ItemBean endValue = bloodOxygenBean.bloodOxygen.itemBeanList.get(bloodOxygenBean.bloodOxygen.itemBeanList.size() - 1);
            bloodOxygenHolder.tvCurrentBloodOxygen.setText(TimeLineDataHelper.getCurrentOxgenStr(endValue.value));
        }
        bloodOxygenHolder.tvMaxBloodOxygen.setText(TimeLineDataHelper.getOxgenStr(bloodOxygenBean.bloodOxygen.maxBloodOxygen));
        bloodOxygenHolder.tvMinBloodOxygen.setText(TimeLineDataHelper.getOxgenStr(bloodOxygenBean.bloodOxygen.minBloodOxygen));
        bloodOxygenHolder.tvTime.setText(bloodOxygenBean.startTimeStr);

        TimeLineBloodOxygenChartView.DataMode dataMode = new TimeLineBloodOxygenChartView.DataMode();
        dataMode.setStartTime(bloodOxygenBean.startTimeStr);
        dataMode.setEndTime(bloodOxygenBean.endTimeStr);
        dataMode.setInterval(bloodOxygenBean.bloodOxygen);
        dataMode.setItems(bloodOxygenBean.bloodOxygen.itemBeanList);
        // isShowMap is passed true here for the container of this row.
        bloodOxygenHolder.chartView.isShowMap(true);
        bloodOxygenHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodOxygenHolder.chartView, item.date, position, bloodOxygenHolder.sport_type_imageId));
        // Unlike the other handlers, a missing map entry is read as collapsed here instead of
        // throwing.
        Boolean boo = showMap.get(item.date);
        boolean show = boo != null && boo;
        bloodOxygenHolder.sport_type_imageId.setImageResource(show ? R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);
        bloodOxygenHolder.bloodOxygenHrChartView.initDatas(dataMode);
        bloodOxygenHolder.bloodOxygenHrChartView.setOnClickListener(v -> {
            DetailBloodOxygenActivity.startActivity((Activity) v.getContext(), bloodOxygenBean.date);
        });
    }

    /**
     * Fills the blood pressure row: the time label built from the time and latest value, the bar
     * chart data, and the max, min and latest texts. Tapping the chart opens the trend analysis
     * for the record's day.
     */
    private void handlerBloodPressureType(TimeLineBean item, int type, int position) {
        TimeLineBloodPressureData data = (TimeLineBloodPressureData) item;
        boolean show = showMap.get(item.date);
        bloodpressureHolder.iv_beam_bulation.setImageResource(show ? R.drawable.bp_on : R.drawable.bp_off);
        bloodpressureHolder.time.setText(TimeLineDataHelper.formatBPTime(data.time, data.lastest));
        // init() runs before toggle, so the scale set by toggle is the last one applied to the
        // recycled container.
        bloodpressureHolder.chartView.init();
        bloodpressureHolder.chart.setData(data.newBloodpressureDatas);
        bloodpressureHolder.max.setText(data.max);
        bloodpressureHolder.min.setText(data.min);
        bloodpressureHolder.lastest.setText(data.lastest);
        toggle(bloodpressureHolder.chartView, item.date);
        bloodpressureHolder.top_beam_bulation.setOnClickListener(
                new ScaleClickListener(bloodpressureHolder.chartView, item.date, position, bloodpressureHolder.iv_beam_bulation));
        bloodpressureHolder.chartView.setOnClickListener(v -> {
            // getDate() must hold a millisecond timestamp as decimal text, or Long.parseLong
            // throws NumberFormatException.
            Date date = new Date(Long.parseLong(data.getDate()));
            // Date.getYear counts years from 1900 and Date.getMonth counts months from 0. Adding
            // 1900 and 1 gives the calendar year and a month from 1 to 12; for example, getMonth()
            // 0 becomes 1.
            BloodpressureTrendAnalysisActivity.startActivity(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), (Activity) v.getContext());
        });
    }

    /**
     * Shows the latest weight to one decimal place with the unit from WeightDataHelper, hands the
     * whole item to the weight view, and restores the expanded state.
     */
    private void handlerWeightType(TimeLineBean item, int type, int position) {
        TimeLineWeightData weightBean = (TimeLineWeightData) item;
        weightHolder.tv_time.setText(weightBean.time);
        // With "%.1f", a value of 72.46 is shown as "72.5".
        weightHolder.tv_last_weight.setText(StringUtil.format("%.1f", weightBean.curWeightValue));
        weightHolder.tv_weight_unit.setText(WeightDataHelper.getWeightUnitStr());
        boolean show = showMap.get(item.date);
        weightHolder.iv_beam_bulation.setImageResource(show ? R.drawable.ic_weight : R.drawable.ic_weight_d);
        weightHolder.view_weight.setDatas(weightBean);
        weightHolder.chartView.init();
        toggle(weightHolder.chartView, item.date);
        weightHolder.top_beam_bulation.setOnClickListener(
                new ScaleClickListener(weightHolder.chartView, item.date, position, weightHolder.iv_beam_bulation));
        // The chart opens the balance chart screen, with the item passed as the "weightData"
        // extra, only when CacheHelper reports weight support.
        if (CacheHelper.isSupportWeight()) {
            weightHolder.chartView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BalanceChartActivity.class);
                intent.putExtra("weightData", weightBean);
                v.getContext().startActivity(intent);
            });
        }
    }

    /**
     * A sleep row is shown only when a sleep record exists and its duration is positive. Then the
     * description, chart, icon and expanded state are filled in.
     */
    private void handlerSleepType(TimeLineBean item, int type, int position) {
        final TimeLineSleepData sleep = (TimeLineSleepData) item;
        // Example: hour 0 and minute 0 hides the row. Hour 0 and minute 30 shows it, because the
        // condition needs both to be 0 or less.
        if (sleep.healthSleep == null || (sleep.hour <= 0 && sleep.minute <= 0)) {
            sleepHolder.sleepRoot.setVisibility(View.GONE);
        } else {
            sleepHolder.sleepRoot.setVisibility(View.VISIBLE);
            // The string resource receives three arguments in order: the time text, the hours and
            // the minutes.
            sleepHolder.sleep_desc.setText(res.getString(R.string.sleep_desc, sleep.timeStr, sleep.hour, sleep.minute));
            sleepHolder.sleepChart.setDatas(sleep.healthSleep, sleep.sleepItems);
            sleepHolder.iv_beam_bulation.setImageResource(showMap.get(item.date) ? R.drawable.ic_sleep : R.drawable.ic_sleep_p);
            toggle(sleepHolder.chartView, item.date);
            sleepHolder.top_beam_bulation.setOnClickListener(
                    new ScaleClickListener(sleepHolder.chartView, item.date, position, sleepHolder.iv_beam_bulation));
        }
    }

    /**
     * Fills a run row from its ProHealthActivity. It then decides among a heart-rate-only layout,
     * a layout with a map snapshot, and a layout without a map. The choice depends on whether the
     * record was uploaded and whether it has coordinates.
     */
    @SuppressLint("StringFormatMatches")
    private void handlerRunType(TimeLineBean item, int type, int position) {
        TimeLineRunData runData = (TimeLineRunData) item;
        // A cast of null gives null, so a null item reaches this branch and its row is hidden.
        if (runData == null) {
            runHolder.run_root.setVisibility(View.GONE);
            return;
        }
        ProHealthActivity mActivity = runData.getSportData();
        // The run icon depends on both the run type and whether the row is expanded, so it is
        // greyed when collapsed.
        runHolder.run_type_imageId.setImageResource(TimeLineDataHelper.getImageByRunType(mActivity.getType(), showMap.get(item.date)));
        runHolder.run_type_text.setText(TimeLineDataHelper.getNameByRunType(mActivity.getType(), activity.getResources()));
        runHolder.run_type_desc.setText(TimeLineDataHelper.getRunDes(runData));
        // The raw distance goes through MainDataHelper.getDistance, is formatted by format2Point,
        // and has the current unit text appended.
        String runDistance = NumUtil.format2Point(MainDataHelper.getDistance(mActivity.getDistance())) + MainDataHelper.getUnitStr();
        runHolder.run_type_distance.setText(runDistance);
        runHolder.run_type_avgSpeed.setText(TimeLineDataHelper.getPaceStr(mActivity));
        runHolder.run_type_calory.setText(res.getString(R.string.run_carloy, mActivity.getCalories()));
        // The row position is stored as the container's tag.
        runHolder.chartView.setTag(position);
        // When the uploaded flag is set, the map area is removed and the info block fills the
        // whole height.
        if (mActivity.getIsUploaded()) {//表端的，只显示心率图表
            DebugLog.d("ble发起的，只显示心率图");
            runHolder.chartView.isShowMap(false);
            runHolder.ll_map.setVisibility(View.GONE);
            setLayoutParamsMatchParent(runHolder.rl_info);
        } else {
            if (mActivity.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {// 手机端的，且有GPS模块的，显示GPS图标
                Drawable topDrawable = res.getDrawable(R.drawable.ring);
                // setCompoundDrawables draws a drawable at its current bounds, so the bounds are
                // set to its minimum size first or the icon would not show.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                runHolder.run_type_text.setCompoundDrawables(null, null, topDrawable, null);
            } else { // 不显示gps图标
                // The drawable is cleared explicitly, because a recycled view may still carry the
                // icon from a previous row.
                runHolder.run_type_text.setCompoundDrawables(null, null, null, null);
            }
            // Showing the map switches the info block to wrap_content so the snapshot beside it
            // gets room. Without a map, the info block goes back to match_parent.
            if (runData.hasLatLng) { // 有经纬度坐标的，显示地图截图
                runHolder.chartView.isShowMap(true);
                runHolder.ll_map.setVisibility(View.VISIBLE);
                setMapShot(mActivity.getDate().getTime());
                setLayoutParamsWrapContent(runHolder.rl_info);
            } else { // 没有gps对应经纬度坐标的，不显示地图路线图
                runHolder.chartView.isShowMap(false);
                runHolder.ll_map.setVisibility(View.GONE);
                setLayoutParamsMatchParent(runHolder.rl_info);
            }
        }

        // A new JumpClickListener is set on every bind, so a recycled view opens the details of
        // its current item.
        runHolder.chartView.setOnClickListener(new JumpClickListener(item));


        toggle(runHolder.chartView, item.date);
        runHolder.top_beam_bulation.setOnClickListener(
                new ScaleClickListener(runHolder.chartView, item.date, position, runHolder.run_type_imageId));

    }

    /**
     * Loads the map snapshot saved as PIC_PATH/<millis>.png into the current run holder. It is
     * called only from handlerRunType, while runHolder belongs to the row being bound.
     */
    private void setMapShot(long date) {
        // Example: a timestamp of 1000 looks for PIC_PATH + "/1000.png".
        String file = Constants.PIC_PATH + "/" + date + ".png";
        Drawable drawable = null;
        // The cache is consulted only when the file exists, so a cached image is not shown once
        // its file is gone.
        if (FileUtil.fileExists(file)) {
            drawable = drawableHashMap.get(date);
            if (drawable == null) {
                // A file that fails to decode gives null. It is not cached and is tried again on
                // the next bind.
                drawable = Drawable.createFromPath(file);
                if (drawable != null)
                    drawableHashMap.put(date, drawable);
            }
        }
        // Without a snapshot a default image is set, so a recycled view does not keep the previous
        // row's map.
        if (drawable != null) {
            runHolder.ll_map_iv.setImageDrawable(drawable);
        } else {
            runHolder.ll_map_iv.setImageResource(R.drawable.network_default);
        }
    }

    /**
     * Handles both swim items and other sport items. Each branch fills the local fields (type,
     * start time, duration, calories, heart-rate values), which the shared code after the branches
     * turns into the title, icon, description and big values.
     */
    private void handlerSportType(TimeLineBean item, int type, int position) {
        if (item == null) {
            sportTypeHolder.sport_root.setVisibility(View.GONE);
            return;
        }
        int sport_type;
        int hour;
        int minute;
        int durations;
        int calories;
        // maxHrValue starts at 0 because only the non-swim branch assigns it. Swim rows pass 0 as
        // their maximum heart rate.
        int maxHrValue = 0;
        int avgHrValue;
        // Swim rows show the swim gesture, drop the GPS icon and the heart-rate chart, and stretch
        // the info block. Other rows hide the gesture view, because a recycled view may have shown
        // it.
        if (item instanceof TimeLineSwimBean) {
            sportTypeHolder.tvSwimGesture.setVisibility(View.VISIBLE);
            TimeLineSwimBean swim = ((TimeLineSwimBean) item);
            sport_type = swim.swimming.type;
            hour = swim.swimming.hour;
            minute = swim.swimming.minute;
            durations = swim.swimming.getDuration();
            calories = swim.swimming.calories;
            sportTypeHolder.tvSwimGesture.setText(SportDataHelper.getSwimGesture(swim.swimming.swimmingPosture));
            // Swim rows have no average heart rate here, so 0 goes to getData1.
            avgHrValue = 0;
            sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null, null);
            sportTypeHolder.chartView.isShowMap(false);
            sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
            setLayoutParamsMatchParent(sportTypeHolder.rl_info);
        } else {
            sportTypeHolder.tvSwimGesture.setVisibility(View.GONE);
            TimeLineSportTypeData data = (TimeLineSportTypeData) item;
            ProHealthActivity mActivity = data.getSportData();
            sport_type = mActivity.getType();
            hour = mActivity.getHour();
            minute = mActivity.getMinute();
            durations = mActivity.getDurations();
            calories = mActivity.getCalories();
            maxHrValue = mActivity.getMax_hr_value();
            avgHrValue = mActivity.getAvg_hr_value();
            // Same GPS icon rule as in run rows, with the bounds set so that setCompoundDrawables
            // draws the icon.
            if (mActivity.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {// 手机端的，且有GPS模块的，显示GPS图标
                Drawable topDrawable = res.getDrawable(R.drawable.ring);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, topDrawable, null);
            } else { // 不显示gps图标
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null, null);
            }

            // With heart-rate data, the chart gets times derived from the start hour and minute
            // and the duration, the interval record and the samples, and the info block wraps its
            // content. Without it, the chart is hidden and the info block fills the height.
            if (data.hasHeartRate) {
                // The heart-rate interval record is the one CacheHelper returns for new Date(0).
                // It is passed to the chart's DataMode.
                ProHealthHeartRate mHealthHeartRate = CacheHelper.getInstance().getHeartRateIntervalByDate(new Date(0));
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.VISIBLE);
                SportTypeHrChartView.DataMode dataMode = new SportTypeHrChartView.DataMode();
                dataMode.setStartTime(TimeLineDataHelper.getSportStartTime(hour, minute, amOrPm));
                dataMode.setEndTime(TimeLineDataHelper.getSportEndTime(hour, minute, durations, amOrPm));
                dataMode.setInterval(mHealthHeartRate);
                dataMode.setItems(data.getValues());
                sportTypeHolder.sportTypeHrChartView.initDatas(dataMode);
                // init() is called only in this branch. toggle later sets the final scale from the
                // stored state in every case.
                sportTypeHolder.chartView.init();
                setLayoutParamsWrapContent(sportTypeHolder.rl_info);
            } else {
                sportTypeHolder.chartView.isShowMap(false);
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
                setLayoutParamsMatchParent(sportTypeHolder.rl_info);
            }
        }

        // These lines are shared by both branches and read only the locals filled above plus the
        // item's date.
        sportTypeHolder.tv_data1_des.setText(TimeLineDataHelper.getData1Des(sport_type));
        // The icon depends on the sport type and the expanded state, so the same type shows a
        // greyed image when collapsed.
        sportTypeHolder.sport_type_imageId.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sport_type, showMap.get(item.date)));
        sportTypeHolder.sport_type_title.setText(TimeLineDataHelper.getNameBySportType(sport_type, activity.getResources()));
        String startTime = TimeLineDataHelper.getSportStartTime(hour, minute, amOrPm);
        // The start time string is computed again from hour, minute and the am/pm labels, and is
        // combined with duration, calories, max heart rate and type.
        sportTypeHolder.sport_type_desc.setText(TimeLineDataHelper.getSportTyeDes(startTime, durations, calories, maxHrValue, sport_type));
        String data1 = TimeLineDataHelper.getData1(sport_type, durations, avgHrValue);
        sportTypeHolder.sport_type_big_bpm.setText(data1);
        sportTypeHolder.sport_type_big_carloy.setText(TimeLineDataHelper.getCalStr(sport_type, calories, durations));
        toggle(sportTypeHolder.chartView, item.date);
        sportTypeHolder.chartView.setOnClickListener(new JumpClickListener(item));
        sportTypeHolder.top_beam_bulation.setOnClickListener(
                new ScaleClickListener(sportTypeHolder.chartView, item.date, position, sportTypeHolder.sport_type_imageId));
    }

    /**
     * Both layout helpers change the height in the view's existing LayoutParams and call
     * requestLayout so the change takes effect. The view must already have params from its parent
     * in the inflated layout.
     */
    private void setLayoutParamsMatchParent(View rlInfo) {
        ViewGroup.LayoutParams layoutParams = rlInfo.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlInfo.requestLayout();
    }

    private void setLayoutParamsWrapContent(View rlInfo) {
        ViewGroup.LayoutParams layoutParams = rlInfo.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlInfo.requestLayout();
    }

    /**
     * The holders of the row being bound. getView overwrites them on every call, so they are valid
     * only until the next row is bound.
     */
    private WeightHolder weightHolder;
    private MileStoneHolder mileStoneHolder = null;
    private SportTypeHolder sportTypeHolder = null;
    private RunHolder runHolder = null;
    private SleepHolder sleepHolder = null;
    private BloodpressureHolder bloodpressureHolder = null;

    /**
     * Each holder below caches the child views of one row layout and is stored as that layout's
     * root tag.
     */
    private static class MileStoneHolder {
        RelativeLayout cup_root;
        TextView tv_time;
    }

    /**
     * In SportTypeHolder, chartView is the container that expands and collapses, rl_info is the
     * block whose height switches between wrap_content and match_parent, and tvSwimGesture is
     * shown only for swim items.
     */
    private static class SportTypeHolder {
        RelativeLayout sport_root;
        View top_beam_bulation;
        TextView sport_type_title;
        ImageView sport_type_imageId;
        TextView sport_type_desc;
        TextView sport_type_big_bpm;
        TextView tv_data1_des;
        TextView sport_type_big_carloy;
        SportTypeHrChartView sportTypeHrChartView;
        ScaleView chartView;
        RelativeLayout rl_info;
        TextView tvSwimGesture;
    }

    /**
     * In RunHolder, ll_map and ll_map_iv show the saved route snapshot, and rl_info changes height
     * with it.
     */
    private static class RunHolder {
        RelativeLayout run_root;
        TextView run_type_text;
        ImageView run_type_imageId;
        TextView run_type_desc;
        TextView run_type_distance;
        TextView run_type_calory;
        TextView run_type_avgSpeed;
        ScaleView chartView;
        View top_beam_bulation;
        View ll_map;
        ImageView ll_map_iv;
        View rl_info;

    }

    /**
     * In WeightHolder, chartView expands and collapses, and iv_beam_bulation is the icon that
     * reflects that state.
     */
    private static class WeightHolder {
        RelativeLayout weight_root;
        View top_beam_bulation;
        TextView tv_time;
        TextView tv_last_weight;
        TextView tv_weight_unit;
        ImageView iv_beam_bulation;
        TimeaxisWeightView view_weight;
        ScaleView chartView;

    }

    /**
     * In BloodpressureHolder, top_beam_bulation is the header that toggles chartView, and
     * iv_beam_bulation is its icon.
     */
    private static class BloodpressureHolder {
        View top_beam_bulation;
        TextView time;
        TextView lastest;//新血压值
        TextView max;//最高血压值
        TextView min;//最低血压值
        ImageView iv_beam_bulation;
        ScaleView chartView;//缩放的root
        BloodpressureTimeLineBarchat chart;//历史血压图表
    }

    /**
     * In SleepHolder, sleepRoot is hidden as a whole when there is no sleep to show.
     */
    private static class SleepHolder {
        ScaleView chartView;
        TextView sleep_desc;
        TimeLineSleepChart sleepChart;
        RelativeLayout sleepRoot;
        ImageView iv_beam_bulation;
        ImageView sport_type_imageId;
        View top_beam_bulation;
    }

    /**
     * Opens the detail screen for a tapped sport or run row. The item is captured when the row is
     * bound.
     */
    class JumpClickListener implements View.OnClickListener {

        TimeLineBean runData;

        JumpClickListener(TimeLineBean runData) {
            this.runData = runData;
        }

        @Override
        public void onClick(View v) {
            // Type 2 is TYPE_RUNNING, so run rows go to SportDetailActivity through jumpRunDetail.
            if (runData.type == 2) {//跑步数据
                jumpRunDetail(v, runData);
            } else if (runData instanceof TimeLineSportTypeData) {
                // Items that are neither running nor TimeLineSportTypeData do nothing on tap.
                int sportType = ((TimeLineSportTypeData) runData).getSportData().getType();
                // 54、55 为游泳类型
                if (sportType == 54 || sportType == 55) {
                    // For the two swim types, a swim screen opens only when the item is a
                    // TimeLineSwimBean whose swimming record has type 54. Type 55 opens nothing.
                    // Any other bean with a swim type is only logged.
                    if (runData instanceof TimeLineSwimBean) {
                        ProHealthSwimming swim = ((TimeLineSwimBean) runData).swimming;
                        if (swim.type == 54) {
                            Intent intent = new Intent(v.getContext(), SportSwimDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The swimming record is passed under the "runData" key.
                            bundle.putSerializable("runData", swim);
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    } else {
                        LogUtil.e(runData + " " + runData.getClass() + " is not TimeLineSwimBean");
                    }
                } else {
                    // Every other sport type opens RunInDoorActivity through jumpMoreSportDetail.
                    jumpMoreSportDetail(v, runData);
                }
            }
        }

    }

    /**
     * Expands or collapses one row's chart container when its header is tapped, stores the new
     * state under the row's date key, and switches the header icon to the coloured or greyed
     * image.
     */
    class ScaleClickListener implements View.OnClickListener {

        ScaleView scaleView;
        String key;
        int position;
        ImageView imageView;


        /**
         * key is the item's date and position is the row index. getView creates a new listener on
         * every bind, so both match the row now shown.
         */
        ScaleClickListener(ScaleView scaleView, String key, int position, ImageView imageView) {
            this.scaleView = scaleView;
            this.key = key;
            this.position = position;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // The container is made visible before its height is read, so an expand animation can
            // run from a collapsed state.
            scaleView.setVisibility(View.VISIBLE);
            // The measured height gives the current state: a height above 0 means expanded, so it
            // collapses and false is stored; a height of 0 means collapsed, so it expands and true
            // is stored.
            int sieldHeight = scaleView.getHeight();
            int type = getItemViewType(position);
            if (sieldHeight > 0) {
                showMap.put(key, false);
                scaleView.closeAnimator();
            } else {
                showMap.put(key, true);
                scaleView.openAnimator();
            }
            Boolean show = showMap.get(key);
            if (show == null) {
                show = false;
            }

            // The icon is chosen by the row's view type. Sport and run rows look up the item again
            // through position, because their icons depend on the activity type.
            switch (type) {
                case TYPE_MILESTONE:
                    break;
                case TYPE_SPORT_TYPE:
                    final TimeLineSportTypeData sport = (TimeLineSportTypeData) getItem(position);
                    imageView.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sport.getSportData().getType(), show));
                    break;
                case TYPE_RUNNING:
                    final TimeLineRunData run = (TimeLineRunData) getItem(position);
                    imageView.setImageResource(TimeLineDataHelper.getImageByRunType(run.getSportData().getType(), show));
                    break;
                case TYPE_WEIGHT:
                    imageView.setImageResource(show ? R.drawable.ic_weight : R.drawable.ic_weight_d);
                    break;
                case TYPE_SLEEP:
                    imageView.setImageResource(show ? R.drawable.ic_sleep : R.drawable.ic_sleep_p);
                    break;
                case TYPE_BLOODPRESSURE:
                    imageView.setImageResource(show ? R.drawable.bp_on : R.drawable.bp_off);
                    break;
                case TYPE_BLOODOXYGEN:
                    imageView.setImageResource(show ? R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);
                    break;
                case TYPE_PRESSURE:
                    imageView.setImageResource(show ? R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);
                    break;
            }
        }
    }

    /**
     * The bean must be a TimeLineRunData and must also cast to TimeLineSportTypeData, or the casts
     * throw ClassCastException. The activity record from getSportData is passed to
     * SportDetailActivity.
     */
    void jumpRunDetail(View v, TimeLineBean bean) {
        final TimeLineSportTypeData timeLineData = (TimeLineSportTypeData) bean;
        final ProHealthActivity mActivity = timeLineData.getSportData();
        final TimeLineRunData runData = (TimeLineRunData) bean;
        SportDetailActivity.startActivity((Activity) v.getContext(), runData.getSportData());
    }

    /**
     * Opens RunInDoorActivity for a non-swim, non-run sport item.
     */
    void jumpMoreSportDetail(View v, TimeLineBean bean) {
        final TimeLineSportTypeData timeLineData = (TimeLineSportTypeData) bean;
        final int type = timeLineData.getSportData().getType();
        Intent intent = new Intent(v.getContext(), RunInDoorActivity.class);
        Bundle bundle = new Bundle();
        // The whole timeline bean goes to RunInDoorActivity as a Serializable under the "runData"
        // key, the same key the swim screen uses for its record.
        bundle.putSerializable("runData", bean);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }


}
