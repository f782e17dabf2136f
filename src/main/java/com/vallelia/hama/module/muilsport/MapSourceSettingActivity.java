/*
 * Shows the map sources from MapHelper.mapList() as a single-choice list and saves the chosen one.
 * The source read from MapHelper.getMapSource() is used as the row index, and a click moves the
 * check mark. Only the title-bar action writes the choice under "MAP_SOUCE_KEY" and closes the
 * screen.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.map.MapHelper;
import com.vallelia.hama.util.DialogUtil;

import java.util.List;

/**
 * 地图设置
 */
public class MapSourceSettingActivity extends BaseActivity {
    private ListView listView;
    private LuAdapter<String> distanceAdapter;

    private Activity activity;
    private List<String> mapList;
    /**
     * Index into mapList of the checked row, starting as the stored source.
     */
    private int mapsouce=0;
    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        mapsouce= MapHelper.getMapSource();
    }

    @Override
    public void initData() {
        activity = this;
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper
                .setTitle(R.string.map_setting)
                .setRightAnimationClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list index is stored directly as the map source value.
                        SPUtils.put("MAP_SOUCE_KEY",mapsouce);
                        finish();
                    }
                },true,false);
        mapList = MapHelper.mapList();
        distanceAdapter = new LuAdapter<String>(activity, mapList, R.layout.item_map_souce) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setString(R.id.time_item_tv, mapList.get(position));
                // Recycled rows hide the check first; only the row matching mapsouce shows it.
                holder.getView(R.id.time_item_check).setVisibility(View.GONE);
                if (mapsouce == position) {
                    holder.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        listView.setAdapter(distanceAdapter);

        initEvent();
    }

    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 2 is the Google map source; it needs Google Play services
                if(i==2&& DialogUtil.showGooglePlayServieIsEnable(MapSourceSettingActivity.this,false)){
                    // When the Play services check returns true, the click is ignored and the
                    // selection stays as it was.
                    return;
                }
                // Refreshes only on a real change, so clicking the row that is already checked
                // does nothing.
                if(mapsouce!=i){
                    mapsouce=i;
                    distanceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mapsouce_setting;
    }



}
