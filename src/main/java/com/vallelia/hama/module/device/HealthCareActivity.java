/*
 * The switch only edits the Menstrual object in memory. The title-bar action registers a settings
 * callback and then sends the object with BLEManager.setMenstrual. Success closes the screen;
 * failure stops the title-bar animation and leaves the screen open.
 */
package com.vallelia.hama.module.device;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.SettingCallBackWrapper;
import com.vallelia.hama.customview.ItemToggleLayout;

/**
 * Health care (the menstrual-cycle reminder): one switch, sent to the watch with the title-bar
 * action (0xAA on, 0x55 off).
 */
public class HealthCareActivity extends BaseActivity {
    private Menstrual menstrual;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_health_care;
    }

    @Override
    public void initData() {
        menstrual = LocalDataManager.getMenstrual();
        // With nothing stored, a new object starts switched off.
        if (menstrual == null) {
            menstrual = new Menstrual();
            menstrual.on_off = 0x55;
        }
        ItemToggleLayout toggle = (ItemToggleLayout) findViewById(R.id.it_health_care);
        toggle.setOpen(menstrual.on_off == 0xAA);
        toggle.setOnToggleListener((view, isOpen) -> menstrual.on_off = isOpen ? 0xAA : 0x55);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.health_care).setRightAnimation(v -> {
            // The callback is registered before the command is sent, so the watch's answer cannot
            // arrive before there is a listener.
            BLEManager.registerSettingCallBack(new SettingCallBackWrapper(new IDeviceSetView() {
                @Override
                public void success(Object o) {
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception e) {
                    showToast(R.string.set_fail);
                    // The screen stays open, so the same edited object can be sent again.
                    commonTitleBarHelper.closeAnimation();
                }
            }));
            BLEManager.setMenstrual(menstrual);
        }, true, true);
    }
}
