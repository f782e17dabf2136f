package com.vallelia.hama.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.CustomEditText;

// Generated code from Butter Knife. Do not modify!
public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the three password fields, the progress bar, the two label views and the commit button;
   * findRequiredView fails if any id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // region 视图: 'R.id.cet_old_psw'
    target.mCetOldPsw = finder.castView((View) finder.findRequiredView(source, R.id.cet_old_psw, "field 'mCetOldPsw'"), R.id.cet_old_psw, "field 'mCetOldPsw'");
    // endregion 视图: 'R.id.cet_old_psw'

    // region 视图: 'R.id.cet_new_psw'
    target.mCetNewPsw = finder.castView((View) finder.findRequiredView(source, R.id.cet_new_psw, "field 'mCetNewPsw'"), R.id.cet_new_psw, "field 'mCetNewPsw'");
    // endregion 视图: 'R.id.cet_new_psw'

    // region 视图: 'R.id.cet_psw_confirm'
    target.mCetPswConfirm = finder.castView((View) finder.findRequiredView(source, R.id.cet_psw_confirm, "field 'mCetPswConfirm'"), R.id.cet_psw_confirm, "field 'mCetPswConfirm'");
    // endregion 视图: 'R.id.cet_psw_confirm'

    // region 视图: 'R.id.progressbar'
    target.mProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'"), R.id.progressbar, "field 'mProgressbar'");
    // endregion 视图: 'R.id.progressbar'

    // region 视图: 'R.id.tv_label'
    target.mTvLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'"), R.id.tv_label, "field 'mTvLabel'");
    // endregion 视图: 'R.id.tv_label'

    // region 视图: 'R.id.tv_email'
    target.mTvEmail = finder.castView((View) finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'"), R.id.tv_email, "field 'mTvEmail'");
    // endregion 视图: 'R.id.tv_email'

    // region 视图: 'R.id.btn_commit'
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    // The commit button is both a bound field and the click source, so the view found once is cast
    // for the field and reused for the listener.
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // DebouncingOnClickListener ignores clicks in quick succession, which limits double submits
    // before onViewClicked disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    // endregion 视图: 'R.id.btn_commit'

  }

  /**
   * Clears every bound view reference; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mCetOldPsw = null;
    target.mCetNewPsw = null;
    target.mCetPswConfirm = null;
    target.mProgressbar = null;
    target.mTvLabel = null;
    target.mTvEmail = null;
    target.mBtnCommit = null;

  }
}
