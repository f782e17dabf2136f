/*
 * Generated ButterKnife binder that finds the count label and the grid of the mode-picking screen
 * by resource id, casts them into the activity's fields, and sets both fields back to null on
 * unbind.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportModeAddActivity$$ViewBinder<T extends SportModeAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
        target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    }

    @Override
    public void unbind(T target) {
        target.countTv = null;
        target.gridView = null;
    }
}
