/*
 * Grid screen where the user checks which sport modes to show, within a lower and an upper limit.
 * It receives the full mode list and the ordered selection as Serializable extras. Each accepted
 * tap changes the checked count, and a tip shows how many more may be picked. Checking appends a
 * mode to the selection and unchecking removes it by name, so the selection keeps the order of
 * picking. The title-bar action sends both lists back under RESULT_CODE and finishes.
 */
package com.vallelia.hama.module.device.more;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.customview.CustomMyGridView;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;

import java.util.ArrayList;

public class SportModeAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Returned as the result code; the screen that launches this one also uses it as the request
     * code and tests the returned result code against it.
     */
    public static final int RESULT_CODE = 2;

    @Bind(R.id.gridview)
    CustomMyGridView      gridView;
    @Bind(R.id.count_tv)
    TextView              countTv;
    /**
     * Every mode shown in the grid, in grid order; initData replaces it with the caller's list and
     * binds it to the adapter.
     */
    private ArrayList<SportModelData> list = new ArrayList<>();
    /**
     * Checked modes in the order they were picked, sent back to the caller for sorting.
     */
    private ArrayList<SportModelData> mSortList = new ArrayList<>();
    private LuAdapter<SportModelData> adapter;
    /**
     * Number of checked items in list; onResume recomputes it and each accepted tap changes it by
     * one.
     */
    private int                       count;
    // 可以多少个
    private int MAX_COUNT = 8;
    private int selColor  = 0xfffc8a1b;
    // 灰色Color
    private int unSelColor = 0x4b000000;

    private SupportFunctionInfo mFunctionInfo;// 是否支持动态运动排序


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model_add;
    }

    @Override
    public void initData() {
        selColor = getResources().getColor(R.color.data_color);
        unSelColor = getResources().getColor(R.color.dialog_sport_end_line_color);
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        commonTitleBarHelper.initLayout(1);
        // Both lists go back as they stand, with every check made on this screen.
        commonTitleBarHelper.setTitle(getResources().getString(R.string.add_sport_model)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list);
                bundle.putSerializable("sortList", mSortList);
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
            }
        }, true, true);

        list = (ArrayList<SportModelData>) getIntent().getSerializableExtra("list");
        LogUtil.dAndSave(this.toString() + "list长度为=" + (list == null ? "0" : list.size() + ""), Constants.SPORT_MODE_ADD_PATH);

        mSortList = (ArrayList<SportModelData>) getIntent().getSerializableExtra("sortList");
        LogUtil.dAndSave(this.toString() + "mSortList长度为=" + (mSortList == null ? "0" : mSortList.size() + ""), Constants.SPORT_MODE_ADD_PATH);

        adapter = new LuAdapter<SportModelData>(mActivity, list, R.layout.sport_model_add_item) {
            @Override
            public void convert(ViewHolder holder, SportModelData item) {
                holder.setString(R.id.add_tv, item.getName());
                if (item.isChecked()) {
                    holder.setBackgroundResource(R.id.add_iv, item.getSelImageId());
                    ((TextView) holder.getView(R.id.add_tv)).setTextColor(selColor);
                } else {
                    holder.setBackgroundResource(R.id.add_iv, item.getUnselImageId());
                    ((TextView) holder.getView(R.id.add_tv)).setTextColor(unSelColor);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 选择器设置为透明色
        // 同步ble SDK 针对屏幕可以支持的总数不同， 应用显示最大数进行处理
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        // Example: a sport_show_num of 6 gives a limit of 6, a 0 gives 8, and a 215G with GPS gets
        // 4 whatever the count.
        if (info != null) {
            // 同时兼容215g的可以有4个条目
            if (FunctionHelper.is215G() && info.ex_gps) {
                MAX_COUNT = 4;
            } else {
                MAX_COUNT = info.sport_show_num == 0 ? 8 : info.sport_show_num;
            }
        }
        initEvent();

    }

    private void initEvent() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SportModelData item = (SportModelData) parent.getItemAtPosition(position);
        // With dynamic sorting, and not on a 205S, at least four must stay checked: with count 5 a
        // tap drops it to 4, and with count 4 the tap is ignored. Otherwise the last checked item
        // cannot be removed.
        if (item.isChecked()) {
            // 针对动态排序是大于4个才能删除
            if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort && !FunctionHelper.is205SId()) {
                if (count <= 4) {
                    // 最少需要四个
                    return;
                }
            }
            if (count > 1) {
                count--;
                item.setIsChecked(false);
                // Removes only the first selection entry with the same name, matching by name
                // rather than by object reference.
                for (int i = 0; i < mSortList.size(); i++) {
                    SportModelData sd = mSortList.get(i);
                    if (item.getName().equals(sd.getName())) {
                        mSortList.remove(i);
                        break;
                    }
                }
            }
        } else {
            // A tap on an unchecked item at the limit changes nothing, but the tip below is still
            // refreshed.
            if (count < MAX_COUNT) {
                item.setIsChecked(true);
                count++;
                mSortList.add(item);
            }
        }
        list.set(position, item);
        // Clamped so that a list arriving with more checks than the limit, say 9 against 8, shows
        // 0 rather than a negative number.
        int leastNum = MAX_COUNT - count;
        if (leastNum < 0) {
            leastNum = 0;
        }
        countTv.setText(getResources().getString(R.string.add_sport_top_tip, leastNum));

        DebugLog.d("count==" + count);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                count++;
            }
        }
        // The count is rebuilt from the checked flags instead of being carried over, so it matches
        // whatever list holds at this point.
        countTv.setText(getResources().getString(R.string.add_sport_top_tip, MAX_COUNT - count));
    }
}
