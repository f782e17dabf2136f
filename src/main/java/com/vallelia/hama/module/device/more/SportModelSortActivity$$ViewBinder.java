/*
 * Generated ButterKnife binder that finds the sort RecyclerView and the bottom tip label of the
 * sort screen by resource id, casts them into the activity's fields, and sets both to null on
 * unbind.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportModelSortActivity$$ViewBinder<T extends SportModelSortActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerViewSport, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerViewSport, "field 'mRecyclerView'");
        // Each lookup fails at bind time if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'mTvTips'");
        target.mTvTips = finder.castView(view, R.id.sport_bottom_tip, "field 'mTvTips'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mTvTips = null;
    }
}
