/*
 * Attaches SportSwitchActivity's six annotated views (five toggles and the container for the walk
 * and run rows) by resolving each resource id as a required view and casting it to the field's
 * type. unbind clears all six so the activity stops referencing them, and the fields are valid
 * only between the two calls.
 */
package com.vallelia.hama.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.hama.R;

public class SportSwitchActivity$$ViewBinder<T extends SportSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.it_auto, "field 'itAuto'");
    target.itAuto = finder.castView(view, R.id.it_auto, "field 'itAuto'");
    view = finder.findRequiredView(source, R.id.ll_type1, "field 'llType1'");
    target.llType1 = finder.castView(view, R.id.ll_type1, "field 'llType1'");
    view = finder.findRequiredView(source, R.id.it_walk, "field 'itWalk'");
    target.itWalk = finder.castView(view, R.id.it_walk, "field 'itWalk'");
    view = finder.findRequiredView(source, R.id.it_run, "field 'itRun'");
    target.itRun = finder.castView(view, R.id.it_run, "field 'itRun'");
    view = finder.findRequiredView(source, R.id.it_auto_pause, "field 'itAutoPause'");
    target.itAutoPause = finder.castView(view, R.id.it_auto_pause, "field 'itAutoPause'");
    view = finder.findRequiredView(source, R.id.it_auto_end, "field 'itAutoEnd'");
    target.itAutoEnd = finder.castView(view, R.id.it_auto_end, "field 'itAutoEnd'");
  }

  @Override
  public void unbind(T target) {
    target.itAuto = null;
    target.llType1 = null;
    target.itWalk = null;
    target.itRun = null;
    target.itAutoPause = null;
    target.itAutoEnd = null;
  }
}
