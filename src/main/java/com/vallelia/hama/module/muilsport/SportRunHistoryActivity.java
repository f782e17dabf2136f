/*
 * Shows a history list of finished workouts, newest first, grouped by month with a per-month
 * distance total. initData merges the cached activity records with swimming records converted to
 * ProHealthActivity when the new swim feature is on. It then sorts them by date and filters them
 * into sportDatas: track sports in normal mode, everything else in multi-sport mode. The adapter
 * renders each row from sportDatas, and a tap opens the matching detail screen. getDistanceByDate
 * supplies the monthly totals shown in the row headers.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.module.home.TimeLineDataHelper;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UnitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:运动历史界面
 */
public class SportRunHistoryActivity extends BaseActivity {
    private static final String IS_MUIL_SPORT = "isMuilsport";

    @Bind(R.id.no_data)
    TextView mNoData;
    @Bind(R.id.listView)
    ListView mList;
    /**
     * Backs the adapter; list positions in convert and in the click handler index into it
     * directly.
     */
    private List<ProHealthActivity> sportDatas=new ArrayList<>();
    private LuAdapter<ProHealthActivity> adapter;
    Activity activity;
    private String[] amOrPm;
    /**
     * Set by the launching screen through startActivity; selects both the filter and the detail
     * screen.
     */
    private boolean isMuilsport;
    String unit;
    int unitType;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_history;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.history_record);
        activity=this;
        isMuilsport = getIntent().getBooleanExtra(IS_MUIL_SPORT, false);
        // Collected into a fresh list, so sorting and appending swim records leave the list
        // returned by CacheHelper unchanged.
        List<ProHealthActivity> sportDatasAll=new ArrayList<>();
        sportDatasAll.addAll(CacheHelper.getInstance().getAllActivity());
        if(FunctionHelper.isNewSwim()) {
            //加入游泳数据
            List<ProHealthSwimming> proHealthSwimmings = ProHealthDataManager.getProHealthSwimmingAllData();
            for (ProHealthSwimming proHealthSwimming : proHealthSwimmings) {
                // Only type, calories, date, distance and duration are copied, so dataFrom and
                // heart-rate fields keep the ProHealthActivity defaults.
                ProHealthActivity proHealthActivity = new ProHealthActivity();
                proHealthActivity.setType(SportDataHelper.getSwimType(proHealthSwimming.type));
                proHealthActivity.setCalories(proHealthSwimming.getCalories());
                proHealthActivity.setDate(proHealthSwimming.getDate());
                proHealthActivity.setDistance(proHealthSwimming.getDistance());
                proHealthActivity.setDurations(proHealthSwimming.duration);
                sportDatasAll.add(proHealthActivity);
            }
        }
        try{
            // Sorts by timestamp, descending; the month-header logic in convert relies on rows of
            // one month being adjacent.
            Collections.sort(sportDatasAll, new Comparator<ProHealthActivity>() {
                @Override
                public int compare(ProHealthActivity lhs, ProHealthActivity rhs) {
                    if (lhs.getDate().getTime() > rhs.getDate().getTime()) { // 时间戳
                        return -1;
                    } else if (lhs.getDate().getTime() == rhs.getDate().getTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }catch (Exception e){
            LogUtil.dAndSave("历史运动数据集合重新排序:", Constants.BUG_PATH);
            LogUtil.dAndSave(e.toString(), Constants.BUG_PATH);
        }

        // A unitType of 2 is shown as miles in convert; any other value is shown as kilometres.
        unitType = BleSdkWrapper.getDistanceUnit();
        amOrPm = this.getResources().getStringArray(R.array.amOrpm);
        unit = UnitUtil.getUnitByType(this, unitType);
        //移除时长为0的无效数据（主要是游泳）
        for (ProHealthActivity proHealthActivity : sportDatasAll) {
            // Records without duration are dropped in both modes, mainly zero-length swims.
            if(proHealthActivity.getDurations()>0){
                if(isMuilsport) {
                    // Multi-sport mode keeps every record that is not a track sport.
                    if (!SportDataHelper.isTrackSport(proHealthActivity)) {
                        sportDatas.add(proHealthActivity);
                    }
                } else {
                    if (SportDataHelper.isTrackSport(proHealthActivity)) {
                        // Track sports need a distance of at least 10 unless they come from source
                        // 2, matching the filter in SportMainPresenter.
                        if (proHealthActivity.getDistance() >= 10 || proHealthActivity.getDataFrom() == 2) {
                            sportDatas.add(proHealthActivity);
                        }
                    }
                }
            }
        }
        // With no rows, the empty label is shown and no adapter is created, so the list stays
        // blank.
        if(sportDatas==null||sportDatas.size()==0){
            mNoData.setVisibility(View.VISIBLE);
            return;
        }
        amOrPm = this.getResources().getStringArray(R.array.amOrpm);
        adapter=new LuAdapter<ProHealthActivity>(activity, sportDatas, R.layout.item_sport_run_history) {
            @Override
            public void convert(ViewHolder holder,int position) {
                ProHealthActivity healthActivity = sportDatas.get(position);
                // The header is shown by default and hidden only when the previous row falls in
                // the same yyyy/MM; e.g. three consecutive rows in one month show it on the first
                // only.
                holder.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                if (position > 0) {
                    ProHealthActivity oldSportDate = sportDatas.get(position-1);
                    if (getYearMonth(healthActivity.getDate()).equals(getYearMonth(oldSportDate.getDate()))) {
                        holder.getView(R.id.year_month_layout).setVisibility(View.GONE);
                    }else{
                        holder.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                    }
                }
                holder.setString(R.id.month_tv, getYearMonth(healthActivity.getDate()));
                holder.setString(R.id.day_tv,
                        TimeUtil.timeStamp2Date(SportRunHistoryActivity.this.getResources().getString(R.string.unit_time), healthActivity.getDate().getTime(), "MM-dd HH:mm:ss", TimeUtil.is24Hour(null),
                                amOrPm));
                if(unitType== 2) {
                    // The month total comes from getDistanceByDate, looked up by the row's yyyy/MM
                    // key, divided by 1000 and converted to miles.
                    holder.setString(R.id.distance_tv,SportRunHistoryActivity.this.getString(R.string.unit_str,NumUtil.format2Point(UnitUtil.getKm2mile(getDistanceByDate().get(getYearMonth(healthActivity.getDate())) / 1000f))) + getString(R.string.unit_mi));
                    holder.setString(R.id.mileage_tv,SportRunHistoryActivity.this.getString(R.string.unit_str,NumUtil.format2Point(UnitUtil.getKm2mile(healthActivity.getDistance()/1000f))));
                }else{
                    // Per-row distance is divided by 1000 and formatted with format2Point; e.g.
                    // 5230 becomes 5.23 in kilometre units.
                    holder.setString(R.id.mileage_tv,SportRunHistoryActivity.this.getString(R.string.unit_str,NumUtil.format2Point(healthActivity.getDistance() / 1000f)));
                    holder.setString(R.id.distance_tv,NumUtil.format2Point(getDistanceByDate().get(getYearMonth(healthActivity.getDate())) / 1000f) + getString(R.string.unit_km));
                }
                // Multi-sport rows reuse the mileage, unit and pace views for calories and average
                // heart rate, overriding the text set just above.
                if(isMuilsport){
                    ((TextView)holder.getView(R.id.mileage_tv)).setText(String.valueOf(TimeLineDataHelper.getCarloyMoreSport(healthActivity.getType(),healthActivity)));
                    ((TextView)holder.getView(R.id.unit_tv)).setText(getResources().getString(R.string.unit_calory));
                    ((TextView)holder.getView(R.id.with_speed_tv)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_rate,0,0,0);
                    holder.setString(R.id.with_speed_tv,healthActivity.getAvg_hr_value()+getResources().getString(R.string.heart_unit));
                }else{
                    holder.setString(R.id.with_speed_tv, UnitUtil.getPaceStr(healthActivity));
                    holder.setString(R.id.unit_tv,unit);
                }
                holder.setString(R.id.use_time_tv, DateUtil.computeTimeHMS(healthActivity.getDurations()));
                // The device badge appears only for source 2 records, and only when the connected
                // device supports GPS.
                if (healthActivity.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {
                    holder.getView(R.id.is_device).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.is_device).setVisibility(View.GONE);
                }

                holder.setBackgroundResource(R.id.day_iv, SportDataHelper.getSportImgByType(healthActivity.getType()));
            }
        };
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Normal mode also passes the list size to SportDetailActivity.
                if(!isMuilsport) {
                    SportDetailActivity.startActivity(SportRunHistoryActivity.this,
                            sportDatas.get(position),sportDatas.size());
                } else {
                    SportTypeHistoryDetailActivity.startActivity(SportRunHistoryActivity.this,
                            sportDatas.get(position));
                }
            }
        });
    }

    /**
     * Writes the flag initData reads; a launch without it gets normal mode through the false
     * default.
     */
    public static void startActivity(Activity activity, boolean isMuilsport){
        Intent intent = new Intent(activity, SportRunHistoryActivity.class);
        intent.putExtra(IS_MUIL_SPORT, isMuilsport);
        activity.startActivity(intent);
    }

    /**
     * Both overloads format a timestamp as yyyy/MM; these strings are the grouping keys for
     * headers and monthly totals.
     */
    private String getYearMonth(long timeStamp) {
        return TimeUtil.timeStamp2Date(timeStamp, "yyyy/MM");
    }

    private String getYearMonth(Date date) {
        return TimeUtil.timeStamp2Date(date.getTime(), "yyyy/MM");
    }

    /**
     * Builds a map from yyyy/MM to the summed distance of every row in that month; e.g. two rows
     * of 3000 and 2000 in one month give 5000. It is rebuilt over the whole list on each call,
     * which happens once per bound row. It returns null when sportDatas is empty, but convert runs
     * only once rows exist.
     */
    private Map<String,Integer> getDistanceByDate(){
        Map<String,Integer> result=null;
        boolean flag = false;
        if(sportDatas!=null&&sportDatas.size()>0){
            for(ProHealthActivity healthActivity:sportDatas){
                if(result==null){
                    result=new HashMap<>();
                    result.put(getYearMonth(healthActivity.getDate().getTime()),healthActivity.getDistance());
                }else{
                    flag=false;
                    // Scans the keys for the record's month. flag records whether an existing
                    // total was increased; if not, a new key starts at this record's distance.
                    for(String key:result.keySet()){
                        if(getYearMonth(healthActivity.getDate().getTime()).equals(key)) {
                            result.put(key,result.get(key)+healthActivity.getDistance());
                            flag=true;
                        }
                    }
                    if(!flag){
                        result.put(getYearMonth(healthActivity.getDate().getTime()),healthActivity.getDistance());
                    }
                }
            }
        }

        return result;
    }

}
