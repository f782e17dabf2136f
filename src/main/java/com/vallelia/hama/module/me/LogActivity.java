/*
 * Keeps the full-log choice in a static field instead of stored settings. It therefore lasts only
 * while the process lives and starts out false after that. The switch shows the field and writes
 * it back on every change; the button leaves all sending to SendLogPresenter.
 */
package com.vallelia.hama.module.me;

import android.widget.CompoundButton;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

/**
 * Sends the app's and the watch's logs by mail; the switch asks the watch for its full log
 * (isSwitchOn, read by SendLogPresenter).
 */
public class LogActivity extends BaseActivity {
    public static boolean isSwitchOn;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.log_title);
        CompoundButton switchView = findViewById(R.id.switch_full_log);
        switchView.setChecked(isSwitchOn);
        switchView.setOnCheckedChangeListener((button, isChecked) -> isSwitchOn = isChecked);
        SendLogPresenter sendLogPresenter = new SendLogPresenter(this);
        findViewById(R.id.btn_send_log).setOnClickListener(v -> sendLogPresenter.sendLogToEmail());
    }
}
