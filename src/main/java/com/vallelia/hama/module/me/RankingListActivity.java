/*
 * Shows the day's ranking from RankListPresenter. initData wires the two tabs and asks for the
 * list. The answer comes back through showRankList or rankFailed, and show draws the stored
 * ACRankingValue for the chosen tab. mValue and isSteps are the only state, so a tab tap redraws
 * from mValue without a new request.
 */
package com.vallelia.hama.module.me;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.ACRankingValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's ranking of the users: the user's places by steps and by distance, and the list by
 * steps (tab steps) or by distance (tab distance).
 */
public class RankingListActivity extends BaseActivity<RankListPresenter> implements IBaseView {
    private ACRankingValue mValue;
    private TextView mTvMyRank;
    private ArrayAdapter<String> mAdapter;
    /**
     * Remembers the last tab chosen, so a list that arrives after a tap is drawn for that tab. The
     * screen starts on steps.
     */
    private boolean isSteps = true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.ranking_list);
        mTvMyRank = findViewById(R.id.tv_my_rank);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_rank)).setAdapter(mAdapter);
        findViewById(R.id.tab_steps).setOnClickListener(v -> show(true));
        findViewById(R.id.tab_distance).setOnClickListener(v -> show(false));
        mPersenter.getRankList();
    }

    /**
     * Keeps the fetched ranking so that later tab switches can redraw without asking the server
     * again.
     */
    public void showRankList(ACRankingValue value) {
        mValue = value;
        show(isSteps);
    }

    /**
     * On failure the list keeps whatever it showed before.
     */
    public void rankFailed() {
        showToast(R.string.network_error);
    }

    /**
     * Marks the tabs first, so the choice shows even before any data has come, and stops there
     * while no data is held.
     */
    private void show(boolean steps) {
        isSteps = steps;
        findViewById(R.id.tab_steps).setSelected(steps);
        findViewById(R.id.tab_distance).setSelected(!steps);
        if (mValue == null) {
            return;
        }
        mTvMyRank.setText(getString(R.string.my_rank, steps ? mValue.stepRank : mValue.distanceRank));
        List<String> rows = new ArrayList<>();
        if (steps && mValue.userStepRankInfo != null) {
            for (ACRankingValue.StepRank rank : mValue.userStepRankInfo) {
                // Places come from list order, not from the bean: the first entry becomes "1. name
                // steps", the second "2. …". A null list for the chosen tab leaves rows empty,
                // which clears the screen.
                rows.add((rows.size() + 1) + ". " + rank.username + "  " + rank.steps);
            }
        } else if (!steps && mValue.userDistanceRankInfo != null) {
            for (ACRankingValue.DistaceRank rank : mValue.userDistanceRankInfo) {
                rows.add((rows.size() + 1) + ". " + rank.username + "  " + rank.distance + " m");
            }
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
    }
}
