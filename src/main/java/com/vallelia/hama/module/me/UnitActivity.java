/*
 * Lets the user pick distance, weight and temperature units and sends them to the connected
 * device. Row clicks only update the temp fields and the check marks; the title bar's right action
 * builds a Units object from those fields and passes it to DeviceSetPresenter. After the device
 * accepts, the choices are saved to SPUtils, and when the device supports a distance goal, that
 * goal is re-rounded and sent as well, with the screen finishing from mCallBack. mCallBack is
 * registered in initEvent when a calorie or distance goal is supported and unregistered in
 * onDestroy.
 */
package com.vallelia.hama.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.UnitFormat;

public class UnitActivity extends BaseActivity implements View.OnClickListener {
    private DeviceSetPresenter systemSetPresenter;

    @Bind(R.id.ivCm)
    ImageView ivCm;
    @Bind(R.id.rlCm)
    RelativeLayout rlCm;
    @Bind(R.id.ivMile)
    ImageView ivMile;
    @Bind(R.id.rlMile)
    RelativeLayout rlMile;
    @Bind(R.id.ivKg)
    ImageView ivKg;
    @Bind(R.id.rlKg)
    RelativeLayout rlKg;
    @Bind(R.id.ivLb)
    ImageView ivLb;
    @Bind(R.id.rlLb)
    RelativeLayout rlLb;
    @Bind(R.id.ivSt)
    ImageView ivSt;
    @Bind(R.id.rlSt)
    RelativeLayout rlSt;
    @Bind(R.id.ivCelsius)
    ImageView ivCelsius;
    @Bind(R.id.rlCelsius)
    RelativeLayout rlCelsius;
    @Bind(R.id.ivFahrenheit)
    ImageView ivFahrenheit;
    @Bind(R.id.rlFahrenheit)
    RelativeLayout rlFahrenheit;
    @Bind(R.id.layout_unit_temperature)
    LinearLayout mLayoutUnitTemperature;

    private Activity activity;
    private Resources res;

    /**
     * Pending choices, applied only on save: tempIsCm maps to Units.dist 1 (true) or 2, tempWeight
     * is 1 kg, 2 lb or 3 st, and tempIsCelsius is 1 Celsius or 2 Fahrenheit.
     */
    private boolean tempIsCm = true;
    private int tempWeight = 1;
    private int tempIsCelsius = 1;

    /**
     * Feature flags read once in initData; null hides the temperature section and skips both goal
     * syncing and callback registration.
     */
    private SupportFunctionInfo mFunctionInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_unit;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        systemSetPresenter = new DeviceSetPresenter();
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();

