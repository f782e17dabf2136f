/*
 * Binds and releases the two views of SportRunHistoryActivity by resource id. bind looks up each
 * required view and casts it into the target field. unbind clears both fields so the activity no
 * longer holds them.
 */
package com.vallelia.hama.module.muilsport;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportRunHistoryActivity$$ViewBinder<T extends SportRunHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mList'");
    target.mList = finder.castView(view, R.id.listView, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mNoData = null;
    target.mList = null;
  }
}
