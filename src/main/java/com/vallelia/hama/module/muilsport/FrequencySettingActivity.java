/*
 * Lets the user pick a frequency setting, either a distance from a fixed list or a time from a
 * string resource, with only one of the two chosen. initData restores the last choice from the
 * JSON stored under "SAVE_FREQUENCY_SETTING", builds both lists and wires the clicks. Leaving
 * through the title-bar button or the back key calls saveData. If a choice exists, saveData stores
 * it again as JSON and returns it to the caller as a FrequencySetting extra under "bean" with
 * result code 2.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.bean.FrequencySetting;
import com.vallelia.hama.util.UnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrequencySettingActivity extends BaseActivity {
    private TextView time_title_tv;
    private TextView distance_title_tv;
    private ListView timeLv;
    private ListView distanceLv;
    private LuAdapter<String> timeAdapter;
    private LuAdapter<String> distanceAdapter;
    private List<String> timeList = new ArrayList<>();
    private List<String> distanceList = new ArrayList<>();
    private Activity activity;
    private String unit;
    /**
     * Selected rows, where -1 means none. Normally only one of the two is set, since clicking one
     * list resets the other.
     */
    private int distanceIndex = -1;
    private int timeIndex = -1;

    private int type = -1;//0：距离 1：时间

    @Override
    public void initViews() {
        timeLv = (ListView) findViewById(R.id.time_lv);
        distanceLv = (ListView) findViewById(R.id.distance_lv);
        time_title_tv = (TextView) findViewById(R.id.time_title_tv);
        distance_title_tv = (TextView) findViewById(R.id.distance_title_tv);
    }

    @Override
    public void initData() {
        activity = this;
        unit = UnitUtil.getUnitByType();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper
                .setTitle(R.string.frequency_tips)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveData();
                    }
                });

        String settingJson = SharePreferenceUtils.getString(IdoApp.getAppContext(), "SAVE_FREQUENCY_SETTING","");
        FrequencySetting frequencySetting;
        // With nothing stored, a default FrequencySetting is used; its type decides which index is
        // restored, and any type other than 0 goes into the time list.
        if (!TextUtils.isEmpty(settingJson)) {
            frequencySetting = GsonUtil.fromJson(settingJson, FrequencySetting.class);
        }else {
            frequencySetting = new FrequencySetting();
        }
        type = frequencySetting.type;
        if (type == 0) {
            distanceIndex = frequencySetting.index;
        }else {
            timeIndex = frequencySetting.index;
        }
        distance_title_tv.setText(R.string.tip_distance_title);

        distanceList = getDistanceList();
        distanceAdapter = new LuAdapter<String>(activity, distanceList, R.layout.item_frequency_setting_distance) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Distance values are shown with the unit string from UnitUtil.getUnitByType()
                // appended, for example "0.5" followed by that unit.
                holder.setString(R.id.distance_item_tv, distanceList.get(position) + unit);
                // Rows are recycled, so the check mark is hidden first and shown only for the
                // selected position.
                holder.getView(R.id.distance_item_check).setVisibility(View.GONE);
                if (distanceIndex == position) {
                    holder.getView(R.id.distance_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        distanceLv.setAdapter(distanceAdapter);

        time_title_tv.setText(R.string.tip_time_title);
        // Time rows come from the tip_time resource array, not from getTimeList, so a saved time
        // index refers to this array.
        timeList = Arrays.asList(getResources().getStringArray(R.array.tip_time));
        timeAdapter = new LuAdapter<String>(activity, timeList, R.layout.frequency_setting_time_item) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setString(R.id.time_item_tv, timeList.get(position));
                holder.getView(R.id.time_item_check).setVisibility(View.GONE);
                if (timeIndex == position) {
                    holder.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        timeLv.setAdapter(timeAdapter);

        initEvent();
    }

    public void initEvent() {

        distanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a distance switches type to 0 and clears the time choice; both
                // adapters refresh so the check marks move.
                distanceIndex = position;
                type = 0;
                distanceAdapter.notifyDataSetChanged();
                timeIndex = -1;
                timeAdapter.notifyDataSetChanged();
            }
        });

        timeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeIndex = position;
                type = 1;
                timeAdapter.notifyDataSetChanged();
                distanceIndex = -1;
                distanceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_frequency_setting;
    }



    @Override
    public void onBackPressed() {

        // Back saves and finishes in place of the default back handling.
        saveData();
    }

    private void saveData() {
        // With no choice made (type -1), nothing is stored or returned and the screen just closes.
        if (type != -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            FrequencySetting frequencySetting = new FrequencySetting();
            frequencySetting.type = type;
            // distanceIndex takes priority when set; for example, type 1 with timeIndex 2 stores
            // index 2.
            if (distanceIndex != -1) {
                frequencySetting.index = distanceIndex;
            }else {
                frequencySetting.index = timeIndex;
            }
            bundle.putSerializable("bean", frequencySetting);
            intent.putExtras(bundle);
            // Uses the same key that initData reads, so the next visit restores this choice.
            SharePreferenceUtils.putString("SAVE_FREQUENCY_SETTING", new Gson().toJson(frequencySetting));
            setResult(2, intent);
        }
        finish();
    }

    /**
     * Distance values as text; the adapter appends the unit when showing them.
     */
    public static List<String> getDistanceList() {
        List<String> list = new ArrayList<>();
        list.add("0.5");
        list.add("1");
        list.add("2");
        list.add("3");
        return list;
    }

    /**
     * Fixed time values as text; this screen itself takes its time rows from the resource array.
     */
    public static List<String> getTimeList() {
        List<String> list = new ArrayList<>();
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        return list;
    }
}
