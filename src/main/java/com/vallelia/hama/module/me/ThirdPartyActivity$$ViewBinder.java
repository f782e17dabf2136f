/*
 * Connects ThirdPartyActivity to its layout with ButterKnife: bind looks up the Google Fit toggle
 * and the Strava row, stores them in the activity's fields and routes Strava clicks to
 * onViewClicked; unbind clears both fields.
 */
package com.vallelia.hama.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

public class ThirdPartyActivity$$ViewBinder<T extends com.vallelia.hama.module.me.ThirdPartyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.googlefit, "field 'mGooglefit'");
    target.mGooglefit = finder.castView(view, R.id.googlefit, "field 'mGooglefit'");
    // findRequiredView fails with the quoted description if the id is absent from source, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.item_strava, "field 'mItemStrava' and method 'onViewClicked'");
    target.mItemStrava = finder.castView(view, R.id.item_strava, "field 'mItemStrava'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGooglefit = null;
    target.mItemStrava = null;
  }
}
