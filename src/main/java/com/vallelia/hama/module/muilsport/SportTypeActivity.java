/*
 * initData builds an adapter over sportTypeBeans and asks SportTypePresenter for the supported
 * types. These arrive in getSupportSportType and replace the list's contents. A tap hands the bean
 * in that cell to SportTypeRunActivity.
 */
package com.vallelia.hama.module.muilsport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.bean.SportTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports the watch can record (SportTypePresenter); a tap runs that sport on the watch
 * (SportTypeRunActivity), the title's right button opens their history.
 */
public class SportTypeActivity extends BaseActivity<SportTypePresenter> implements ISportTypeView {
    /**
     * convert reads this list by position, and the same list is given to the adapter, so it is
     * changed in place rather than replaced.
     */
    private final List<SportTypeBean> sportTypeBeans = new ArrayList<>();
    private LuAdapter<SportTypeBean> adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type;
    }

    @Override
    public void initData() {
        // The history opens with true here, while SportRunMainActivity opens it with false.
        commonTitleBarHelper.setTitle(R.string.more_sport).setRightImg(R.drawable.sport_history)
                .setRightOnClick(v -> SportRunHistoryActivity.startActivity(this, true));
        GridView gridView = findViewById(R.id.gv_sport_type);
        adapter = new LuAdapter<SportTypeBean>(this, sportTypeBeans, R.layout.item_sport_type) {
            @Override
            public void convert(ViewHolder holder, int position) {
                SportTypeBean bean = sportTypeBeans.get(position);
                holder.setBackgroundResource(R.id.iv_sport_type, bean.getImageRes());
                holder.setString(R.id.tv_sport_type, bean.getNameRes());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the grid shows, so the bean matches the
                // tapped cell.
                SportRunBaseActivity.startActivity(SportTypeActivity.this, SportTypeRunActivity.class,
                        sportTypeBeans.get(position));
            }
        });
        mPersenter.getSupportSportTypeBean();
    }

    @Override
    public void getSupportSportType(List<SportTypeBean> beans) {
        // Clear, add, then notify: the grid redraws only after notifyDataSetChanged, and an empty
        // result leaves it empty.
        sportTypeBeans.clear();
        sportTypeBeans.addAll(beans);
        adapter.notifyDataSetChanged();
    }
}
