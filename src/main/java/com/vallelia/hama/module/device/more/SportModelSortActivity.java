/*
 * Screen where the picked sport modes are dragged into order. It reads the selection and the
 * maximum count from the Intent. It shows the selection in a draggable list with a tip about how
 * many more modes fit. On back it returns the reordered list under RESULT_SORT_CODE.
 */
package com.vallelia.hama.module.device.more;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.SportSortDragAdapter;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.customview.recycle.DefaultItemTouchHelper;
import com.vallelia.hama.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.hama.customview.recycle.OnStartDragListener;
import com.vallelia.hama.customview.recycle.SwipeItemLayout;

import java.util.ArrayList;

/**
 * 运动排序页面
 */

public class SportModelSortActivity extends BaseActivity implements OnStartDragListener {

    /**
     * Differs from the picker's result code 2, so the caller can tell which screen returned.
     */
    public static final int RESULT_SORT_CODE = 100;//排序的结果

    @Bind(R.id.recyclerViewSport)
    RecyclerView        mRecyclerView;
    @Bind(R.id.sport_bottom_tip)
    TextView            mTvTips;                 //排序的底部tips
    private SportModelSortActivity mActivity;
    private ArrayList<SportModelData> mSortList;
    private SportSortDragAdapter      mSortDragAdapter;
    private DefaultItemTouchHelper    mItemTouchHelper;

    private int      mMaxLength; // 运动的最大显示数量
    private String[] mNames;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_sort;
    }

    @Override
    public void initData() {
        mActivity = this;
        mNames = SportDataHelper.getGpsSportType();
        mSortList = (ArrayList<SportModelData>) getIntent().getSerializableExtra("sortList");
        // Defaults to 8 when the caller sent no maximum.
        mMaxLength = getIntent().getIntExtra("max_length", 8);
        initEvent();
    }

    public void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The limits given to the adapter are 8 and 1; mMaxLength is used only for the tip.
        mSortDragAdapter = new SportSortDragAdapter(mSortList, 8, 1, this);
        mRecyclerView.setAdapter(mSortDragAdapter);
        DefaultItemTouchHelperCallback callback = new DefaultItemTouchHelperCallback(mSortDragAdapter);
        mItemTouchHelper = new DefaultItemTouchHelper(callback);
        // Rows reorder by drag and cannot be swiped, as on the main mode screen.
        mItemTouchHelper.setDragEnable(true);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));

        setBottomTipText(mSortList);
    }

    /**
     * Leaving hands the list, in its new order and with its checks, back to the caller.
     */
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives this list.
        setResult(RESULT_SORT_CODE, new Intent().putExtra("sortList", mSortList));
        super.onBackPressed();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.onStartDrag(viewHolder);
    }

    private void setBottomTipText(ArrayList<SportModelData> sortList) {
        // Example: with a maximum of 8, a list of 8 shows the full message, and a list of 5 shows
        // 3 still free.
        if (sortList != null && sortList.size() == mMaxLength) {
            mTvTips.setText(getString(R.string.sport_model_bottom_tip));
        } else {
            mTvTips.setText(getString(R.string.add_sport_top_tip, mMaxLength - sortList.size()));
        }
    }
}
