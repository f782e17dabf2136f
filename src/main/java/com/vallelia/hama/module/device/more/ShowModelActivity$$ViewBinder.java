/*
 * Binds the two mode images of a ShowModelActivity and routes clicks on both to its onViewClicked.
 * Each view is looked up once, cast for its field, then given a DebouncingOnClickListener, which
 * ignores clicks that arrive right after a handled one. unbind clears the fields but leaves the
 * listeners on the views.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class ShowModelActivity$$ViewBinder<T extends ShowModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_left, "field 'modeLeft' and method 'onViewClicked'");
    target.modeLeft = finder.castView(view, R.id.mode_left, "field 'modeLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mode_right, "field 'modeRight' and method 'onViewClicked'");
    target.modeRight = finder.castView(view, R.id.mode_right, "field 'modeRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modeLeft = null;
    target.modeRight = null;
  }
}
