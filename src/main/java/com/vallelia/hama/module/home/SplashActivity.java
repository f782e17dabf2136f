/*
 * Chooses the start path from one stored flag. With consent stored, goMain runs after a one-second
 * delay posted on the handler. Without it, the privacy dialog stays up until a button is pressed.
 * Only the agree button writes the flag, so refusing or leaving shows the dialog again on the next
 * start. onDestroy empties the handler, so a pending goMain cannot open the main screen after the
 * splash is gone.
 */
package com.vallelia.hama.module.home;

import android.app.Dialog;
import android.os.Handler;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.bind.WebViewActivity;
import com.vallelia.hama.util.DialogUtil;

/**
 * The launcher: the logo, on the first start the privacy consent (agree keeps the answer and goes
 * on, refuse closes the app; its links open the user agreement and the privacy policy), then the
 * main screen.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Key of the consent flag; a missing value reads as false, so a fresh install shows the
     * dialog.
     */
    static final String PRIVACY_AGREED = "privacy_agreed";
    /**
     * Milliseconds, as handed to postDelayed.
     */
    private static final long SPLASH_TIME = 1000;

    private final Handler handler = new Handler();
    private Dialog privacyDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        if ((boolean) SPUtils.get(PRIVACY_AGREED, false)) {
            handler.postDelayed(this::goMain, SPLASH_TIME);
            return;
        }
        privacyDialog = DialogUtil.showPrivacyDialog(this, new DialogUtil.IOnNoticeClickListener() {
            @Override
            public void onNoticeClickListener() {
                WebViewActivity.startActivity(SplashActivity.this, 1);
            }

            @Override
            public void onNotice2ClickListener() {
                WebViewActivity.startActivity(SplashActivity.this, 2);
            }
        }, new DialogUtil.IOnclickListener() {
            @Override
            public void leftButton() {
                // Only this activity is finished; nothing is stored, so the question comes again
                // next time.
                finish();
            }

            @Override
            public void rightButton() {
                SPUtils.put(PRIVACY_AGREED, true);
                // The dialog is dismissed before goMain finishes the activity, so it is not left
                // attached to a closing window.
                privacyDialog.dismiss();
                goMain();
            }
        });
        privacyDialog.show();
    }

    private void goMain() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the delayed goMain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
