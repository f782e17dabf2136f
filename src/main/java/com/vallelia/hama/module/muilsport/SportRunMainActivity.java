/*
 * The sport type is read from storage once. After that, every onResume and every dialog choice
 * runs selectType, which shows the type's name and asks SportMainPresenter for its totals; these
 * arrive in getSportMainData. The settings dialog returns choices through ShowRunSettingListener,
 * and its two setting rows open screens for a result. GO and the target row pass on the current
 * sportType.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.SportMainData;
import com.vallelia.hama.common.ble.SportDataHelper;

/**
 * The GPS run's home: the totals of the chosen sport (SportMainPresenter), the run settings
 * (sport, prompt frequency, map source), the target, the history, and GO, which opens the run.
 */
public class SportRunMainActivity extends BaseActivity<SportMainPresenter> implements ISportMainView, ShowRunSettingListener {
    private static final int REQUEST_FREQUENCY = 1;
    private static final int REQUEST_MAP_SOURCE = 2;

    /**
     * Shared by GO, the target row and the dialog; it always holds the last type given to
     * selectType.
     */
    private int sportType;
    /**
     * Only the latest dialog is kept, so onActivityResult can tell whether it is still open.
     */
    private Dialog runSettingDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_main;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.path_sport).setRightImg(R.drawable.sport_history)
                .setRightOnClick(v -> SportRunHistoryActivity.startActivity(this, false));
        // The run settings dialog keeps the sport in RUN_CHANGE_TYPE (read with SharePreferenceUtils'
        // int getter); 0, what a new bind stores, means no choice yet: a run.
        sportType = SharePreferenceUtils.getWeekStartIndex("RUN_CHANGE_TYPE", 0);
        if (sportType == 0) {
            sportType = 2;
        }
        findViewById(R.id.iv_run_setting).setOnClickListener(v -> showRunSetting());
        findViewById(R.id.tv_target).setOnClickListener(v -> startActivity(TargetSettingActivity.class, sportType));
        findViewById(R.id.btn_start_run).setOnClickListener(v -> SportRunBaseActivity.startActivity(this, sportType));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the totals refresh after a run or a setting
        // change. It also sends the first request after initData.
        selectType(sportType);
    }

    private void showRunSetting() {
        // Passes the current type and the SAVE_OPEN_TIPS_MUSIC flag, which is true when unset.
        runSettingDialog = com.vallelia.hama.util.DialogUtil.showRunSettingDialog(this, sportType,
                SharePreferenceUtils.getBool(this, "SAVE_OPEN_TIPS_MUSIC", true), this);
    }

    @Override
    public void selectType(int type) {
        sportType = type;
        ((TextView) findViewById(R.id.tv_sport_type)).setText(SportDataHelper.getNameBySportType(type, getResources()));
        mPersenter.getSportMainDataBySportType(type);
    }

    @Override
    public void selectText(TextView textView) {
        // The row's TextView is not used here; the row gets its new text when the dialog is
        // rebuilt after the result.
        startActivityForResult(FrequencySettingActivity.class, REQUEST_FREQUENCY);
    }

    @Override
    public void selectMapSouce(TextView textView) {
        startActivityForResult(MapSourceSettingActivity.class, REQUEST_MAP_SOURCE);
    }

    /** Back from a setting: the dialog is shown again with the new choice. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked, so the dialog is rebuilt after
        // either setting screen, whatever the result. If the dialog was closed in the meantime,
        // nothing happens.
        if (runSettingDialog != null && runSettingDialog.isShowing()) {
            runSettingDialog.dismiss();
            showRunSetting();
        }
    }

    @Override
    public void getSportMainData(SportMainData data) {
        ((TextView) findViewById(R.id.tv_total_distance)).setText(data.totalDistance);
        ((TextView) findViewById(R.id.tv_total_count)).setText(data.totalCount);
        ((TextView) findViewById(R.id.tv_total_calorie)).setText(data.totalCalorie);
        ((TextView) findViewById(R.id.tv_avg_pace)).setText(data.avSpeed);
    }
}
