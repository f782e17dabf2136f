/*
 * Binds the stride screen's walk and run rows: each is looked up by id, cast into the activity's
 * stepWalk or stepRun field, and given a click listener that forwards to the activity's
 * onViewClicked. unbind clears both fields so the activity stops referencing the views.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemLableValue;

public class StepDistanceActivity$$ViewBinder<T extends com.vallelia.hama.module.device.more.StepDistanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.step_walk, "field 'stepWalk' and method 'onViewClicked'");
    target.stepWalk = finder.castView(view, R.id.step_walk, "field 'stepWalk'");
    // A debouncing listener drops a rapid repeat click, so a double tap does not open two wheel
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.step_run, "field 'stepRun' and method 'onViewClicked'");
    target.stepRun = finder.castView(view, R.id.step_run, "field 'stepRun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.stepWalk = null;
    target.stepRun = null;
  }
}
