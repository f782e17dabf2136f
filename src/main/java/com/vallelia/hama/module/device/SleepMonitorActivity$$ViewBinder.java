/*
 * Connects SleepMonitorActivity's four annotated view fields to its layout: bind looks up each
 * view by its resource id as a required view and casts it to the field's type, and unbind sets the
 * same four fields back to null so the activity stops holding those views. The fields are usable
 * only after bind has run.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SleepMonitorActivity$$ViewBinder<T extends SleepMonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itSwitch, "field 'itSwitch'");
    target.itSwitch = finder.castView(view, R.id.itSwitch, "field 'itSwitch'");
    view = finder.findRequiredView(source, R.id.ilStartTime, "field 'ilStartTime'");
    target.ilStartTime = finder.castView(view, R.id.ilStartTime, "field 'ilStartTime'");
    view = finder.findRequiredView(source, R.id.ilendTime, "field 'ilendTime'");
    target.ilendTime = finder.castView(view, R.id.ilendTime, "field 'ilendTime'");
    view = finder.findRequiredView(source, R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.llTime, "field 'llTime'");
  }

  @Override
  public void unbind(T target) {
    target.itSwitch = null;
    target.ilStartTime = null;
    target.ilendTime = null;
    target.llTime = null;
  }
}
