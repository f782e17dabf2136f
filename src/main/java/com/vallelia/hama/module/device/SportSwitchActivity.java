/*
 * Edits the device's automatic activity settings: auto-recognition of walking and running,
 * auto-pause and the auto-end reminder, each held as a 1/0 flag in one ActivitySwitch object.
 * initData loads that object from local data or creates a fresh one, mirrors it onto the toggles
 * through update, then wires listeners that write each toggle back into it. The title bar's right
 * button sends the whole object to the device through the presenter; on success a toast shows and
 * the screen closes.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.me.DeviceSetPresenter;

public class SportSwitchActivity extends BaseActivity<DeviceSetPresenter> {

    @Bind(R.id.it_auto)
    ItemToggleLayout itAuto;
    @Bind(R.id.ll_type1)
    LinearLayout llType1;
    @Bind(R.id.it_walk)
    ItemToggleLayout itWalk;
    @Bind(R.id.it_run)
    ItemToggleLayout itRun;
    @Bind(R.id.it_auto_pause)
    ItemToggleLayout itAutoPause;
    @Bind(R.id.it_auto_end)
    ItemToggleLayout itAutoEnd;


    /**
     * Created or loaded in initData before any listener is wired, and every toggle writes into it
     * directly.
     */
    ActivitySwitch activitySwitch;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.sport_switch_setting)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the button is pressed, so this sends the object
                        // loaded below, with all edits made since then.
                        mPersenter.sendActivitySwitch(activitySwitch, new IDeviceSetView() {
                            @Override
                            public void success(Object data) {
                                saveData();
                            }

                            @Override
                            public void error(Exception e) {
                                commonTitleBarHelper.closeAnimation();
                                showToast(R.string.set_fail);
                            }
                        });
                    }
                }, true, true);
        activitySwitch = LocalDataManager.getActivitySwitch();
        if (activitySwitch == null) {
            activitySwitch = new ActivitySwitch();
        }
        update();
        initEvent();
    }

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Example: walk 0 and run 1 give show true, so the master toggle is on, the walk and run rows
     * are visible, walk is off and run is on.
     */
    void update() {
        boolean show = activitySwitch.autoIdentifySportWalk == 1 || activitySwitch.autoIdentifySportRun == 1;
        if (show) {
            llType1.setVisibility(View.VISIBLE);
        } else {
            llType1.setVisibility(View.GONE);
        }

        itAuto.setOpen(show);
        itWalk.setOpen(activitySwitch.autoIdentifySportWalk == 1);
        itRun.setOpen(activitySwitch.autoIdentifySportRun == 1);
        itAutoPause.setOpen(activitySwitch.autoPauseOnOff == 1);
        itAutoEnd.setOpen(activitySwitch.autoEndRemindOnOffOnOff == 1);
    }


    /**
     * Called only after the device has accepted the settings; it reports success and closes
     * without writing anything itself.
     */
    private void saveData() {
        showToast(R.string.set_success);
        finish();
    }

    private void initEvent() {
        // Turning the master on switches walk on (shown on its row) and restores run from its
        // current value. Turning it off clears both walk and run.
        itAuto.setOnToggleListener((ItemToggleLayout item, boolean isOpen) -> {
            if (isOpen) {
                llType1.setVisibility(View.VISIBLE);
                itWalk.setOpen(true);
                itRun.setOpen(activitySwitch.autoIdentifySportRun == 1);
            } else {
                llType1.setVisibility(View.GONE);
                activitySwitch.autoIdentifySportWalk = 0;
                activitySwitch.autoIdentifySportRun = 0;
            }

            // Runs in both branches, so after any master toggle the walk flag equals the master
            // state: 1 when opened, 0 when closed.
            activitySwitch.autoIdentifySportWalk = isOpen ? 1 : 0;
        });

        itWalk.setOnToggleListener((ItemToggleLayout item, boolean isOpen) -> {
            activitySwitch.autoIdentifySportWalk = isOpen ? 1 : 0;
        });


        itRun.setOnToggleListener((ItemToggleLayout item, boolean isOpen) -> {
            activitySwitch.autoIdentifySportRun = isOpen ? 1 : 0;
        });

        itAutoPause.setOnToggleListener((ItemToggleLayout item, boolean isOpen) -> {
            activitySwitch.autoPauseOnOff = isOpen ? 1 : 0;
        });

        itAutoEnd.setOnToggleListener((ItemToggleLayout item, boolean isOpen) -> {
            activitySwitch.autoEndRemindOnOffOnOff = isOpen ? 1 : 0;
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_switch;
    }
}
