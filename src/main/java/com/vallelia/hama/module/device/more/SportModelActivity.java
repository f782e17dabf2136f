/*
 * Main sport mode screen: it lists every mode with its checked state in a draggable RecyclerView
 * and sends the result to the device when the user leaves. The maximum comes from the device's
 * support info and the minimum is derived from that maximum; both go to the drag adapter. The "+"
 * button starts a two-step flow, first the grid picker and then the sort screen. onActivityResult
 * then moves the sorted selection to the top of the list. Both back routes go through
 * back2PreviousPage, which writes either an ordered sort message or a quick mode set over BLE and
 * then finishes.
 */
package com.vallelia.hama.module.device.more;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.SportSortDragAdapter;
import com.vallelia.hama.customview.MediumTextView;
import com.vallelia.hama.customview.recycle.DefaultItemTouchHelper;
import com.vallelia.hama.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.hama.customview.recycle.OnStartDragListener;
import com.vallelia.hama.customview.recycle.SwipeItemLayout;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;

import java.util.ArrayList;

public class SportModelActivity extends BaseActivity implements OnStartDragListener {

    @Bind(R.id.support_min_sport)
    MediumTextView mMediumTextView;
    @Bind(R.id.sport_model_RecyclerView)
    RecyclerView   mRecyclerView;
    private ArrayList<SportModelData> mSportModelData = new ArrayList<>();
    private SportSortDragAdapter      mSortDragAdapter;
    private DeviceMorePresenter       morePresenter;
    private DefaultItemTouchHelper    mItemTouchHelper;
    /**
     * Defaults until initSportNum reads the device info; MIN_SUPPORT also fills the prompt text.
     */
    private int                       MAX_SUPPORT       = 8;
    private int                       MIN_SUPPORT       = 1;
    private SupportFunctionInfo       mFunctionInfo;// 是否支持动态运动排序

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setRightImg(R.drawable.add_sport_model);
        // "+" opens the grid of sport modes; its choice is then put in order (onActivityResult).
        commonTitleBarHelper.setRightOnClick(v -> {
            Intent intent = new Intent(this, SportModeAddActivity.class);
            intent.putExtra("list", mSportModelData);
            intent.putExtra("sortList", mSortDragAdapter.getSelectedList());
            startActivityForResult(intent, SportModeAddActivity.RESULT_CODE);
        });
        commonTitleBarHelper.setLeftOnClick(v -> {
            back2PreviousPage();
        });
        morePresenter = new DeviceMorePresenter();
        // The presenter builds the full mode list from resources; initEvent later hands this same
        // list object to the adapter.
        mSportModelData = morePresenter.getSportDataLists(getResources());
        LogUtil.dAndSave(this.toString() + "list长度为=" + (mSportModelData == null ? "0" : mSportModelData.size() + ""),
                Constants.SPORT_MODE_ADD_PATH);
        // Must run before initEvent, which passes the computed limits to the adapter.
        initSportNum();
        mMediumTextView.setText(String.format(getResStr(R.string.sport_adjust_prompt), MIN_SUPPORT));
        initEvent();
    }

    /**
     * 返回上一页面处理
     */
    private void back2PreviousPage() {
        // 如果有动态排序
        if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            // Indices are 1-based positions in the adapter's selected order, and the type is each
            // mode's id, so three selected modes become items with index 1, 2 and 3.
            SportModeSort sort = new SportModeSort();
            ArrayList<SportModelData> list = mSortDragAdapter.getSelectedList();
            sort.items = new SportModeSort.SportModeSortItem[list.size()];
            for (int i = 0; i < list.size(); i++) {
                sort.items[i] = new SportModeSort.SportModeSortItem();
                sort.items[i].index = (i + 1);
                sort.items[i].type = list.get(i).getId();
            }
            BLEManager.setSportModeSortInfo(sort);
        } else {
            // Without dynamic sorting, only which modes are checked is sent; the presenter derives
            // this from the whole list.
            QuickSportMode results = morePresenter.getSportModeSelectBool(mSportModelData, getResources());
            BLEManager.setQuickSportMode(results);
        }
        // Both branches send before finishing, so each exit writes the current state to the
        // device.
        finish();
    }

    /**
     * 初始化动态运动栏目个数
     */
    private void initSportNum() {
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // With no device info the maximum stays 8, which makes the minimum 4. A show count of 6
        // gives 6 and 1, and a 215G with GPS gets 4 and 1.
        if (mFunctionInfo != null) {
            DebugLog.d("sport_show_num====> " + mFunctionInfo.sport_show_num);
            // 215G 支持gps时运动个数设为4
            if (FunctionHelper.is215G() && mFunctionInfo.ex_gps) {
                MAX_SUPPORT = 4;
            } else {
                // 为0时按8处理
                MAX_SUPPORT = mFunctionInfo.sport_show_num == 0 ? 8 : mFunctionInfo.sport_show_num;
            }
        }
        // 最多8个时至少选4个，其他的最少选一个
        MIN_SUPPORT = MAX_SUPPORT == 8 ? 4 : 1;
    }

    private void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared mode list, both limits and this activity as its drag
        // starter.
        mSortDragAdapter = new SportSortDragAdapter(mSportModelData, MAX_SUPPORT, MIN_SUPPORT, this);
        mRecyclerView.setAdapter(mSortDragAdapter);
        DefaultItemTouchHelperCallback callback = new DefaultItemTouchHelperCallback(mSortDragAdapter);
        mItemTouchHelper = new DefaultItemTouchHelper(callback);
        // Items can be dragged to reorder but cannot be swiped away.
        mItemTouchHelper.setDragEnable(true);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        // Reaching either limit is only logged here.
        mSortDragAdapter.setOnCheckedCountListener(new SportSortDragAdapter.OnCheckedLimitedListener() {
            @Override
            public void onCheckedCountMax() {
                LogUtil.d("onCheckedCountMax: ");
            }

            @Override
            public void onCheckedCountMin() {
                LogUtil.d("onCheckedCountMin: ");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title-bar back arrow, so it sends to the device
        // instead of just closing.
        back2PreviousPage();
    }

    /**
     * The modes picked in the grid go to the sort screen; the sorted ones then lead this list, the
     * others follow unchecked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code alone: 2 comes from the grid picker and 100 from the sort
        // screen, each code set by the screen that returns.
        if (resultCode == SportModeAddActivity.RESULT_CODE) {
            Intent intent = new Intent(this, SportModelSortActivity.class);
            // Only the picked selection and the maximum go to the sort screen.
            intent.putExtra("sortList", data.getSerializableExtra("sortList"));
            intent.putExtra("max_length", MAX_SUPPORT);
            startActivityForResult(intent, SportModelSortActivity.RESULT_SORT_CODE);
        } else if (resultCode == SportModelSortActivity.RESULT_SORT_CODE) {
            // Example: with the list A, B, C, D and a sorted result of C, A, the list becomes C,
            // A, B, D, with B and D unchecked. Items match by id, and the sorted entries are the
            // objects from the result, not the list's own objects.
            ArrayList<SportModelData> sorted = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
            ArrayList<SportModelData> rest = new ArrayList<>();
            for (SportModelData item : mSportModelData) {
                boolean sortedItem = false;
                for (SportModelData s : sorted) {
                    sortedItem |= s.getId() == item.getId();
                }
                if (!sortedItem) {
                    item.setIsChecked(false);
                    rest.add(item);
                }
            }
            // Refilled in place, so the object handed to the adapter in initEvent is still the one
            // shown.
            mSportModelData.clear();
            mSportModelData.addAll(sorted);
            mSportModelData.addAll(rest);
            mSortDragAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the drag request to the touch helper attached in initEvent.
        mItemTouchHelper.onStartDrag(viewHolder);
    }
}
