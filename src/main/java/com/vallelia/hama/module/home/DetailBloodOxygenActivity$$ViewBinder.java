/*
 * ButterKnife view binder for DetailBloodOxygenActivity: bind finds the five views behind the
 * activity's bound fields in source, casts them to the field types, and sends taps on the previous
 * and next arrows to the activity's onClick through debounced listeners; unbind clears those
 * fields again.
 */
package com.vallelia.hama.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class DetailBloodOxygenActivity$$ViewBinder<T extends com.vallelia.hama.module.home.DetailBloodOxygenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // id shows up as a bind-time error.
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'day_week_month'");
    target.day_week_month = finder.castView(view, R.id.day_week_month, "field 'day_week_month'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
    // ButterKnife's debouncing listener ignores a click that comes right after another one, so a
    // double tap moves the pager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.day_week_month = null;
    target.tvDate = null;
    target.ivPre = null;
    target.ivNext = null;
    target.viewPager = null;
  }
}
