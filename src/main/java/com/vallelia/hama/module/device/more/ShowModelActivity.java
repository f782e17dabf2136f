/*
 * Lets the user pick one of two display modes, left image as mode 2 or right image as mode 1, and
 * sends it to the device through DeviceSetPresenter from the title bar's right action. initData
 * loads the stored DisplayMode, falls back to mode 1 when none exists, and highlights the matching
 * image. onViewClicked sets mDisplayMode.mode and the highlight together. Success closes the
 * screen, while an error only shows a toast and leaves the selection as it is.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.me.DeviceSetPresenter;

public class ShowModelActivity extends BaseActivity {
    @Bind(R.id.mode_left)
    ImageView modeLeft;
    @Bind(R.id.mode_right)
    ImageView modeRight;
    /**
     * Edited in place by clicks and sent as is on save. It is non-null once initData has run.
     */
    DisplayMode mDisplayMode;

    DeviceSetPresenter devicePresenter;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_show_model;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.show_model_select).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicePresenter.setDisplayMode(mDisplayMode, new IDeviceSetView() {
                    @Override
                    public void success(Object obj) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
        mDisplayMode =  LocalDataManager.getDisplayMode();
        // With nothing stored, mode 1 is used, so the right image starts selected.
        if(mDisplayMode == null){
            mDisplayMode = new DisplayMode();
            mDisplayMode.mode = 1;
        }
        // A mode of -1, or any value other than 1 or 2, leaves both images in their layout default
        // with no selection drawn.
        if(mDisplayMode.mode != -1){
            if(mDisplayMode.mode == 1){
                selectRight();
            }else if(mDisplayMode.mode == 2){
                selectLeft();
            }
        }
    }

    @OnClick({R.id.mode_left, R.id.mode_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mode_left:
                // Left maps to 2 and right maps to 1, the same mapping initData uses when
                // restoring.
                mDisplayMode.mode = 2;
                selectLeft();
                break;
            case R.id.mode_right:
                mDisplayMode.mode = 1;
                selectRight();
                break;
        }
    }

    /**
     * ver_sel is paired with hor_unsel, and selectRight is its mirror, so only one image ever
     * shows as selected.
     */
    private void selectLeft(){
        modeLeft.setBackgroundResource(R.drawable.ver_sel);
        modeRight.setBackgroundResource(R.drawable.hor_unsel);
    }

    private void selectRight(){
        modeLeft.setBackgroundResource(R.drawable.ver_unsel);
        modeRight.setBackgroundResource(R.drawable.hor_sel);
    }
}
