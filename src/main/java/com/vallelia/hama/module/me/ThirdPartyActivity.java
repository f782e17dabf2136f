/*
 * Shows a third-party connection screen with a Google Fit toggle and a Strava entry. initData
 * restores the toggle from the stored "googlefit" flag and handles toggling. Turning it on needs
 * the BODY_SENSORS permission; when that permission is missing, the outcome arrives later in
 * requestPermissionsSuccess or requestPermissionsFail, keyed by REQUEST_PERMISSION_BODY_SENSORS.
 * initViews hides rows depending on which mobile services are available and on the customization
 * flag, and onViewClicked opens the Strava screen.
 */
package com.vallelia.hama.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.HmsGmsUtil;

public class ThirdPartyActivity extends BaseActivity {

    private Activity mActivity;
    private Resources mRes;

    @Bind(R.id.googlefit)
    ItemToggleLayout mGooglefit;
    @Bind(R.id.item_strava)
    ItemLableValue mItemStrava;

    /**
     * 系统权限申请
     */
    private static final int REQUEST_PERMISSION_BODY_SENSORS = 100;

    @Override
    public void initData() {
        mActivity = this;
        mRes = mActivity.getResources();

        CommonTitleBarUtil.addTitleLeftAndMid(mActivity, 0, mRes.getString(R.string.mine_third_party), null);
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, mRes.getDrawable(R.drawable.scan_device_bg));

        // The switch shows on only when the stored flag is 1 and a network connection exists; with
        // no connection it shows off even though the stored flag stays 1.
        int googlefit = (int) SPUtils.get("googlefit", 0);
        if (googlefit == 1 && NetworkUtil.checkNetworkConnect(mActivity)) {
            mGooglefit.setOpen(true);
        } else {
            mGooglefit.setOpen(false);
        }

        mGooglefit.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean isOpen) {
                if (isOpen) {
                    // With the permission already held, the flag is stored as 1 at once; without
                    // it nothing is stored here, and the flag is written only in
                    // requestPermissionsSuccess.
                    if (PermissionUtil.checkSelfPermission(Manifest.permission.BODY_SENSORS)) {
                        SPUtils.put("googlefit", 1);
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ThirdPartyActivity.this);
                        // Without a last signed-in Google account, event 701 is posted and the
                        // progress bar is cancelled here; with one, 700 is posted and the progress
                        // bar is not cancelled in this method.
                        if (account == null) {
                            EventBusHelper.post(701);
                            mGooglefit.cancelProgressBar();
                        } else {
                            EventBusHelper.post(700);
                        }
                    } else {
                        requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, new String[]{Manifest.permission.BODY_SENSORS});
                    }

                    // Recorded on every switch-on, whether the permission was already held, is
                    // being requested, or is later refused.
                    setBaiduStat("R1", "Google fit开");
                } else {
                    SPUtils.put("googlefit", 0);

                    setBaiduStat("R2", "Google fit关");
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        mItemStrava.setHasTopLine(!HmsGmsUtil.isHmsAvailable(IdoApp.getAppContext()));
        // The Google Fit row is hidden only when HMS is available and GMS is not, and in that case
        // the Strava row also drops its top line.
        if (HmsGmsUtil.isHmsAvailable(IdoApp.getAppContext()) && !HmsGmsUtil.isGmsAvailable(IdoApp.getAppContext())) {
            mGooglefit.setVisibility(View.GONE);
            mItemStrava.setHasTopLine(false);
        } else {
            mGooglefit.setVisibility(View.VISIBLE);
            mItemStrava.setHasTopLine(true);
        }

        if (GlobalParas.isCustomization) {
            mItemStrava.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_third_party;
    }

    @OnClick({R.id.item_strava})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_strava:
                startActivity(new Intent(mActivity, StravaAccreditActivity.class));
                break;
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Matches the permission flow started from the toggle: granting it stores the flag and
        // posts 701, the same event as the no-account case.
        if (requestCode == REQUEST_PERMISSION_BODY_SENSORS) {
            SPUtils.put("googlefit", 1);
            EventBusHelper.post(701);
            mGooglefit.cancelProgressBar();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == REQUEST_PERMISSION_BODY_SENSORS) {
            // A refused permission turns the switch back off; on this path the stored flag was
            // never set to 1.
            mGooglefit.setOpen(false);
            mGooglefit.cancelProgressBar();
        }
    }

}
