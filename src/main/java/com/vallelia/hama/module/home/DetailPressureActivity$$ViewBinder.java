/*
 * Binds DetailPressureActivity's @Bind fields to views found in the source, sends clicks on ivPre
 * and ivNext to its onClick, and nulls those fields again in unbind. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time with a message naming
 * the field or method.
 */
package com.vallelia.hama.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class DetailPressureActivity$$ViewBinder<T extends DetailPressureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'day_week_month'");
    target.day_week_month = finder.castView(view, R.id.day_week_month, "field 'day_week_month'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.pressureBarChart, "field 'pressureBarChart'");
    target.pressureBarChart = finder.castView(view, R.id.pressureBarChart, "field 'pressureBarChart'");
    view = finder.findRequiredView(source, R.id.tvAvgPressure, "field 'tvAvgPressure'");
    target.tvAvgPressure = finder.castView(view, R.id.tvAvgPressure, "field 'tvAvgPressure'");
    view = finder.findRequiredView(source, R.id.tvMaxPressure, "field 'tvMaxPressure'");
    target.tvMaxPressure = finder.castView(view, R.id.tvMaxPressure, "field 'tvMaxPressure'");
    view = finder.findRequiredView(source, R.id.tvMidPressure, "field 'tvMidPressure'");
    target.tvMidPressure = finder.castView(view, R.id.tvMidPressure, "field 'tvMidPressure'");
    view = finder.findRequiredView(source, R.id.tvMinPressure, "field 'tvMinPressure'");
    target.tvMinPressure = finder.castView(view, R.id.tvMinPressure, "field 'tvMinPressure'");
    view = finder.findRequiredView(source, R.id.tvEasyPressure, "field 'tvEasyPressure'");
    target.tvEasyPressure = finder.castView(view, R.id.tvEasyPressure, "field 'tvEasyPressure'");
    // One debouncing listener serves both arrows, so a click on either arrow right after one
    // already handled is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    };
    // ivPre only gets the listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivPre, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(click);
  }

  /**
   * Clears the bound fields so the target keeps no views after unbinding; the click listeners stay
   * set on the views.
   */
  @Override public void unbind(T target) {
    target.day_week_month = null;
    target.tvDate = null;
    target.ivNext = null;
    target.pressureBarChart = null;
    target.tvAvgPressure = null;
    target.tvMaxPressure = null;
    target.tvMidPressure = null;
    target.tvMinPressure = null;
    target.tvEasyPressure = null;
  }
}
