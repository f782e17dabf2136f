/*
 * Holds an UpHandGesture in memory, loaded from LocalDataManager or created switched on. The
 * switch sets its onOff code, and the title-bar action sends it through
 * DeviceSetPresenter.setUpHand. Success closes the screen; failure stops the animation and keeps
 * the edited object for another try.
 */
package com.vallelia.hama.module.device;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.me.DeviceSetPresenter;

/**
 * Raise-to-wake for the watches whose device tab shows it as a row (device id 611): one switch,
 * sent to the watch with the title-bar action.
 */
public class NoticeWristActivity extends BaseActivity<DeviceSetPresenter> {
    private UpHandGesture upHandGesture;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_notice_wrist;
    }

    @Override
    public void initData() {
        // Nothing stored reads as on, as the device tab shows it.
        upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 0xAA;
        }
        ItemToggleLayout toggle = (ItemToggleLayout) findViewById(R.id.it_notice_lift_wrist);
        toggle.setLableText(R.string.light_lift_wrist);
        toggle.setOpen(upHandGesture.onOff == 0xAA);
        // 0xAA is the on code and 0x55 the off code, matching the setOpen check.
        toggle.setOnToggleListener((view, isOpen) -> upHandGesture.onOff = isOpen ? 0xAA : 0x55);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.light_lift_wrist).setRightAnimation(v -> {
            // hasTimeRange is forced to 1 on every send, whatever was stored.
            upHandGesture.hasTimeRange = 1;
            // The presenter gets the same object the switch edits, so the onOff sent is the
            // current switch state.
            mPersenter.setUpHand(upHandGesture, new IDeviceSetView() {
                @Override
                public void success(Object o) {
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception e) {
                    showToast(R.string.set_fail);
                    commonTitleBarHelper.closeAnimation();
                }
            });
        }, true, true);
    }
}
