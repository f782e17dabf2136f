/*
 * Lets the user enable a device shortcut, choose which of three functions it opens, and send the
 * choice through DeviceSetPresenter from the title bar's right action. initData loads the stored
 * ShortCut, or a new one, and seeds index from func1. It then derives the toggle state and the
 * list visibility from that value. Clicks on the three items change index and redraw the marks
 * through selecteShortCut. The toggle listener edits shortCut.func1 and keeps the last choice
 * under SHORT_CUT_LAST_INDEX in SPUtils. Save then overwrites func1 from index and the list's
 * visibility.
 */
package com.vallelia.hama.module.device.more;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.CustomToggleButton;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.module.NormalToast;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.me.DeviceSetPresenter;

public class ShortCutActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private DeviceSetPresenter devicePresenter;
    private Resources res;
    @Bind(R.id.lable)
    TextView lable;
    @Bind(R.id.toggle)
    CustomToggleButton toggle;
    @Bind(R.id.ilPhoto)
    ItemLableValue ilPhoto;
    @Bind(R.id.ilNotified)
    ItemLableValue ilNotified;
    @Bind(R.id.ilSportModel)
    ItemLableValue ilSportModel;
    @Bind(R.id.llShortCut)
    LinearLayout llShortCut;

    /**
     * Selected function code: 1 is ilPhoto, 2 is ilSportModel and 3 is ilNotified. A loaded 0
     * means off, but selecteShortCut swaps 0 for the remembered choice.
     */
    private int index = 1;
    private ShortCut shortCut;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_short_cut;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.short_cut_setting)).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlighted item is written into func1 only here, at save time.
                // Off (the choices hidden) sends 0.
                shortCut.func1 = llShortCut.getVisibility() == View.VISIBLE ? index : 0;
                // The shortcut is sent only while connected. Otherwise a two-second toast appears
                // and the screen stays open.
                if (devicePresenter.isDeviceConnected()) {
                    devicePresenter.setShortCutType(shortCut, new IDeviceSetView() {
                        @Override
                        public void success(Object object) {
                            showToast(R.string.set_success);
                            finish();
                        }

                        @Override
                        public void error(Exception e) {
                            showToast(R.string.set_fail);
                        }
                    });
                } else {
                    NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                }
            }
        }, true, true);
        LocalDataManager.getSupportFunctionInfo();
        shortCut = LocalDataManager.getShortCut();
        // A missing stored shortcut becomes a fresh ShortCut, so later reads of func1 never hit
        // null.
        shortCut = shortCut == null ? new ShortCut() : shortCut;
        index = shortCut.func1;
        // Toggle and list both follow func1. For example, func1 = 2 turns the switch on and shows
        // the list, while func1 = 0 turns it off and hides the list.
        toggle.setSwitchState(index != 0);
        llShortCut.setVisibility(index != 0 ? View.VISIBLE : View.GONE);
        // Runs after the visibility is set, so with func1 = 0 the hidden list already marks the
        // remembered item (default 1) for when the toggle is switched on.
        selecteShortCut();
        initEvent();
    }

    private void initEvent() {
        ilPhoto.setOnClickListener(this);
        ilNotified.setOnClickListener(this);
        ilSportModel.setOnClickListener(this);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isOn) {
                llShortCut.setVisibility(isOn ? View.VISIBLE : View.GONE);
                if (isOn) {
                    // func1 is filled from the remembered index only when it is 0. Save replaces
                    // it from index anyway.
                    if (shortCut.func1 == 0) {
                        shortCut.func1 = (int) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
                    }
                } else {
                    // The current func1 is remembered before it is cleared. For example, with
                    // func1 = 3, switching off stores 3 and sets func1 to 0, and switching on
                    // again reads 3 back.
                    SPUtils.put("SHORT_CUT_LAST_INDEX", shortCut.func1);
                    shortCut.func1 = 0;
                }
            }
        });
    }

    private void selecteShortCut() {
        if (index == 0) {
            // An index of 0 is replaced by the last remembered choice, defaulting to 1, so one
            // item is marked even while the list is hidden.
            index = (int) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
        }
        // Each item's valueView serves as its selection mark. Exactly one is visible for an index
        // of 1 to 3, and none for any other value.
        ilPhoto.valueView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ilNotified.valueView.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        ilSportModel.valueView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // An unmatched id leaves index unchanged, but the marks are still redrawn.
        switch (view.getId()) {
            case R.id.ilPhoto:
                index = 1;
                break;
            case R.id.ilNotified:
                index = 3;
                break;
            case R.id.ilSportModel:
                index = 2;
                break;
        }
        selecteShortCut();
    }
}
