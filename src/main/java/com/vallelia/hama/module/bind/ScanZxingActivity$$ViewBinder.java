/*
 * Binds the scan screen's viewfinder, camera preview surface and manual-connect text from the
 * layout onto the activity's fields. The manual-connect text also gets a click listener that
 * forwards to the activity's onViewClicked. unbind clears the same three fields so the activity
 * stops holding the views.
 */
package com.vallelia.hama.module.bind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class ScanZxingActivity$$ViewBinder<T extends ScanZxingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_viewfinder, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.view_viewfinder, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.view_preview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.view_preview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.tv_hand_connect, "field 'tvHandConnect' and method 'onViewClicked'");
    target.tvHandConnect = finder.castView(view, R.id.tv_hand_connect, "field 'tvHandConnect'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // run onViewClicked twice and open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewfinderView = null;
    target.surfaceView = null;
    target.tvHandConnect = null;
  }
}
