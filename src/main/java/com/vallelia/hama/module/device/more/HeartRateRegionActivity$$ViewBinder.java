/*
 * Copies the views from the layout of a HeartRateRegionActivity into its @Bind fields, and clears
 * them again. bind looks up each id in source through the ButterKnife Finder. findRequiredView
 * throws, quoting the field description, when an id is absent. castView then converts the view to
 * the field's declared type. unbind sets the same nine fields to null, so the activity stops
 * holding the views.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class HeartRateRegionActivity$$ViewBinder<T extends HeartRateRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.customHeartPhotoView = finder.castView((View) finder.findRequiredView(source, R.id.custom_heart_photo_view, "field 'customHeartPhotoView'"), R.id.custom_heart_photo_view, "field 'customHeartPhotoView'");
    target.maxHeartRateCtb = finder.castView((View) finder.findRequiredView(source, R.id.max_heart_rate_ctb, "field 'maxHeartRateCtb'"), R.id.max_heart_rate_ctb, "field 'maxHeartRateCtb'");
    target.maxHeartRateValue = finder.castView((View) finder.findRequiredView(source, R.id.max_heart_rate_value, "field 'maxHeartRateValue'"), R.id.max_heart_rate_value, "field 'maxHeartRateValue'");
    target.maxHeartRateRl = finder.castView((View) finder.findRequiredView(source, R.id.max_heart_rate_rl, "field 'maxHeartRateRl'"), R.id.max_heart_rate_rl, "field 'maxHeartRateRl'");
    // The three tip containers are declared as plain View, so they are assigned directly with no
    // castView step.
    target.ll_hr_tips = finder.findRequiredView(source, R.id.ll_hr_tips, "field 'll_hr_tips'");
    target.ll_normal_hr_tips = finder.findRequiredView(source, R.id.ll_normal_hr_tips, "field 'll_normal_hr_tips'");
    target.ll_139_hr_tips = finder.findRequiredView(source, R.id.ll_139_hr_tips, "field 'll_139_hr_tips'");
    target.tvCustomHr = finder.castView((View) finder.findRequiredView(source, R.id.tvCustomHr, "field 'tvCustomHr'"), R.id.tvCustomHr, "field 'tvCustomHr'");
    target.tvMaxValue = finder.castView((View) finder.findRequiredView(source, R.id.tvMaxValue, "field 'tvMaxValue'"), R.id.tvMaxValue, "field 'tvMaxValue'");
  }

  /**
   * After this runs, any use of these fields by the activity finds null, so it must not touch its
   * views past unbind.
   */
  @Override public void unbind(T target) {
    target.customHeartPhotoView = null;
    target.maxHeartRateCtb = null;
    target.maxHeartRateValue = null;
    target.maxHeartRateRl = null;
    target.ll_hr_tips = null;
    target.ll_normal_hr_tips = null;
    target.ll_139_hr_tips = null;
    target.tvCustomHr = null;
    target.tvMaxValue = null;
  }
}