        if (mFunctionInfo != null) {
            mLayoutUnitTemperature.setVisibility(mFunctionInfo.weather ? View.VISIBLE : View.GONE);
        } else {
            mLayoutUnitTemperature.setVisibility(View.GONE);
        }

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.sys_unit_set)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the Units returned by getUnits, so fields this screen does not set
                // are sent as they were, then overwrites dist, temp and weight.
                Units units = LocalDataManager.getUnits();
                units.dist = tempIsCm ? 1 : 2;
                units.temp = tempIsCelsius;
                units.weight = tempWeight;
                systemSetPresenter.setUnitMethod(units, new IDeviceSetView() {
                    @Override
                    public void success(Object result) {
                        // Preferences are written only after the device confirms; on error nothing
                        // is saved.
                        SPUtils.put("IS_CM", tempIsCm);
                        SPUtils.put("TEMPERATURE_UNIT", tempIsCelsius);
                        SPUtils.put("WEIGHT_UNIT", tempWeight);

                        // the device confirms the new distance goal through mCallBack, which then finishes
                        if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
                            CalorieAndDistanceGoal goal = LocalDataManager.getCalorieAndDistanceGoal();
                            // Rounds the goal to a whole unit before resending. In kilometres,
                            // 5400 becomes 5.4, rounds to 5 and is stored as 5000. Otherwise the
                            // value goes through km2mile, is rounded to whole miles, is converted
                            // back with mile2km, and is multiplied by 1000 and rounded again.
                            goal.distance = tempIsCm ? (Math.round(goal.distance / 1000.0F) * 1000) : Math.round(UnitFormat.mile2km((float) Math.round(UnitFormat.km2mile(goal.distance / 1000.0F))) * 1000.0F);
                            DebugLog.d("goal.distance = " + goal.distance);
                            BLEManager.setCalorieAndDistanceGoal(goal);
                        } else {
                            showToast(getResources().getString(R.string.set_success));
                            finish();
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        // A presenter failure ends the screen without saving the preferences.
                        showToast(getResources().getString(R.string.set_fail));
                        finish();
                    }
                });
            }
        }, true, true);

        Units units = BleSdkWrapper.getUnits();
        // Only dist 1 selects kilometres; any other value shows mile.
        boolean isCmOrKg = units.dist == 1 ? true : false;
        int weight = units.weight;
        setTemperatureUnit(units.temp);
        setLengthUnit(isCmOrKg);
        setWeightUnit(weight);
        initEvent();
    }


    private void initEvent() {
        rlCm.setOnClickListener(this);
        rlMile.setOnClickListener(this);
        rlKg.setOnClickListener(this);
        rlLb.setOnClickListener(this);
        rlSt.setOnClickListener(this);
        rlCelsius.setOnClickListener(this);
        rlFahrenheit.setOnClickListener(this);

        // Registered when a calorie or distance goal is supported; the save path waits for this
        // callback only when the distance goal flag is set.
        if (mFunctionInfo != null && (mFunctionInfo.ex_main3_calorie_goal || mFunctionInfo.ex_main3_distance_goal)) {
            BLEManager.registerOtherProtocolCallBack(mCallBack);
        }
    }

    private void setLengthUnit(boolean isCmorKg) {
        tempIsCm = isCmorKg ? true : false;
        ivCm.setVisibility(isCmorKg ? View.VISIBLE : View.GONE);
        ivMile.setVisibility(isCmorKg ? View.GONE : View.VISIBLE);
    }

    /**
     * A weight outside 1 to 3 hides all three checks, yet it is still kept in tempWeight and sent
     * on save.
     */
    private void setWeightUnit(int weight) {
        tempWeight = weight;
        ivLb.setVisibility(weight == 2 ? View.VISIBLE : View.GONE);
        ivKg.setVisibility(weight == 1 ? View.VISIBLE : View.GONE);
        ivSt.setVisibility(weight == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Likewise for temperature: values other than 1 and 2 show no check.
     */
    private void setTemperatureUnit(int isCelsius) {
        tempIsCelsius = isCelsius;
        ivCelsius.setVisibility(isCelsius == 1 ? View.VISIBLE : View.GONE);
        ivFahrenheit.setVisibility(isCelsius == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCm:
                setLengthUnit(true);
                setBaiduStat("N3", "千米");
                break;
            case R.id.rlMile:
                setLengthUnit(false);
                setBaiduStat("N4", "英里");
                break;
            case R.id.rlKg:
                setWeightUnit(1);
                setBaiduStat("N5", "千克");
                break;
            case R.id.rlLb:
                setWeightUnit(2);
                setBaiduStat("N6", "磅");
                break;
            case R.id.rlSt:
                setWeightUnit(3);
                setBaiduStat("N7", "英石");
                break;
            case R.id.rlCelsius:
                setTemperatureUnit(1);
                setBaiduStat("N8", "摄氏度");
                break;
            case R.id.rlFahrenheit:
                setTemperatureUnit(2);
                setBaiduStat("N9", "华氏度");
                break;
        }
    }

    private OtherProtocolCallBack.ICallBack mCallBack = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            // Only a CALORIE_DISTANCE_GOAL success closes the screen; other setting types are
            // ignored here.
            switch (settingType) {
                case CALORIE_DISTANCE_GOAL:
                    showToast(getResources().getString(R.string.set_success));
                    finish();
                    break;
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            showToast(getResources().getString(R.string.set_fail));
            finish();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes mCallBack from BLEManager, pairing the registration in initEvent.
        BLEManager.unregisterOtherProtocolCallBack(mCallBack);
    }
}
