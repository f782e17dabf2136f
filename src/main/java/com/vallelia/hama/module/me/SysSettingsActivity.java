/*
 * Runs the system settings screen: units, week start, app version check, SDK version, feedback,
 * user agreements, notification toggle, account management, clearing local data, and sign-out with
 * an optional backup first. initData wires the title bar and reads the device's
 * SupportFunctionInfo, and onResume refreshes the shown values from preferences and from the
 * system notification state. onViewClicked dispatches every bound click by view id. Backup and
 * data clearing run in SystemSettingsPresenter; while they run, canClick is false, which blocks
 * clicks and back presses until backUpSuccess or clearDataSuccess sets it back. handleMessage
 * drives the sync progress overlay, and three title taps within five seconds open TestActivity.
 */
package com.vallelia.hama.module.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.customview.CustomToggleButton;
import com.vallelia.hama.customview.ItemLableValue;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.TestActivity;
import com.vallelia.hama.module.bind.WebViewActivity;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.NotificationHelper;
import com.vallelia.hama.util.UnitUtil;
import com.vallelia.hama.util.UpgradeAppVersionUtil;

/**
 * 设置
 */
public class SysSettingsActivity extends BaseActivity<SystemSettingsPresenter>
        implements IUserInfoMainView, CustomToggleButton.OnSwitchListener {

    /**
     * Request code passed when opening account management; onActivityResult finishes this screen
     * without checking it.
     */
    public static int DELETE_ACCOUNT_SUCCESS = 1000;
    @Bind(R.id.unit_set)
    ItemLableValue unitSet;
    @Bind(R.id.week_start)
    ItemLableValue weekStart;
    @Bind(R.id.device_update_setting)
    ItemLableValue deviceUpdateSetting;
    @Bind(R.id.device_sdk_version)
    ItemLableValue deviceSdkVersion;
    @Bind(R.id.log)
    ItemLableValue log;
    @Bind(R.id.user_agreements)
    ItemLableValue userAgreements;
    @Bind(R.id.privacy_policy)
    ItemLableValue privacyPolicy;
    @Bind(R.id.btnSingOut)
    Button btnSingOut;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;
    @Bind(R.id.rlSyncho)
    RelativeLayout rlSyncho;
    @Bind(R.id.ilv_account_management)
    ItemLableValue mIlvAccountManagement;
    @Bind(R.id.ilv_clear_data)
    ItemLableValue mIlvClearData;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    /**
     * Stays false while an app version check is in flight, so repeated taps do not start
     * overlapping checks; both callbacks set it back to true.
     */
    private boolean canRequestAppVersion = true;
    /**
     * Loaded lazily by setRedDot on first use and reused on later calls.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;
    /**
     * False while a backup or data clearing runs; onViewClicked and onBackPressed return early
     * while it is false.
     */
    private boolean canClick = true;
    /**
     * Built on the first clear-data tap and reused for later taps.
     */
    private Dialog mClearDataDialog;

    /**
     * Looked up with findViewById in initData rather than bound by ButterKnife.
     */
    CustomToggleButton mToggle;
    private TestHandler mTestHandler;
    /**
     * Static, so the tap count is shared by all instances and survives the activity being
     * recreated; TestRunnable resets it to 0 five seconds after the first tap.
     */
    private static int count = 0;

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sys_settgins;
    }

    @Override
    public void initData() {
        isHookClick = false;
        commonTitleBarHelper.setTitle(R.string.mine_sys_settings);
        // This presenter is only used for the connection check in the unit click; the unit change
        // itself uses a fresh DeviceSetPresenter.
        systemSetPresenter = new DeviceSetPresenter();
        // onResume and the unit click dereference functionInfo, so it must be set before either
        // runs.
        functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        // Example: the first tap (count 0) schedules a reset in 5000 ms and count becomes 1. The
        // third tap inside that window makes count 3 and opens TestActivity. Monkey and
        // customization builds ignore these taps.
        commonTitleBarHelper.getTitleLayoutAll(this).setOnClickListener((view) -> {
            if (GlobalParas.isMonkey) {
                return;
            }

            if (GlobalParas.isCustomization) {
                return;
            }

            if (count == 0) {
                if (mTestHandler == null) {
                    mTestHandler = new SysSettingsActivity.TestHandler();
                }

                if (mTestRunnable == null) {
                    mTestRunnable = new SysSettingsActivity.TestRunnable();
                }
                // Removing any pending reset first keeps only one reset queued.
                mTestHandler.removeCallbacks(mTestRunnable);
                mTestHandler.postDelayed(mTestRunnable, 5000);
            }

            count++;

            // Exact equality: a fourth or later tap before the reset does not open TestActivity
            // again.
            if (count == 3) {
                startActivity(TestActivity.class);
            }
        });
        commonTitleBarHelper.setLeftOnClick((view) -> onBackPressed());

        deviceSdkVersion.setValue(LocalDataManager.getSDKVeriosn());
        setRedDot();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        mToggle = (CustomToggleButton) findViewById(R.id.ctbNotified);
        mToggle.setOnSwitchListener(this);
        deviceUpdateSetting.setDescribe(AppUtil.getVersionName(this));
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();

        // The sign-out button needs both device login support and a logged-in user here, but
        // onResume later sets its visibility from the login state alone.
        if (info != null && info.logIn && CacheHelper.getInstance().isLogin()) {
            btnSingOut.setVisibility(View.VISIBLE);
        } else {
            btnSingOut.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless a newer app version is flagged; it only adds the drawables and never
     * removes them.
     */
    private void setRedDot() {
        if (GlobalParas.has_new_version_app) {
            if (drawableLeft == null) {
                drawableLeft = getResources().getDrawable(R.drawable.dot_red);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());//必须设置图片大小，否则不显示
            }

            if (drawableRight == null) {
                drawableRight = getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());//必须设置图片大小，否则不显示
            }

            // The value TextView inside the row gets the red dot on its left and the arrow on its
            // right.
            TextView describe = (TextView) deviceUpdateSetting.findViewById(R.id.value);

            describe.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            deviceUpdateSetting.setValue(AppUtil.getVersionName(mActivity));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved index (default 1) is used directly as an array index, so it must lie within
        // the WeekStarts array.
        String[] week_starts = getResources().getStringArray(R.array.WeekStarts);
        int week_start_ind = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);

        weekStart.setValue(week_starts[week_start_ind]);

        // When the device lacks the unitSet function, the label comes from UnitUtil's mode: mode 1
        // shows unit_metric and any other mode shows unit_select_metric. Otherwise the label is
        // blank and UnitActivity handles units.
        if (!functionInfo.unitSet) {
            setUnit();
            if (UnitUtil.getMode() == 1) {
                unitSet.setValue(getString(R.string.unit_metric));
            } else {
                unitSet.setValue(getString(R.string.unit_select_metric));
            }
        } else {
            unitSet.setValue("");
        }

        // Shows the upgrade dialog again if UpgradeAppVersionUtil still has one pending.
        upgradeAppVersionUtil.againShowAppUpgradeDialog();
        boolean notification_status = (boolean) SPUtils.get("notification_status", false);

        // If notifications are disabled at system level, the toggle is forced off and the
        // "showing" flag is cleared. If they are enabled, the toggle follows the saved preference
        // and setNotify runs only when the flag says nothing is showing.
        if (!NotificationHelper.getInstance().isNotificationEnabled()) {
            mToggle.setSwitchState(false);
            SPUtils.put("notification_is_showing", false);
        } else {
            mToggle.setSwitchState(notification_status);
            boolean notification_is_showing = (boolean) SPUtils.get("notification_is_showing", false);

            if (!notification_is_showing) {
                NotificationHelper.getInstance().setNotify();
            }
        }
        btnSingOut.setVisibility(CacheHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        boolean is_facebook_login = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);
        // Account management appears only for a logged-in user whose login is not marked as
        // Facebook in preferences.
        mIlvAccountManagement.setVisibility(CacheHelper.getInstance().isLogin() && !is_facebook_login ?
                View.VISIBLE : View.GONE);
    }


    /**
     * 单位切换
     */
    final void setUnit() {
        // The same mode mapping as in onResume: 1 means metric, any other value means the other
        // label.
        if (UnitUtil.getMode() == 1) {
            unitSet.setValue(getString(R.string.unit_metric));
        } else {
            unitSet.setValue(getString(R.string.unit_select_metric));
        }
    }

    @OnClick({R.id.btnSingOut, R.id.log, R.id.user_agreements, R.id.device_update_setting,
            R.id.week_start, R.id.unit_set, R.id.privacy_policy,
            R.id.ilv_account_management, R.id.ilv_clear_data})
    public void onViewClicked(View view) {
        // Ignores every click while a backup or data clearing is running.
        if (!canClick) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.week_start:
                startActivity(new Intent(mActivity, WeekStartActivity.class));
                setBaiduStat("N11", "星期开始日");
                break;
            case R.id.unit_set:
                // A connected device is required even for the UnitActivity path.
                if (!systemSetPresenter.isDeviceConnected()) {
                    showToast(R.string.disConnected);
                    return;
                }
                if (functionInfo.unitSet) {
                    startActivity(new Intent(this, UnitActivity.class));
                } else {
                    // The dialog callback checks the connection again before writing: choice 0
                    // sets weight and distance to 1, and any other choice sets both to 2.
                    DialogUtil.showUnitSetDialog(this, UnitUtil.getMode(), (which, alg, wt) -> {
                        Units mUnits = BleSdkWrapper.getUnits();

                        if (BleSdkWrapper.isConnected()) {
                            if (which == 0) {
                                mUnits.weight = 1;
                                mUnits.dist = 1;
                            } else {
                                mUnits.weight = 2;
                                mUnits.dist = 2;
                            }

                            new DeviceSetPresenter().setUnit(mUnits, new IDeviceSetView() {
                                @Override
                                public void success(Object obj) {
                                    // The unit type and refresh flag are stored before the
                                    // destroyed check, so they are saved even if the screen has
                                    // closed.
                                    share.setUserUnitType(UnitUtil.getMode());
                                    share.setIsFlashData(true);
                                    // Skips view updates once the activity is destroyed; the
                                    // callbacks below use the same guard.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    setUnit();
                                    showToast(R.string.set_success);
                                }

                                @Override
                                public void error(Exception e) {
                                    showToast(R.string.set_fail);
                                }
                            });
                        } else {
                            DebugLog.d("设备未连接");
                            showToast(R.string.disConnected);
                        }
                    });
                }
                setBaiduStat("N2", "单位设置");
                break;
            case R.id.device_update_setting:
                setBaiduStat("O1", "APP版本");
                // Taps made while a check is pending do nothing. Either callback clears the
                // pending state and then refreshes the red dot or shows the latest-version toast.
                if (canRequestAppVersion) {
                    canRequestAppVersion = false;
                    upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
                        @Override
                        public void updateView(boolean flag) {
                            canRequestAppVersion = true;
                            if (isDestroyed()) {
                                return;
                            }
                            setRedDot();
                        }

                        @Override
                        public void noUpdate() {
                            canRequestAppVersion = true;
                            if (isDestroyed()) {
                                return;
                            }
                            showToast(R.string.latest_version);
                        }
                    }, false, false);
                }
                break;
            case R.id.user_agreements:
                // Opens the web view with type 1 and a title extra; the privacy policy case below
                // passes type 2 and no title.
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("agreement_title", getString(R.string.privacy_policy));
                startActivity(intent);
                setBaiduStat("Q19", "用户协议");
                break;
            case R.id.privacy_policy:
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);

                break;
            case R.id.log:
                intent = new Intent(mActivity, FeedbackTypeListActivity.class);
                startActivity(intent);
                setBaiduStat("P2", "意见反馈");
                break;
            case R.id.btnSingOut:
                // Sign-out needs a network connection. The dialog offers a backup first
                // (tvSynchro) or an immediate sign-out and close (tvSynchroNo).
                if (NetworkUtil.checkNetworkConnect(mActivity)) {
                    DialogUtil.showSynchro(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tvSynchro:
                                    // Backup path: clicks are locked and the overlay is shown, the
                                    // backup starts, and loginOut runs at once. backUpSuccess
                                    // later signs out again and closes the screen.
                                    canClick = false;
                                    rlSyncho.setVisibility(View.VISIBLE);
                                    mPersenter.backUp();
                                    loginOut();
                                    break;
                                case R.id.tvSynchroNo:
                                    loginOut();
                                    finish();
                                    break;
                            }
                        }
                    });
                } else {
                    showToast(R.string.network_error);
                }
                break;
            case R.id.ilv_account_management:
                // Whatever result comes back, onActivityResult closes this screen.
                startActivityForResult(AccountManagementActivity.class, DELETE_ACCOUNT_SUCCESS);
                break;
            case R.id.ilv_clear_data:
                if (mClearDataDialog == null) {
                    // Cancel only dismisses. Confirm locks clicks, shows the progress bar and
                    // starts the background clear, and clearDataSuccess undoes both UI changes.
                    mClearDataDialog = new CommonDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.clear_data_tip)
                            .setLeftTextColor(R.color.tips_blue_color)
                            .setRightTextColor(R.color.tips_blue_color)
                            .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mClearDataDialog.dismiss();
                                }
                            })
                            .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    canClick = false;
                                    mProgressbar.setVisibility(View.VISIBLE);
                                    mPersenter.clearLocalData();
                                }
                            })
                            .create();
                }
                mClearDataDialog.show();
                break;
        }
    }

    /**
     * Turns off auto-login before clearing the cached login state.
     */
    private void loginOut() {
        SPUtils.put("IS_AUTO_LOGIN", false);
        CacheHelper.getInstance().loginOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void getUserInfo(UserVO userVO) {

    }

    @Override
    public void onBackPressed() {
        // Back presses, including the title bar's left button, are ignored until the running
        // backup or clear finishes.
        if (!canClick) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void backUpSuccess(String unit) {
        // Both outcomes unlock clicks, hide the overlay, sign out and close the screen; only the
        // toast differs.
        canClick = true;
        rlSyncho.setVisibility(View.GONE);
        showToast(unit == null ? R.string.fresh_failed : R.string.fresh_success); // null: the backup failed
        loginOut();
        finish();
    }

    @Override
    public void clearDataSuccess() {
        mProgressbar.setVisibility(View.GONE);
        canClick = true;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        // The requested state is saved even when permission is missing. The toggle is flipped back
        // off, and onResume shows the saved state once notifications are enabled.
        SPUtils.put("notification_status", isSwitchOn);
        if (isSwitchOn && !NotificationHelper.getInstance().isNotificationEnabled()) {
            NotificationHelper.getInstance().requestPermission(this);
            mToggle.setSwitchState(false);
        }
        // Runs on every switch, whether it was turned on or off.
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending count reset; count itself is static and keeps its value.
        if (mTestHandler != null && mTestRunnable != null) {
            mTestHandler.removeCallbacks(mTestRunnable);
        }
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        // Type 400 shows the overlay at 0%, type 401 carries an int percentage for the text, and
        // type 402 hides the overlay.
        switch (msg.getType()) {
            case 401:
                // The payload is unboxed as an Integer; any other type throws ClassCastException.
                int value = (int) msg.getData();
                tvSynchroProgress.setText(value + "%");
                break;
            case 400:
                tvSynchroProgress.setText("0%");
                rlSyncho.setVisibility(View.VISIBLE);
                break;
            case 402:
                rlSyncho.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Static nested class, so a queued reset holds no reference to the activity.
     */
    private static class TestHandler extends Handler {
    }

    private DeviceSetPresenter systemSetPresenter;
    private SupportFunctionInfo functionInfo;
    private UpgradeAppVersionUtil upgradeAppVersionUtil;
    private SysSettingsActivity.TestRunnable mTestRunnable;

    /**
     * Only resets the shared tap counter, which ends the five-second window for reaching
     * TestActivity.
     */
    private static class TestRunnable implements Runnable {
        @Override
        public void run() {
            SysSettingsActivity.count = 0;
        }
    }
}
