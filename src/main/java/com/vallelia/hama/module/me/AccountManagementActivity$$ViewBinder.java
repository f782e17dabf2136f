/*
 * Wires the account management screen. It looks up the progress bar into the activity field and
 * sends clicks on the change-password and close-account rows to the same onViewClicked handler,
 * which tells them apart by view id.
 */
package com.vallelia.hama.module.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

// Generated code from Butter Knife. Do not modify!
public class AccountManagementActivity$$ViewBinder<T extends AccountManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // region 视图: 'R.id.progressbar'
    target.mProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'"), R.id.progressbar, "field 'mProgressbar'");
    // endregion 视图: 'R.id.progressbar'

    // region 视图点击事件: 'R.id.ilv_change_psw'
    view = (View) finder.findRequiredView(source, R.id.ilv_change_psw, "method 'onViewClicked'");
    // Butter Knife's debouncing listener ignores a tap that follows too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // endregion 视图点击事件: 'R.id.ilv_change_psw'

    // region 视图点击事件: 'R.id.ilv_close_account'
    view = (View) finder.findRequiredView(source, R.id.ilv_close_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // endregion 视图点击事件: 'R.id.ilv_close_account'

  }

  /**
   * Only the field is cleared here; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mProgressbar = null;

  }
}
