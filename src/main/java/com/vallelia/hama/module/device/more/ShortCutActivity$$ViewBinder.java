/*
 * Binds the six views of a ShortCutActivity's layout to its @Bind fields, and nulls them in
 * unbind. Each lookup goes through findRequiredView, which throws and names the field if the id is
 * absent. castView then converts the view to the field's declared type, such as CustomToggleButton
 * or ItemLableValue.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class ShortCutActivity$$ViewBinder<T extends ShortCutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lable = finder.castView((View) finder.findRequiredView(source, R.id.lable, "field 'lable'"), R.id.lable, "field 'lable'");
    target.toggle = finder.castView((View) finder.findRequiredView(source, R.id.toggle, "field 'toggle'"), R.id.toggle, "field 'toggle'");
    target.ilPhoto = finder.castView((View) finder.findRequiredView(source, R.id.ilPhoto, "field 'ilPhoto'"), R.id.ilPhoto, "field 'ilPhoto'");
    target.ilNotified = finder.castView((View) finder.findRequiredView(source, R.id.ilNotified, "field 'ilNotified'"), R.id.ilNotified, "field 'ilNotified'");
    target.ilSportModel = finder.castView((View) finder.findRequiredView(source, R.id.ilSportModel, "field 'ilSportModel'"), R.id.ilSportModel, "field 'ilSportModel'");
    target.llShortCut = finder.castView((View) finder.findRequiredView(source, R.id.llShortCut, "field 'llShortCut'"), R.id.llShortCut, "field 'llShortCut'");
  }

  /**
   * After unbind the activity's view fields are null, so it must not touch them past this point.
   */
  @Override public void unbind(T target) {
    target.lable = null;
    target.toggle = null;
    target.ilPhoto = null;
    target.ilNotified = null;
    target.ilSportModel = null;
    target.llShortCut = null;
  }
}
