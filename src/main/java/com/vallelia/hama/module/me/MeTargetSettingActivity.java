/*
 * Loads today's goal row, or builds one from the watch's stored goal, and shows it in the three
 * fields. Sleep is kept in minutes and shown in hours. Weight is kept in both kg and lb and shown
 * in the unit read once in initData. save writes the row before talking to the watch, so a failed
 * watch update still leaves the row saved. saved closes the title animation, shows a toast, and
 * finishes only on success.
 */
package com.vallelia.hama.module.me;

import android.widget.EditText;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.UnitUtil;

/**
 * Today's targets: steps, sleep (hours) and weight (kg, or lb when the weight unit is not kg).
 * Saved as today's goal row; steps and sleep also go to a connected watch.
 */
public class MeTargetSettingActivity extends BaseActivity {
    private EditText mEtStep;
    private EditText mEtSleep;
    private EditText mEtWeight;
    private ProDailyGoal mGoal;
    /**
     * Weight unit 1 means kg; it is read once, so a unit change made while this screen is open is
     * not seen.
     */
    private boolean isKg;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_me_target_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1).setTitle(R.string.target_setting).setRightAnimation(v -> save(), true, false);
        mEtStep = findViewById(R.id.et_step_goal);
        mEtSleep = findViewById(R.id.et_sleep_goal);
        mEtWeight = findViewById(R.id.et_weight_goal);
        isKg = BleSdkWrapper.getWeightUnit() == 1;
        ((TextView) findViewById(R.id.tv_weight_unit)).setText(isKg ? R.string.unit_kg : R.string.unit_lbs);
        int[] today = DateUtil.todayYearMonthDay();
        mGoal = ProHealthDataManager.getProDailyGoalByDay(today[0], today[1], today[2]);
        if (mGoal == null) {
            Goal goal = LocalDataManager.getGoal();
            mGoal = new ProDailyGoal();
            mGoal.setYear(today[0]);
            mGoal.setMonth(today[1]);
            mGoal.setDay(today[2]);
            // With no stored goal the defaults are 10000 steps and 480 minutes, that is 8 hours.
            mGoal.setStep(goal == null ? 10000 : goal.sport_step);
            mGoal.setSleep(goal == null ? 480 : goal.sleep_time);
            // Both weight fields start from the same 60 kg, so the two units agree.
            mGoal.setMetricWeight(60);
            mGoal.setInchWeight(UnitUtil.getKg2Pound(60));
        }
        mEtStep.setText(String.valueOf(mGoal.getStep()));
        // Minutes shown as hours: 450 becomes 7.5.
        mEtSleep.setText(String.valueOf(mGoal.getSleep() / 60f));
        // The weight is shown with one decimal in the chosen unit.
        mEtWeight.setText(NumUtil.float2String(isKg ? mGoal.getMetricWeight() : mGoal.getInchWeight(), 1));
    }

    private void save() {
        mGoal.setStep(NumUtil.parseInt(getEditTextStr(mEtStep)));
        // Hours back to minutes with rounding: 7.5 gives 450, and 7.33 gives 439.8, rounded to
        // 440.
        mGoal.setSleep(Math.round(NumUtil.parseFloat(getEditTextStr(mEtSleep)) * 60));
        float weight = NumUtil.parseFloat(getEditTextStr(mEtWeight));
        // Both units are derived from the one value typed, so each is converted from the user's
        // input rather than from the other stored unit.
        mGoal.setMetricWeight(isKg ? weight : UnitUtil.lb2kg(weight));
        mGoal.setInchWeight(isKg ? UnitUtil.kg2lb(weight) : weight);
        ProHealthDataManager.addOrUpdateProDailyGoal(mGoal);
        // Without a watch, the saved row alone counts as success.
        if (!BleSdkWrapper.isConnected()) {
            saved(true);
            return;
        }
        // Only steps and sleep go to the watch; the weight stays in the row.
        Goal goal = new Goal();
        goal.sport_step = mGoal.getStep();
        goal.sleep_time = mGoal.getSleep();
        new DeviceSetPresenter().setTartgetValue(goal, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                saved(true);
            }

            @Override
            public void error(Exception e) {
                saved(false);
            }
        });
    }

    private void saved(boolean isSuccess) {
        // On failure the screen stays open with the entered values, so the user can save again.
        commonTitleBarHelper.closeAnimation();
        showToast(isSuccess ? R.string.set_success : R.string.set_fail);
        if (isSuccess) {
            finish();
        }
    }
}
