/*
 * Lets the user turn on a custom maximum heart rate, pick its value and preview the resulting
 * zones. The interval is sent to the device when the title bar's right action is pressed. initData
 * loads the stored interval and switch state, shows the tips that match the device's five-zone
 * support, then syncs the toggle, value row and preview. initEvent wires the toggle and the value
 * row. The callbacks share maxHR, interval and isOpenSwitch: the dialog updates maxHR and writes
 * it into interval, and the save action stores isOpenSwitch locally before calling the presenter.
 */
package com.vallelia.hama.module.device.more;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.customview.CustomHeartPhotoView;
import com.vallelia.hama.customview.CustomToggleButton;
import com.vallelia.hama.customview.TextViewSpecial;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.Util;

public class HeartRateRegionActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Starts from interval.getUserMaxHR() and changes only through the max heart rate dialog's set
     * callback.
     */
    private int maxHR;
    @Bind(R.id.custom_heart_photo_view)
    CustomHeartPhotoView customHeartPhotoView;

    @Bind(R.id.max_heart_rate_ctb)
    CustomToggleButton maxHeartRateCtb;
    @Bind(R.id.max_heart_rate_value)
    TextView maxHeartRateValue;
    @Bind(R.id.max_heart_rate_rl)
    RelativeLayout maxHeartRateRl;
    @Bind(R.id.ll_hr_tips)
    View ll_hr_tips;
    @Bind(R.id.ll_normal_hr_tips)
    View ll_normal_hr_tips;
    @Bind(R.id.ll_139_hr_tips)
    View ll_139_hr_tips;
    @Bind(R.id.tvCustomHr)
    TextView tvCustomHr;
    @Bind(R.id.tvMaxValue)
    TextViewSpecial tvMaxValue;

    /**
     * Loaded in initData, updated in place by the dialog, and passed as is to setHeartRateRange on
     * save.
     */
    HeartRateInterval interval;
    private DeviceSetPresenter devicePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_region;
    }

    /**
     * Mirrors the toggle and is written to ProSpDeviceManager on every save attempt.
     */
    private boolean isOpenSwitch = false;
    private boolean haveHeartRate = true;

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_region_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch state is stored before the device call, so it stays changed even when
                // setHeartRateRange reports an error.
                ProSpDeviceManager.setDeviceHeartRateSwitch(isOpenSwitch);
                devicePresenter.setHeartRateRange(interval, new IDeviceSetView() {
                    @Override
                    public void success(Object obj) {
                        showToast(R.string.set_success);
                        // Only success closes the screen. On error the toast is shown and the
                        // user's edits remain on screen.
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);


        TimeUtil.getTime();
        // Exactly one of the two tip blocks is visible, chosen by the FiveHRInterval flag of the
        // device's supported functions.
        ll_normal_hr_tips.setVisibility(!BleSdkWrapper.getSupportFunctionInfo().FiveHRInterval ? View.VISIBLE : View.GONE);
        ll_139_hr_tips.setVisibility(BleSdkWrapper.getSupportFunctionInfo().FiveHRInterval ? View.VISIBLE : View.GONE);
        interval = Util.getHeartRateInterval();
        maxHR = interval.getUserMaxHR();
        // The listeners are wired before the saved switch state is applied to the button below.
        initEvent();
        isOpenSwitch = ProSpDeviceManager.getDeviceHeartRateSwitch();
        maxHeartRateCtb.setSwitchState(isOpenSwitch);
        if (isOpenSwitch) {
            maxHeartRateRl.setVisibility(View.VISIBLE);
            // The row text comes from formatting the minute_heart_rate_value resource with maxHR.
            String resStr = getResStr(R.string.minute_heart_rate_value, maxHR);
            maxHeartRateValue.setText(resStr);
        } else {
            maxHeartRateRl.setVisibility(View.GONE);
        }
        // Five-zone devices draw the preview from the max value alone; other devices draw it from
        // the whole interval. The same choice repeats in the toggle and dialog callbacks.
        if (FunctionHelper.isFiveHrInterval()) {
            customHeartPhotoView.setMaxValue(maxHR);
        } else {
            customHeartPhotoView.setHeartRateValue(interval);
        }

        // When FunctionHelper.isLimitHr() holds, both the label and the hint use the limit heart
        // rate strings instead of the max heart rate ones.
        tvCustomHr.setText(FunctionHelper.isLimitHr() ? R.string.custom_limit_hr : R.string.max_heart_rate_str);
        tvMaxValue.setText(FunctionHelper.isLimitHr() ? R.string.limit_hr_value : R.string.max_heart_rate);
    }

    private void initEvent() {
        maxHeartRateCtb.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onSwitched(boolean ison) {
                // Turning on re-renders the row and the preview from the current maxHR and
                // interval. Turning off only hides the row and leaves both values untouched, so
                // turning on again restores them.
                if (ison) {
                    isOpenSwitch = true;
                    String s = getResStr(R.string.minute_heart_rate_value, maxHR);
                    maxHeartRateValue.setText(s);
                    maxHeartRateRl.setVisibility(View.VISIBLE);
                    if (FunctionHelper.isFiveHrInterval()) {
                        customHeartPhotoView.setMaxValue(maxHR);
                    } else {
                        customHeartPhotoView.setHeartRateValue(interval);
                    }

                    maxHeartRateCtb.setSwitchState(isOpenSwitch);

                    // Reports a statistics event keyed G27 each time the switch is turned on.
                    setBaiduStat("G27", "自定义最大心率");
                } else {
                    isOpenSwitch = false;
                    maxHeartRateRl.setVisibility(View.GONE);
                    maxHeartRateCtb.setSwitchState(isOpenSwitch);
                }
            }

        });
        // Only the value row gets this activity as its click listener, so onClick has a single
        // case.
        maxHeartRateRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.max_heart_rate_rl:
                // The dialog opens with the current maxHR. Its set callback receives the chosen
                // value as obj, which is unboxed to int.
                DialogUtil.showMaxHeartRateDialog(mActivity, maxHR, new DialogUtil.OnMaxHeartRateListener() {
                    @Override
                    public void set(Object obj) {
                        maxHR = (int) obj;
                        String s = getResStr(R.string.minute_heart_rate_value, maxHR);
                        maxHeartRateValue.setText(s);
                        // Util folds the new maximum into interval, the object that save sends, so
                        // the device gets the value that is shown.
                        Util.setHeartRateValue(interval, maxHR);
                        if (FunctionHelper.isFiveHrInterval()) {
                            customHeartPhotoView.setMaxValue(maxHR);
                        } else {
                            customHeartPhotoView.setHeartRateValue(interval);
                        }
                        setBaiduStat("G29", "确定");
                    }

                    @Override
                    public void cancel() {
                    }
                });
                // G28 is logged when the dialog opens and G29 only on confirm. cancel does
                // nothing, so maxHR and interval keep their old values.
                setBaiduStat("G28", "滑动选择");
                break;
        }
    }
}
