/*
 * Both buttons share onClick, which reads the two fields, checks them, and starts
 * LoginOrRegisterPresenter's login or register behind a wait dialog. The presenter answers through
 * loginResult or registerResult. Each one drops the dialog, then either closes the screen on code
 * 1 or toasts the reason.
 */
package com.vallelia.hama.module.me.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.id.app.comm.lib.http.HttpException;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.util.DataVaildUtil;

/**
 * Login with an e-mail account and its password, or registration of a new account (which logs it
 * in). Reached from the me tab, the country choice and a closed account.
 */
public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterPresenter> implements ILoginOrRegiserView, View.OnClickListener {
    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_or_register;
    }

    @Override
    public void initViews() {
        commonTitleBarHelper.setTitle(R.string.login_or_register);
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = getEditTextStr(mEtAccount);
        String pwd = getEditTextStr(mEtPassword);
        // Checked before the buttons are told apart, so neither request is ever sent with an empty
        // field.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            showToast(R.string.input_account_password);
            return;
        }
        if (v.getId() == R.id.btn_login) {
            showWaitDialog(null, false);
            mPersenter.login(account, pwd);
        } else if (!DataVaildUtil.containDigitAndLetter(pwd)) {
            showToast(R.string.password_rules);
        } else {
            showWaitDialog(null, false);
            mPersenter.register(account, pwd);
        }
    }

    @Override
    public void loginResult(int code, HttpException e) {
        // The exception is not read; only the code picks the message. 10011 gets its own text and
        // every other failure gets the generic one.
        dismissWaitDialog();
        if (code == 1) {
            showToast(R.string.login_success);
            finish();
        } else {
            showToast(code == 10011 ? R.string.account_not_exist : R.string.login_failed);
        }
    }

    @Override
    public void registerResult(int code, HttpException e) {
        dismissWaitDialog();
        if (code == 1) {
            showToast(R.string.register_success);
            finish();
        } else {
            showToast(code == 10014 ? R.string.account_exists : R.string.register_failed);
        }
    }
}
