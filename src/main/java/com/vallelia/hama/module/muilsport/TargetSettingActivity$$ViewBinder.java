/*
 * Binds the TargetSettingActivity's views with ButterKnife. bind looks up each required view by id
 * inside source, casts it to the field's type and assigns it to the target's public fields. It
 * also makes taps on the start-sport view call target.onClick through a DebouncingOnClickListener.
 * unbind clears those same fields afterwards. bind must therefore run before the activity touches
 * any of these fields.
 */
package com.vallelia.hama.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class TargetSettingActivity$$ViewBinder<T extends com.vallelia.hama.module.muilsport.TargetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure. castView then converts the found view to the field's declared
    // type.
    target.mTargetSettingRg = finder.castView(finder.<RadioGroup>findRequiredView(source, R.id.target_setting_rg, "field 'mTargetSettingRg'"), R.id.target_setting_rg, "field 'mTargetSettingRg'");
    target.mTargetSettingLv = finder.castView(finder.<ListView>findRequiredView(source, R.id.target_setting_lv, "field 'mTargetSettingLv'"), R.id.target_setting_lv, "field 'mTargetSettingLv'");
    target.mCustomLayout = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.target_setting_custom_rl, "field 'mCustomLayout'"), R.id.target_setting_custom_rl, "field 'mCustomLayout'");
    target.mCustomDistance = finder.castView(finder.<TextView>findRequiredView(source, R.id.custom_distance_tv, "field 'mCustomDistance'"), R.id.custom_distance_tv, "field 'mCustomDistance'");
    target.mCustomTime = finder.castView(finder.<TextView>findRequiredView(source, R.id.custom_time_tv, "field 'mCustomTime'"), R.id.custom_time_tv, "field 'mCustomTime'");
    target.mCustomCalory = finder.castView(finder.<TextView>findRequiredView(source, R.id.custom_calory_tv, "field 'mCustomCalory'"), R.id.custom_calory_tv, "field 'mCustomCalory'");
    target.custom_checked_iv = finder.castView(finder.<ImageView>findRequiredView(source, R.id.custom_checked_iv, "field 'custom_checked_iv'"), R.id.custom_checked_iv, "field 'custom_checked_iv'");
    View view;
    // The start-sport view is only looked up, not stored. Only the listener keeps a reference to
    // the target.
    view = finder.findRequiredView(source, R.id.stv_start_sport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener routes the tap here. The clicked view p0 is ignored, because
        // target.onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTargetSettingRg = null;
    target.mTargetSettingLv = null;
    target.mCustomLayout = null;
    target.mCustomDistance = null;
    target.mCustomTime = null;
    target.mCustomCalory = null;
    target.custom_checked_iv = null;
  }
}
