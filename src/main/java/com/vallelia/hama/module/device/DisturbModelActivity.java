/*
 * The switch state comes from the presenter's stored do-not-disturb record. Each toggle writes
 * into that record and sends it at once, with no save button. On error, both the record and the
 * switch are set back to the opposite of the requested state.
 */
package com.vallelia.hama.module.device;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.data.database.bean.ProDoNotDisturb;
import com.vallelia.hama.module.me.DeviceSetPresenter;

/**
 * Do-not-disturb on the watch: one switch over the stored period (23:00 to 07:00 until one is set).
 */
public class DisturbModelActivity extends BaseActivity {
    private DeviceSetPresenter devicePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_disturb_model;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.disturb_model);
        devicePresenter = new DeviceSetPresenter();
        ItemToggleLayout toggle = findViewById(R.id.disturb_toggle);
        ProDoNotDisturb disturb = devicePresenter.getDoNotDisturb();
        toggle.setOpen(disturb.getOnOFf());
        toggle.setOnToggleListener((view, isOn) -> {
            // The record changes before sending, so the value sent is the new state.
            disturb.setOnOFf(isOn);
            devicePresenter.setDisturbMode(disturb, new IDeviceSetView() {
                @Override
                public void success(Object o) {
                    showToast(R.string.set_success);
                }

                @Override
                public void error(Exception e) {
                    // Reverting the record as well as the switch keeps the two in step after a
                    // refused change.
                    disturb.setOnOFf(!isOn);
                    toggle.setOpen(!isOn);
                    showToast(R.string.set_fail);
                }
            });
        });
    }
}
