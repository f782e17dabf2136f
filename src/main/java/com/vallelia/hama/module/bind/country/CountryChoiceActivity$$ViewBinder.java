/*
 * Copies the activity's four views out of its layout into its fields when bind runs, and clears
 * the same fields in unbind. Each lookup pairs a layout id with the field it fills.
 */
package com.vallelia.hama.module.bind.country;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.DrawableTextView;
import com.vallelia.hama.customview.SideBar;

public class CountryChoiceActivity$$ViewBinder<T extends CountryChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning a missing view, and the quoted field name labels
    // that failure. castView then narrows the View to the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.country_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.country_recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.country_sidebar, "field 'mCountrySidebar'");
    target.mCountrySidebar = (SideBar) finder.castView(view, R.id.country_sidebar, "field 'mCountrySidebar'");
    view = (View) finder.findRequiredView(source, R.id.et_search_key, "field 'mEtSerchKey'");
    target.mEtSerchKey = (EditText) finder.castView(view, R.id.et_search_key, "field 'mEtSerchKey'");
    view = (View) finder.findRequiredView(source, R.id.tv_remind, "field 'tvIntruction'");
    target.tvIntruction = (DrawableTextView) finder.castView(view, R.id.tv_remind, "field 'tvIntruction'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field means the activity holds none of these views after unbinding.
    target.mRecyclerView = null;
    target.mCountrySidebar = null;
    target.mEtSerchKey = null;
    target.tvIntruction = null;
  }
}
