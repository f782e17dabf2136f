/*
 * Generated ButterKnife binder that finds the sort list RecyclerView and the minimum-count prompt
 * view of the sport mode screen by resource id, casts them into the activity's fields, and sets
 * both to null on unbind.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportModelActivity$$ViewBinder<T extends SportModelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail at bind time instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.sport_model_RecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.sport_model_RecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.support_min_sport, "field 'mMediumTextView'");
        target.mMediumTextView = finder.castView(view, R.id.support_min_sport, "field 'mMediumTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mMediumTextView = null;
    }
}
