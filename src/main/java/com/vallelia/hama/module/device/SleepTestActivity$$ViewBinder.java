/*
 * Attaches SleepTestActivity's eleven annotated view fields to the inflated layout: four layout
 * containers, the wrist-mode toggle, the intro text, the start and end rows with their labels, and
 * the time-setting container. Each lookup requires the view to exist and casts it to the field's
 * declared type, and unbind clears the same fields.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SleepTestActivity$$ViewBinder<T extends SleepTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    target.wristModelToggle = finder.castView(view, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    view = finder.findRequiredView(source, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    target.setModelIntroTv = finder.castView(view, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
    target.startTimesTv = finder.castView(view, R.id.start_times_tv, "field 'startTimesTv'");
    view = finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
    target.startTimeRl = finder.castView(view, R.id.start_time_rl, "field 'startTimeRl'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
    target.endTimesTv = finder.castView(view, R.id.end_times_tv, "field 'endTimesTv'");
    view = finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
    target.endTimeRl = finder.castView(view, R.id.end_time_rl, "field 'endTimeRl'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
    target.settingTimeLl = finder.castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
  }

  @Override
  public void unbind(T target) {
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
    target.wristModelToggle = null;
    target.setModelIntroTv = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
  }
}
