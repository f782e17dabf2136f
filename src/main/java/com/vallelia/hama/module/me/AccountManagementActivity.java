/*
 * Account management screen that opens the change-password screen or, after a confirm dialog, asks
 * AccountManagementPresenter to close the account. While the close request runs, canClick is
 * false, so taps and the back key do nothing until onSuccess or onFailed sets it true again. On
 * success it opens country choice or login, depending on whether a country name is stored, sets a
 * result code and finishes.
 */
package com.vallelia.hama.module.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.module.bind.country.CountryChoiceActivity;
import com.vallelia.hama.module.me.login.LoginOrRegisterActivity;

public class AccountManagementActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView {
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    private CommonDialog mCloseAccountDialog;
    /**
     * False only between confirming account closure and the presenter's answer.
     */
    private boolean canClick = true;

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.account_management);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.ilv_change_psw, R.id.ilv_close_account})
    public void onViewClicked(View view) {
        if (!canClick) {
            return;
        }
        switch (view.getId()) {
            case R.id.ilv_change_psw:
                startActivity(new Intent(mActivity, ChangePasswordActivity.class));
                break;
            case R.id.ilv_close_account:
                showCloseAccountDialog();
                break;
        }
    }

    private void showCloseAccountDialog() {
        // The dialog is built on the first tap and reused on later ones.
        if (mCloseAccountDialog == null) {
            mCloseAccountDialog = new CommonDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setTitle(R.string.close_account_confirm)
                    .setMessage(R.string.close_account_tip)
                    .setLeftTextColor(R.color.tips_blue_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, (dialog, which) -> mCloseAccountDialog.dismiss())
                    .setRightButton(R.string.dialog_sure, (dialog, which) -> {
                        // Clicks and back are blocked before the request starts, so a second close
                        // request or leaving the screen cannot happen while it runs.
                        canClick = false;
                        mProgressbar.setVisibility(View.VISIBLE);
                        mPersenter.closeAccount();
                    })
                    .create();
        }
        mCloseAccountDialog.show();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_account_management;
    }

    @Override
    public void onSuccess() {
        mProgressbar.setVisibility(View.GONE);
        canClick = true;
        // An empty stored country name sends the user to pick one first; any other value goes to
        // login or registration.
        if (TextUtils.isEmpty(SPUtils.get("choice_country_name", "").toString())) {
            startActivity(new Intent(mActivity, CountryChoiceActivity.class));
        } else {
            // 如果用户选择了国家/地区，则跳转到登录/注册界面
            Intent intent = new Intent(mActivity, LoginOrRegisterActivity.class);
            startActivity(intent);
        }
        // The calling activity can read this result code to react to the deletion.
        setResult(SysSettingsActivity.DELETE_ACCOUNT_SUCCESS);
        finish();
    }

    @Override
    public void onFailed(int code) {
        mProgressbar.setVisibility(View.GONE);
        canClick = true;
        // The presenter reports -100 when offline. Every other code shows a server error,
        // including -1 for a failed or unreadable response.
        if (code != -100) {
            showToast(R.string.server_error);
        } else {
            showToast(R.string.no_network);
        }
    }

    @Override
    public void onBackPressed() {
        if (canClick) {
            finish();
        }
    }
}
