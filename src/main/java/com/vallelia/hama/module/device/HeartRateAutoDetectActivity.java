/*
 * Lets the user pick a heart-rate measurement mode from a list and sends it to the watch as a mode
 * byte. initData builds the list labels, loads the stored mode, turns it into a selected label and
 * keeps a copy of that label. Item clicks only move adapter.equalStr, and leaving with a changed
 * label prompts the user to save. saveData maps the label back to a byte through fixed list
 * positions, so the order in which lists is filled matters. Two toggle rows share one flag, so
 * exactly one of them shows as on.
 */
package com.vallelia.hama.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.module.device.adapter.AutoDetectAdapter;
import com.vallelia.hama.module.device.more.HeartRateRegionActivity;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：心率自动检测界面
 */
public class HeartRateAutoDetectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.auto_detect_lv)
    ListView autoDetectLv;

    @Bind(R.id.il_max_hr)
    ItemLableValue ilMaxHr;
    @Bind(R.id.il_store_hr)
    ItemLableValue ilStoreHr;

    @Bind(R.id.ll_hr_precent_set)
    LinearLayout ll_hr_precent_set;

    private Dialog mTipsDialog;
    /**
     * Labels in display order; saveData and onItemClick both index into this list, so list
     * positions must match the adapter rows.
     */
    private List<String> lists = new ArrayList<>(10);
    /**
     * After initData this is never null, because a missing stored mode is replaced with a default
     * instance.
     */
    private HeartRateMeasureMode rateMode;
    private boolean isChecked = false;
    /**
     * Label selected when the screen opened; isDataChanged compares the current choice against it.
     */
    private String tempEqualStr;
    private AutoDetectAdapter adapter = null;
    /**
     * True means the max-HR row is on and the stored-HR row is off; updateHr draws both rows from
     * this one value.
     */
    boolean isMaxHrChooice=true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        // The title-bar action sends the mode straight away, without the connection check the
        // dialog path makes.
        commonTitleBarHelper.setTitle(R.string.heart_rate_auto_detect_str)
                .setRightAnimation(view -> saveData(), true, true);
        commonTitleBarHelper.setLeftOnClick(view -> {
            if (isDataChanged()) {
                showTipsDialog();
            } else {
                mActivity.finish();
            }
        });
        // On V3 devices the continuous-test label goes first, which moves every array entry down
        // one index.
        if (FunctionHelper.isV3Hr()) {
            lists.add(getResStr(R.string.hr_continue_test));
        }
        lists.addAll(Arrays.asList(getResources().getStringArray(R.array.hr_mode_array)));
        adapter = new AutoDetectAdapter(mActivity, lists, R.layout.auto_detect_item);
        rateMode = LocalDataManager.getHeartRateMode();
        DebugLog.d("rateMode==" + rateMode);
        // The fallback instance keeps saveData from failing on rateMode.mode when nothing was
        // stored.
        rateMode = rateMode != null ? rateMode : new HeartRateMeasureMode();
        adapter.equalStr = Util.getSelectedHr(rateMode.mode);
        // An empty label means the stored mode matched no entry, so no row starts checked.
        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        tempEqualStr = adapter.equalStr;
        adapter.setChecked(isChecked);
        autoDetectLv.setAdapter(adapter);

        updateHr();
        initEvent();

        ll_hr_precent_set.setVisibility(FunctionHelper.isV3Hr() ? View.VISIBLE : View.GONE);
        ilMaxHr.setShowToggle(true);
        ilStoreHr.setShowToggle(true);
        // The switch state goes straight into the flag: on means max HR is chosen.
        ilMaxHr.setToggleOnSwitchListener(toggle -> {
            isMaxHrChooice=toggle;
            updateHr();
        });
        // The state is inverted, so turning the stored-HR row on sets the flag to false; updateHr
        // then switches max HR off and stored HR on.
        ilStoreHr.setToggleOnSwitchListener(toggle -> {
            isMaxHrChooice=toggle;
            isMaxHrChooice= !isMaxHrChooice;
            updateHr();
        });

    }

    /**
     * Re-applies the shared flag to both switches, so the two rows never end up on together.
     */
    void updateHr(){
        ilMaxHr.setSwitchState(isMaxHrChooice);
        ilStoreHr.setSwitchState(!isMaxHrChooice);
    }

    /**
     * Both rows open the same region screen; updateHr then restores the switch states, whatever
     * the click did to them.
     */
    @OnClick({R.id.il_max_hr, R.id.il_store_hr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.il_max_hr:
                startActivity(HeartRateRegionActivity.class);
                break;
            case R.id.il_store_hr:
                startActivity(HeartRateRegionActivity.class);
                break;
        }
        updateHr();
    }

    /**
     * Only the list choice counts as a change; toggling the two rows never triggers the save
     * prompt.
     */
    private boolean isDataChanged() {
        return !tempEqualStr.equals(adapter.equalStr);
    }

    private void saveData() {

        if (FunctionHelper.isV3Hr()) {
            // Indexes 1 and 2 here match indexes 0 and 1 in the else branch, because index 0 holds
            // the continuous-test entry. Any other label, including index 0, sends 0x89 (137), the
            // value Util.getSelectedHr reads as continuous.
            if (adapter.equalStr.equals(lists.get(1))) {
                rateMode.mode = 0x88;
            } else if (adapter.equalStr.equals(lists.get(2))) {//检测间隔10分钟
                rateMode.mode = 0xAA;
            } else {
                rateMode.mode = 0x89;//continous
            }
        } else {
            // On non-V3 devices, a label that matches neither entry leaves the mode loaded from
            // storage unchanged.
            if (adapter.equalStr.equals(lists.get(0))) {//手动测量
                rateMode.mode = 0x88;
            } else if (adapter.equalStr.equals(lists.get(1))) {//检测间隔10分钟
                rateMode.mode = 0xAA;
            }
        }
        // Success shows a toast and closes the screen; failure shows a toast and stays open so the
        // user can retry.
        new DeviceSetPresenter().sendHeartRateMode(rateMode, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    // The left button discards the choice and closes without sending anything.
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // The right button saves only while BLE is connected; otherwise it shows a
                    // toast and the dialog stays open.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }


    private void initEvent() {
        autoDetectLv.setOnItemClickListener(this);
    }

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        // Position indexes lists directly, because the adapter was built from this same list.
        adapter.equalStr = lists.get(position);
        adapter.setChecked(isChecked);
        adapter.notifyDataSetChanged();
    }
}
