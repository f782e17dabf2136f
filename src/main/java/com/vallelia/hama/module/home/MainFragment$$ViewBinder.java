/*
 * Wires MainFragment's fields and day arrows to its layout: bind looks up each id in the source
 * view, casts it into the matching field, and gives both arrows one click listener that calls
 * onDayClick. unbind clears the same fields. The fields are null until bind runs and null again
 * after unbind, so any code that touches them has to run between the two calls.
 */
package com.vallelia.hama.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so each of these ids must stay in fragment_main.
    view = finder.findRequiredView(source, R.id.refreshRelativeLayout, "field 'refreshRelativeLayout'");
    target.refreshRelativeLayout = finder.castView(view, R.id.refreshRelativeLayout, "field 'refreshRelativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_sync_progress, "field 'tvSyncProgress'");
    target.tvSyncProgress = finder.castView(view, R.id.tv_sync_progress, "field 'tvSyncProgress'");
    view = finder.findRequiredView(source, R.id.timeLineListView, "field 'timeLineListView'");
    target.timeLineListView = finder.castView(view, R.id.timeLineListView, "field 'timeLineListView'");
    // Both arrows share this one debouncing listener, which drops a click that follows a handled
    // one too closely, so a quick double tap moves one day, not two.
    DebouncingOnClickListener dayClick = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDayClick(v);
      }
    };
    view = finder.findRequiredView(source, R.id.iv_pre_day, "field 'ivPreDay' and method 'onDayClick'");
    target.ivPreDay = finder.castView(view, R.id.iv_pre_day, "field 'ivPreDay'");
    // The same listener goes on both arrows; onDayClick tells them apart by view id.
    view.setOnClickListener(dayClick);
    view = finder.findRequiredView(source, R.id.iv_next_day, "field 'ivNextDay' and method 'onDayClick'");
    target.ivNextDay = finder.castView(view, R.id.iv_next_day, "field 'ivNextDay'");
    view.setOnClickListener(dayClick);
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.refreshRelativeLayout = null;
    target.tvDate = null;
    target.tvSyncProgress = null;
    target.timeLineListView = null;
    target.ivPreDay = null;
    target.ivNextDay = null;
  }
}
