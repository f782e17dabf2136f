/*
 * Change-password form that shows the stored email and takes the old password plus a new one typed
 * twice. It enables the commit button only when all three fields have text. Submitting checks, in
 * order, the network, the ten-minute lockout after five wrong attempts, that both new entries
 * match and that the new one passes DataVaildUtil.containDigitAndLetter, then calls
 * AccountManagementPresenter.changePassword. The button is disabled on submit and re-enabled when
 * a tip dialog is confirmed; on success the screen closes.
 */
package com.vallelia.hama.module.me;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.customview.CustomEditText;
import com.vallelia.hama.util.DataVaildUtil;

public class ChangePasswordActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView, CustomEditText.TextChangedListener {
    @Bind(R.id.cet_old_psw)
    CustomEditText mCetOldPsw;
    @Bind(R.id.cet_new_psw)
    CustomEditText mCetNewPsw;
    @Bind(R.id.cet_psw_confirm)
    CustomEditText mCetPswConfirm;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    @Bind(R.id.tv_label)
    TextView mTvLabel;
    @Bind(R.id.tv_email)
    TextView mTvEmail;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.change_password);
        String email = (String) SPUtils.get("emailKey", "");
        mTvEmail.setText(email);
    }

    @Override
    public void initViews() {
        mTvLabel.setText(getString(R.string.email) + ":");
        mCetOldPsw.setLabelText(getString(R.string.old_password) + ":");
        mCetOldPsw.setInputType(131201);
        mCetNewPsw.setLabelText(getString(R.string.new_password) + ":");
        mCetNewPsw.setInputType(131201);
        // Both new-password fields are capped at 16 characters; no cap is set on the old password
        // field here.
        mCetNewPsw.setMaxLength(16);
        mCetPswConfirm.setLabelText(getString(R.string.new_password_confirm) + ":");
        mCetPswConfirm.setInputType(131201);
        mCetPswConfirm.setMaxLength(16);
        mCetOldPsw.addTextChangedListener(this);
        mCetNewPsw.addTextChangedListener(this);
        mCetPswConfirm.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.no_network);
            return;
        }
        // The button is disabled before the checks so a double tap cannot send two requests. Each
        // failing check below shows a tip dialog whose OK button turns it back on.
        mBtnCommit.setEnabled(false);
        String oldPwd = mCetOldPsw.getText();
        String newPwd = mCetNewPsw.getText();
        String confirmPwd = mCetPswConfirm.getText();
        int errorCount = (int) SPUtils.get("error_count", 0);
        long time = (long) SPUtils.get("lats_timestamp", 0L);
        long deltaTime = System.currentTimeMillis() - time;
        // For example, 5 wrong attempts with the last one 3 minutes ago gives a deltaTime of
        // 180000 <= 600000, so submit is refused. After ten minutes this check passes, and the
        // presenter resets the counter when it runs.
        if (errorCount >= 5 && Math.abs(deltaTime) <= mPersenter.Min_10) {//十分钟内输入错误次数达到五次，禁止提交
            showTipDialog(R.string.error_count_limited);
            return;
        }
        // These checks run after the lockout, so a locked-out user sees the limit message even
        // with mismatched entries.
        if (!newPwd.equals(confirmPwd)) {
            showTipDialog(R.string.password_not_match);
            return;
        }
        if (!DataVaildUtil.containDigitAndLetter(newPwd)) {
            showTipDialog(R.string.password_rules);
            return;
        }

        mProgressbar.setVisibility(View.VISIBLE);
        mPersenter.changePassword(oldPwd, newPwd);

    }

    @Override
    public void onSuccess() {
        mProgressbar.setVisibility(View.GONE);
        showToast(R.string.change_password_success);
        finish();
    }

    /**
     * 10024 is the wrong-password code that the presenter also counts toward the lockout; -1 and
     * every other code show a server error.
     */
    @Override
    public void onFailed(int code) {
        mProgressbar.setVisibility(View.GONE);
        if (code == 10024) {
            showTipDialog(R.string.password_error);
        } else {
            showTipDialog(R.string.server_error);
        }
    }

    /**
     * The id and text of the changed field are ignored; all three fields are read again on every
     * change.
     */
    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(mCetOldPsw.getText()) &&
                !TextUtils.isEmpty(mCetNewPsw.getText()) &&
                !TextUtils.isEmpty(mCetPswConfirm.getText())) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }

    /**
     * A new dialog is built on each call, and confirming it is what re-enables the commit button
     * after a failure.
     */
    private void showTipDialog(int resTip) {
        new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(resTip)
                .setRightTextColor(R.color.tips_blue_color)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBtnCommit.setEnabled(true);
                    }
                })
                .create()
                .show();

    }
}
