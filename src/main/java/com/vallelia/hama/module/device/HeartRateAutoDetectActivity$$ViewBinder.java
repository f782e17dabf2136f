/*
 * Binds the activity's list, two toggle rows and the percentage-setting container from the
 * inflated layout onto its fields, and clears those fields again on unbind. bind fills the fields
 * that the activity's initData later reads, and sends clicks on the two rows to the activity's
 * single onClick.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemLableValue;

public class HeartRateAutoDetectActivity$$ViewBinder<T extends HeartRateAutoDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a layout without this view stops binding here.
    view = (View) finder.findRequiredView(source, R.id.auto_detect_lv, "field 'autoDetectLv'");
    target.autoDetectLv = (ListView) finder.castView(view, R.id.auto_detect_lv, "field 'autoDetectLv'");
    view = (View) finder.findRequiredView(source, R.id.il_max_hr, "field 'ilMaxHr' and method 'onClick'");
    target.ilMaxHr = (ItemLableValue) finder.castView(view, R.id.il_max_hr, "field 'ilMaxHr'");
    // DebouncingOnClickListener drops rapid repeat clicks; both rows call the same target.onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.il_store_hr, "field 'ilStoreHr' and method 'onClick'");
    target.ilStoreHr = (ItemLableValue) finder.castView(view, R.id.il_store_hr, "field 'ilStoreHr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_hr_precent_set, "field 'll_hr_precent_set'");
    target.ll_hr_precent_set = (LinearLayout) finder.castView(view, R.id.ll_hr_precent_set, "field 'll_hr_precent_set'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.autoDetectLv = null;
    target.ilMaxHr = null;
    target.ilStoreHr = null;
    target.ll_hr_precent_set = null;
  }
}
