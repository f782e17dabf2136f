/*
 * Shows one stored swimming session: summary figures in text views, a per-lap list, and a share
 * button that captures the page as a long image. initViews reads the session from the launching
 * intent and builds the list adapter over swimSwolfItemBeans. initData then fills the texts and
 * that same list, and creates the ShareHelper that shot needs. So initData must run after
 * initViews and before any share tap. Sharing goes through a listener that hides the wait dialog,
 * shares the saved image and then unregisters itself.
 */
package com.vallelia.hama.module.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.SwimSwolfItemBean;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.hama.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.hama.common.share.LocalShareUtil;
import com.vallelia.hama.common.share.ShareHelper;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.hama.util.ObjectUtil;
import com.vallelia.hama.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportSwimDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.scrollView)
    ViewGroup scrollView;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_swim_gesture)
    TextView tvSwimGesture;
    @Bind(R.id.tv_swim_count)
    TextView tvSwimCount;
    @Bind(R.id.tv_swim_pool)
    TextView tvSwimPool;
    @Bind(R.id.tv_cal)
    TextView tvCal;
    @Bind(R.id.tv_avg_swolf)
    TextView tvAvgSwolf;
    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit;

    @Bind(R.id.recyclewView)
    RecyclerView recyclewView;

    private Activity activity;


    /**
     * The adapter wraps swimSwolfItemBeans. Rows are added to that list directly and the adapter
     * is notified afterwards.
     */
    CommonRecyclerViewAdapter<SwimSwolfItemBean> adapter;
    List<SwimSwolfItemBean> swimSwolfItemBeans = new ArrayList<>();
    /**
     * Assigned in initViews and read throughout initData, so initData depends on initViews having
     * run.
     */
    private ProHealthSwimming swimming;
    ShareHelper shareHelper;

    @Override
    public void initViews() {
        super.initViews();

        // The launching intent must carry a serializable ProHealthSwimming under "runData". If the
        // intent has no extras, getExtras returns null and this line throws.
        swimming = (ProHealthSwimming) getIntent().getExtras().getSerializable(
                "runData");

        commonTitleBarHelper.initLayout(1).setTitle("").setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a connection the capture never starts, and the user only sees
                        // the network error toast.
                        if (!NetUtils.isConnected(SportSwimDetailActivity.this)) {
                            showToast(R.string.network_error);
                            return;
                        }

                        shot();
                    }
                });
        commonTitleBarHelper.getTitleLayoutAll(this).setBackground(null);
        adapter = new CommonRecyclerViewAdapter<SwimSwolfItemBean>(this, R.layout.item_swim_count,
                swimSwolfItemBeans) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, SwimSwolfItemBean item, int position) {
                // Lap numbers are 1-based, so the row at position 0 shows "1".
                holder.setText(R.id.tv_swim_count, String.valueOf(position + 1));
                holder.setText(R.id.tv_arm_pull_count, String.valueOf(item.count));
                holder.setText(R.id.tv_swim_duration, DateUtil.computeTimeHMS(item.duration));
                holder.setText(R.id.tv_every_swolf, String.valueOf(item.swolf));
            }
        };

        recyclewView.setLayoutManager(new LinearLayoutManager(this));
        recyclewView.setAdapter(adapter);
        // With nested scrolling off, the list does not scroll by itself; it moves together with
        // the surrounding scroll view.
        recyclewView.setNestedScrollingEnabled(false);
        recyclewView.setHasFixedSize(true);
        recyclewView.setFocusable(false);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_swim_detail;
    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;

        tvAvgSwolf.setText(TimeLineDataHelper.getDataStr(swimming.averageSWOLF));
        tvSwimPool.setText(TimeLineDataHelper.getDataStr(swimming.poolDistance));
        tvType.setText(TimeLineDataHelper.getNameBySportType(swimming.getType(), getResources()));

        int duration = swimming.duration;
        List<ProHealthSwimmingDetail> items = swimming.getItems();
        // If the item list is null or empty, no rows are added, the list stays empty and the
        // adapter is not notified.
        if (ObjectUtil.isCollectionEmpty(items) == false) {
            for (ProHealthSwimmingDetail item : items) {
                // strokesNumber becomes the row's count, which the adapter shows as the arm pull
                // count.
                SwimSwolfItemBean bean = new SwimSwolfItemBean(item.strokesNumber, item.duration, item.swolf);
                swimSwolfItemBeans.add(bean);
            }
            // One notify after the loop refreshes all the rows added to the shared list.
            adapter.notifyDataSetChanged();
        }

        // The session duration goes through computeTimeHMS, the same formatting used for each
        // lap's duration.
        tvDuration.setText(DateUtil.computeTimeHMS(duration));
        tvDistance.setText(SportDataHelper.getDistance(swimming.getDistance()));
        tv_distance_unit.setText(UnitUtil.getUnitByType());
        tvSwimCount.setText(String.valueOf(swimming.trips));
        tvCal.setText(TimeLineDataHelper.getDataStr(swimming.getCalories()));
        tvSwimGesture.setText(SportDataHelper.getSwimGesture(swimming.swimmingPosture));

        shareHelper = new ShareHelper();

        TextView textView = (TextView) findViewById(R.id.tv_cal_unit);
        // append adds "Kcal" after whatever text the layout already gives this view, rather than
        // replacing it.
        textView.append("Kcal");

    }

    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    private void shot() {

        // Only the scroll view's first child is captured. Every direct child of it is collected
        // into noDrawViews; for example, a content layout with four sections gives an array of
        // four.
        ViewGroup viewGroup = (ViewGroup) scrollView.getChildAt(0);
        View[] noDrawViews = new View[viewGroup.getChildCount()];

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            noDrawViews[i] = viewGroup.getChildAt(i);
        }

        // When the capture finishes, the listener hides the wait dialog, shares the file at
        // ShareHelper.tempPath and removes itself, so the next share registers a fresh listener.
        shareHelper.setOnShareListener(() -> {
            dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });
        showWaitDialog("", false);
        // The capture runs over the content layout using the more_sport_color resource as its
        // background colour.
        shareHelper.shotLongScreen(viewGroup, getResColor(R.color.more_sport_color), noDrawViews);
    }
}
