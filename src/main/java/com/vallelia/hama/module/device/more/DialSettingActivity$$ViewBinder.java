/*
 * Wires the dial-setting screen's views into the activity's fields. bind looks up each view id in
 * the source, casts it to the field's type and stores it; unbind nulls the same nine fields so the
 * activity stops holding the views.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class DialSettingActivity$$ViewBinder<T extends DialSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view takes two steps that share the one local: look up, then cast. The quoted text
    // names the target field in the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.mViewPagerContainer, "field 'mViewPagerContainer'");
    target.mViewPagerContainer = finder.castView(view, R.id.mViewPagerContainer, "field 'mViewPagerContainer'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, in the same order, so none keeps a reference to a
    // view of a discarded layout.
    target.mViewPager = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.radioGroup = null;
    target.mViewPagerContainer = null;
    target.btnSure = null;
  }
}
