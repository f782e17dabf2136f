/*
 * Drives the add-device screen: it scans for Bluetooth LE devices through the presenter, lists
 * them, connects to the one the user taps and binds it, then moves on to onboarding or the home
 * screen. Before any scan, startScanBle checks a chain of conditions in turn: Bluetooth on,
 * location permission granted, and location services on. Each condition that fails shows its own
 * dialog and usually drops the screen into the failed state via noFindDevice. The presenter
 * reports back through the IDeviceScanView callbacks, which switch between the scanning, list and
 * failure views. The flags hasFindOne and isDelay, a Handler-posted runnable and several persisted
 * SPUtils keys coordinate these switches across calls.
 */
package com.vallelia.hama.module.bind;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.PhoneInfoUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.module.bind.adapter.ScanAdapter;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.hama.module.device.DeviceUpdateActivity;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;

import java.util.Collections;

public class ScanDeviceActivity extends BaseActivity<ScanDevicePresenter> implements IDeviceScanView, View.OnClickListener {

    @Bind(R.id.scan_title_tv)
    TextView scanTitleTv;
    @Bind(R.id.scan_fail_iv)
    ImageView scanFailIv;
    @Bind(R.id.scan_device_dot)
    ImageView scanDeviceDot;
    @Bind(R.id.scan_device_mid)
    RelativeLayout scanDeviceMid;
    @Bind(R.id.start_scan_device)
    LinearLayout startScanDevice;
    @Bind(R.id.lv_device)
    ListView lvDevice;
    @Bind(R.id.after_scan_device)
    LinearLayout afterScanDevice;

    @Bind(R.id.scan_progress)
    ProgressBar scanProgress;
    @Bind(R.id.scan_titlestr_tv)
    TextView scanTitlestrTv;
    @Bind(R.id.scan_device_progress)
    FrameLayout scanDeviceProgress;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.btn_bind)
    Button btnBind;

    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;

    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;

    @Bind(R.id.layout_scan)
    RelativeLayout layoutScan;

    /**
     * Built for the first in-range device found in update mode. While it is non-null, no further
     * upgrade prompt is built.
     */
    Dialog deviceUpgradeTipDialog;
    /**
     * When true, onScanPrepare starts the dot frame animation. Refresh and declining the upgrade
     * prompt both set it back to true.
     */
    private boolean isShowAnimation = true;
    private ScanAdapter adapter;
    private AnimationDrawable animation = null;
    /**
     * Set when the user declines the upgrade prompt. This stops showList from offering the prompt
     * again on this screen.
     */
    private boolean isCancelUpgrade = false;

    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 3;

    /**
     * Runs the re-scan timer and the delayed post-bind steps. onScanPrepare and onDestroy remove
     * pending re-scan posts.
     */
    private Handler mHandler = new Handler();
    /**
     * Address of the device being bound. It is captured in bindDevice and passed to the
     * permissions screen in jumpActivity.
     */
    private String mDeviceAddr = "";
    private AlertDialog bindDialog;

    @Override
    public void initData() {

        // The right-hand title item opens WebViewActivity with argument 3. It stays invisible
        // until a scan fails; noFindDevice then reveals it and may anchor the first-time guide to
        // it.
        CommonTitleBarUtil.addMiddleAndRightText(mActivity,
                getString(R.string.add_device),
                getString(R.string.help), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startActivity(mActivity, 3);
                    }
                });
        mTitleLayoutRight = CommonTitleBarUtil.getTitleLayoutRight(mActivity);
        mTitleLayoutRight.setVisibility(View.INVISIBLE);
        CommonTitleBarUtil.getTitleLayoutLeft(mActivity).setVisibility(View.INVISIBLE);
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));

        adapter = new ScanAdapter(this);
        lvDevice.setAdapter(adapter);
        // A tapped row is connected only when Bluetooth is on. Otherwise isOpenBluetooth shows the
        // enable dialog and the tap does nothing more.
        lvDevice.setOnItemClickListener((parent, view, position, id) -> {
            BLEDevice entity = (BLEDevice) parent.getItemAtPosition(position);
            if (isOpenBluetooth()) {
                mPersenter.connect(entity);
            }
        });

        startScanBle();

        // btn_bind and btn_refresh reach onClick through these listeners, while tv_scan_qcode is
        // wired through the binder.
        btnBind.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Each condition must pass before the next one is checked. Bluetooth off shows the enable
     * dialog, a missing fine-location permission goes to checkLocationPermission, and location
     * services off go to checkFineGpsState. Only when all three pass does the presenter scan. Once
     * permission is found granted, a leftover permission dialog is dismissed.
     */
    private void startScanBle() {
        if (isOpenBluetooth()) {
            if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                checkLocationPermission(this);
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                if (!AppUtil.isFineGpsOpen(this)) {
                    checkFineGpsState();
                } else {
                    mPersenter.startScanBle();
                }
            }
        }
    }

    /**
     * Shows the open-location dialog, reusing one instance across calls. On API 23 and above, the
     * first call builds it with callbacks that both show the failure state, and the second block
     * then finds it already built and shows it if hidden. On later calls at that level, the first
     * block dismisses and re-shows it. Below API 23 only the second block builds the dialog, and
     * its confirm callback also sets isOpenGpsSetting, so onResume dismisses the dialog on return.
     */
    public void checkFineGpsState() {
        if (PhoneInfoUtil.getSystemVersion() >= 23) {//6.0以上
            if (mOpenGpsDialog == null) {
                mOpenGpsDialog = DialogUtil.showOpenGpsDialog(mActivity, new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        noFindDevice();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        noFindDevice();
                    }
                });
            } else {
                mOpenGpsDialog.dismiss();
                mOpenGpsDialog.show();
            }
        }


        if (mOpenGpsDialog == null) {
            mOpenGpsDialog = DialogUtil.showOpenGpsDialog(mActivity, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    isOpenGpsSetting = true;
                    noFindDevice();
                }

                @Override
                public void onFaild(HttpException e) {

                }
            });
        } else {
            if (!mOpenGpsDialog.isShowing()) {
                mOpenGpsDialog.show();
            }
        }
    }

    /**
     * Needs Bluetooth on and a chosen device in the adapter, which connecting sets; without either
     * it returns with no effect. Both buttons are disabled while binding runs. bindFail re-enables
     * refresh, and noFindDevice re-enables both.
     */
    private void bindDevice() {
        if (!isOpenBluetooth()) return;
        if (adapter.checkDevice == null) return;
        btnBind.setEnabled(false);
        btnRefresh.setEnabled(false);
        adapter.notifyDataSetChanged();
        mDeviceAddr = adapter.checkDevice.mDeviceAddress;
        BasicInfo info = LocalDataManager.getBasicInfo();
        // If bind authorisation is supported, or for one specific device id and firmware pair, a
        // bind dialog is shown instead of the progress overlay. bindAutoProgress writes its
        // countdown and bindComplete dismisses it.
        if (BleSdkWrapper.getSupportFunctionInfo().BindAuth
                || (info != null
                && info.deivceId == 17
                && info.firmwareVersion == 44)
                ) {
            bindDialog = DialogUtil.showBindDialog(this);
            if (info != null) {
                // For these four device ids, the dialog's tip text is replaced with the longer
                // explanation.
                if (info.deivceId == 650
                        || info.deivceId == 5597
                        || info.deivceId == 652
                        || info.deivceId == 5598) {
                    //增加配对长度显示说明
                    TextView tvBindTips = bindDialog.findViewById(R.id.tvBindTips);
                    tvBindTips.setText(R.string.bind_tips_long);
                }
            }
        } else {
            scanDeviceProgress.setVisibility(View.VISIBLE);
        }
        // The result of the bind arrives later in bindComplete.
        mPersenter.bindDevice();
    }

    /**
     * Counts connection failures since the last success; connectSuccsee resets it to zero.
     */
    private int mConnectFailedCount = 0;

    /**
     * Every third failure in a row shows the timeout tip: counts 3 and 6 do, while 1, 2, 4 and 5
     * do not. Each failure also restarts the scan through the same checks as startScanBle.
     */
    private void connFail() {
        mConnectFailedCount++;
        if (mConnectFailedCount % 3 == 0) {
            showTips();
        }
        LogUtil.d("connFail");
        startScanBle();
    }

    /**
     * Built once and reused. Its only button dismisses it, and the show is skipped while it is
     * already visible.
     */
    private void showTips() {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.device_connect_timeout)
                    .setMessage(R.string.device_connect_tip)
                    .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCommonDialog.dismiss();
                        }
                    }).create();
        }

        if (!mCommonDialog.isShowing()) {
            mCommonDialog.show();
        }
    }

    /**
     * Resets the screen to its scanning state before each scan. It clears the list and selection,
     * hides the result views and buttons, and cancels pending re-scan posts so hasFindOne and
     * isDelay start fresh. It does nothing while Bluetooth is off or while the first-time guide
     * popup is up.
     */
    @Override
    public void onScanPrepare() {
        if (!isOpenBluetooth()) {
            return;
        }

        if (popupWindowHelper.isShowPop()) {
            return;
        }

        // The drawable is set again each time so that getDrawable returns an AnimationDrawable to
        // start.
        if (isShowAnimation) {
            scanDeviceDot.setImageResource(R.drawable.scan_dot);
            animation = (AnimationDrawable) scanDeviceDot.getDrawable();
            animation.start();
        }

        mTitleLayoutRight.setVisibility(View.INVISIBLE);
        adapter.clear();
        adapter.checkDevice = null;
        adapter.notifyDataSetChanged();
        scanTitleTv.setText(R.string.search_device_str);
        startScanDevice.setVisibility(View.VISIBLE);
        scanFailIv.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.GONE);
        scanDeviceProgress.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        btnBind.setVisibility(View.GONE);
        hasFindOne = false;
        isDelay = false;
        mHandler.removeCallbacks(mReScanRunnable);
    }

    @Override
    public void onFindOne(BLEDevice entity) {
        showList(entity);
    }

    /**
     * Only an empty list counts as a failure; if devices were found, the list stays as it is.
     */
    @Override
    public void scanFinished() {
        if (adapter.getCount() == 0) {
            noFindDevice();
        }
    }

    @Override
    public void onNeedBluetoothPermission() {
        checkLocationPermission(this);
        noFindDevice();
    }

    /**
     * Retries the scan once Bluetooth is on. If Bluetooth is still off, isOpenBluetooth shows the
     * enable dialog and the failure state is shown as well.
     */
    @Override
    public void onNeedOpenBluetooth() {
        if (isOpenBluetooth()) {
            mPersenter.startScanBle();
        } else {
            noFindDevice();
        }
    }

    @Override
    public void onNeedOpenGPS() {
        if (adapter.getCount() == 0) {
            noFindDevice();
        }
    }

    /**
     * If permission is granted, it sets the persisted isRequestGpsFailed flag and returns.
     * Otherwise, when that flag is set (a denial in onRequestPermissionsResult also sets it), an
     * explanatory dialog offering the app settings is shown instead of the system prompt. When the
     * flag is unset, the system permission request is made and answered in
     * onRequestPermissionsResult.
     */
    public void checkLocationPermission(Activity activity) {
        if (checkSelfPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            SPUtils.put("isRequestGpsFailed", true);
            return;
        }

        if ((boolean) SPUtils.get("isRequestGpsFailed", false)) {
            if (permissionDialog == null) {
                permissionDialog = new CommonDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(R.string.access_fine_location)
                        .setMessageTextColor(R.color.tips_grey_color)
                        .setLeftTextColor(R.color.tips_grey_color)
                        .setRightTextColor(R.color.tips_blue_color)
                        .setLeftButton(R.string.cancel, (dialog, which) -> {
                            // Both buttons move the screen to the failure state; confirm also
                            // opens the app's settings page.
                            noFindDevice(true);
                        })
                        .setRightButton(R.string.sure, (dialog, which) -> {
                            noFindDevice(true);
                            AppUtil.jumpSetting(activity);
                        })
                        .create();
            }
            permissionDialog.show();
        } else {
            requestPermissions(REQUEST_CODE_ACCESS_FINE_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void onNeedOpenLocation() {
        checkLocationPermission(this);
    }

    /**
     * Marks the tapped device as chosen and puts the adapter into its connecting state. The bind
     * button is enabled but kept invisible until connectSuccsee shows it.
     */
    @Override
    public void connecting(BLEDevice entity) {
        adapter.checkDevice = entity;
        adapter.notifyDataSetChanged();
        btnBind.setEnabled(true);
        btnBind.setVisibility(View.INVISIBLE);
        adapter.setConnecting(true);
    }

    @Override
    public void connectComplete(boolean result) {
        if (result) {
            connectSuccsee();
        } else {
            connFail();
        }
    }

    /**
     * Any open bind dialog is closed first so the result dialog does not stack on top of it.
     */
    @Override
    public void bindComplete(boolean result) {
        if (bindDialog != null && bindDialog.isShowing()) bindDialog.dismiss();
        if (result) {
            bindSuccess();
        } else {
            bindFail();
        }
    }

    /**
     * Writes the countdown into the bind dialog, so 12 becomes "12S". It does nothing when no bind
     * dialog was opened.
     */
    @Override
    public void bindAutoProgress(int time) {
        if(bindDialog == null) return;
        TextView tvTime = bindDialog.findViewById(R.id.tvTime);
        tvTime.setText(time + "S");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan;
    }

    /**
     * 显示引导popupWindow
     */
    PopupWindowHelper popupWindowHelper = new PopupWindowHelper();

    /**
     * Shows the first-time guide: a highlight at the centre of the given layout and a tip at its
     * lower-right corner, with layoutScan as a backdrop. The on-screen coordinates overwrite the
     * in-window ones written first. For example, a layout at (600, 40) sized 100 by 50 puts the
     * highlight at (650, 65) and the tip at (700, 90). isFirstScanFail is cleared so noFindDevice
     * shows the guide only once; on any exception the backdrop is hidden instead.
     */
    private void showPopWindow(LinearLayout layout) {

        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }

            createHighLightPop();

            createTipsPop();

            int[] location = new int[2];
            layout.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

            //获取在整个屏幕内的绝对坐标
            layout.getLocationOnScreen(location);


            /**
             *   显示高亮浮窗
             */
            popupWindowHelper.showAtLocationHighLightPop(layout,
                    location[0] + layout.getWidth() / 2,
                    location[1] + layout.getHeight() / 2);

            SPUtils.put("isFirstScanFail", false);
            /**
             *    显示提示浮窗
             */
            popupWindowHelper.showAtLocationTipsPop(
                    layout,
                    location[0] + layout.getWidth(),
                    location[1] + layout.getHeight());

            layoutScan.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
            layoutScan.setVisibility(View.GONE);
        }


    }

    /**
     * Each popup's callback hides the backdrop and dismisses the other popup, so closing one
     * closes both.
     */
    private void createTipsPop() {

        popupWindowHelper.initTipsPop(this, () -> {
            layoutScan.setVisibility(View.GONE);
            popupWindowHelper.dismissHighLightPop();
        });
    }

    private void createHighLightPop() {
        popupWindowHelper.initHighLightPop(this, () -> {
            layoutScan.setVisibility(View.GONE);
            popupWindowHelper.dismissTipsPop();
        });
    }

    /**
     * When Bluetooth is off, it also shows the enable dialog before returning false.
     */
    private boolean isOpenBluetooth() {
        if (!BleHelper.isBluetoothOpen()) {
            showBleEnableDialog(mActivity);
            return false;
        }
        return true;
    }

    private Dialog bleEnabledialog;

    /**
     * Built once and reused. Cancel shows the failure state. Confirm tries to switch Bluetooth on.
     * If that works and Bluetooth reports on, setBleOnNeedScan(true) is passed to the presenter.
     * If Bluetooth does not yet report on, the activity-based request is made. If the attempt
     * fails, the system Bluetooth settings open and the failure state is shown.
     */
    private void showBleEnableDialog(final Context context) {
        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noFindDevice();
                        }
                    })
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BleHelper.openBLE()) {
                                if (BleHelper.isBluetoothOpen()) {
                                    mPersenter.setBleOnNeedScan(true);
                                } else {
                                    BleHelper.openBLE(ScanDeviceActivity.this);
                                }
                            } else {
                                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                                noFindDevice();
                            }
                        }
                    })
                    .create();
        }
        if (bleEnabledialog.isShowing()) {
            return;
        }
        bleEnabledialog.show();
    }

    private LinearLayout mTitleLayoutRight;
    private static final int REQUEST_CODE_QCODE = 4;

    /**
     * Request 101 resumes the scan if Bluetooth is now on and otherwise shows the failure state.
     * Returning from the QR-code screen restarts the scan whatever its result, and the returned
     * intent is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (BleHelper.isBluetoothOpen()) {
                startScanBle();
            } else {
                noFindDevice();
            }
        } else if (requestCode == REQUEST_CODE_QCODE) {
            startScanBle();
        }
    }

    /**
     * Refresh re-enables the dot animation before scanning again.
     */
    @Override
    @OnClick(R.id.tv_scan_qcode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                bindDevice();
                break;
            case R.id.btn_refresh:
                isShowAnimation = true;
                startScanBle();
                break;
            case R.id.tv_scan_qcode:
                startActivityForResult(ScanZxingActivity.class, REQUEST_CODE_QCODE);
                break;
        }
    }

    /**
     * Clears the failure count and shows the bind button for the connected device.
     */
    public void connectSuccsee() {
        mConnectFailedCount = 0;
        LogUtil.d("connectSuccsee");
        btnBind.setVisibility(View.VISIBLE);
        adapter.setConnecting(false);
    }

    /**
     * On first launch, a chosen device whose name contains "Pom2222" goes to the permissions
     * screen when the contacts or phone-state permission is missing or notifications are off.
     * Every other first-launch case goes to the personal-info screen. After first launch, the home
     * screen is opened and refreshed.
     */
    private void jumpActivity() {
        closeDialog(bandResultDialog);
        if ((boolean) SPUtils.get("first_start_app", true)) {
            if (adapter.checkDevice != null && adapter.checkDevice.mDeviceName != null && adapter.checkDevice.mDeviceName.contains("Pom2222")
                    && (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE) || !AppUtil.isNotificationEnabled(this))) {
                PermissionsSettingActivity.startActivity(this, mDeviceAddr);
                finish();
            } else {
                startActivityAndSelfFinish(PersonInfoActivity.class);
            }
        } else {
            MainActivity.startActivityAndRefresh(this);
            finish();
        }
    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog permissionDialog;


    private CommonDialog mCommonDialog;

    /**
     * On a grant, the scan proceeds after the location-services check. On a denial, or when the
     * grant results are empty, the flag that makes checkLocationPermission use its own dialog next
     * time is saved and the failure state is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE_ACCESS_FINE_LOCATION == requestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setBaiduStat("A8", "定位权限允许");
                if (!AppUtil.isFineGpsOpen(this)) {
                    checkFineGpsState();
                } else {
                    mPersenter.startScanBle();
                }
            } else {
                SPUtils.put("isRequestGpsFailed", true);
                setBaiduStat("A9", "定位权限拒绝");
                noFindDevice();
            }
        }
    }

    /**
     * Records the bind time under LAST_SYS_TIME, shows the success dialog, and after 500 ms calls
     * jumpActivity, which closes that dialog and leaves the screen.
     */
    public void bindSuccess() {
        adapter.notifyDataSetChanged();
        scanDeviceProgress.setVisibility(View.INVISIBLE);
        SPUtils.put("LAST_SYS_TIME", System.currentTimeMillis());
        DebugLog.d("bindSuccess()    xyz : " + TimeUtil.timeStamp2Date(System.currentTimeMillis()));
        showBandResultDialog(R.string.bind_success);
        mHandler.postDelayed(() -> {
            jumpActivity();
        }, 500);
    }

    /**
     * Returns the screen to an empty list with refresh enabled and the bind button hidden. The
     * failure dialog is closed after 1000 ms.
     */
    public void bindFail() {
        showBandResultDialog(R.string.bind_failed);
        adapter.clear();
        scanDeviceProgress.setVisibility(View.GONE);
        if (animation != null && animation.isRunning()) animation.stop();
        startScanDevice.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.select_device_str);
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        btnRefresh.setEnabled(true);
        lvDevice.setEnabled(true);
        adapter.checkDevice = null;
        adapter.notifyDataSetChanged();
        mHandler.postDelayed(() -> {
            closeDialog(bandResultDialog);
        }, 1000);
    }

    private Dialog bandResultDialog = null;

    /**
     * Without BindAuth, any open result dialog is closed and a new one is built for the given
     * text. With BindAuth, any
     * open bind or result dialog is replaced by a new success or timeout dialog.
     */
    private void showBandResultDialog(int resId) {
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth) {
            closeDialog(bandResultDialog);
            bandResultDialog = DialogUtil.showBoundResultDialog(mActivity, resId, 0.0f, false);
        } else {
            if (bindDialog != null && bindDialog.isShowing()) {
                bindDialog.dismiss();
                bindDialog = null;
            }
            if (bandResultDialog != null && bandResultDialog.isShowing()) {
                bandResultDialog.dismiss();
                bandResultDialog = null;
            }
            if (resId == R.string.bind_success) {
                bandResultDialog = DialogUtil.showBindOkDialog(this);
            } else {
                bandResultDialog = DialogUtil.showBindOverTimeDialog(this);
            }
        }
        // The dialog is shown here only if the helper left it hidden.
        if (!bandResultDialog.isShowing())
            bandResultDialog.show();
    }

    /**
     * Set when the user confirms the open-location dialog from the second block of
     * checkFineGpsState. onResume then dismisses that dialog when the user returns.
     */
    private boolean isOpenGpsSetting = false;
    private Dialog mOpenGpsDialog;

    /**
     * hasFindOne marks that this scan has found a device. isDelay is set once the re-scan runnable
     * has fired, and after that new finds switch to the list view at once.
     */
    private boolean hasFindOne = false;
    private boolean isDelay = false;

    @Override
    protected void onResume() {
        if (isOpenGpsSetting && mOpenGpsDialog != null) {
            if (mOpenGpsDialog.isShowing()) {
                mOpenGpsDialog.dismiss();
            }
        }
        super.onResume();
    }

    /**
     * Every find posts mReScanRunnable again with a 1200 ms delay. Until it has fired, isDelay is
     * false and the scanning view stays up; after that, each new find switches to the list view at
     * once.
     */
    private void showList(BLEDevice entity) {

        if (isDelay) {
            if (animation != null) {
                animation.stop();
            }

            startScanDevice.setVisibility(View.GONE);
            afterScanDevice.setVisibility(View.VISIBLE);
            btnBind.setVisibility(View.INVISIBLE);
            scanTitleTv.setText(R.string.select_device_str);
        }

        hasFindOne = true;
        mHandler.postDelayed(mReScanRunnable, 1200);


        // Duplicates are skipped using BLEDevice equality, then the list is re-sorted by its
        // natural order. If sorting fails, the error is logged to the bug file and the unsorted
        // list is kept.
        if (!adapter.getEntities().contains(entity)) {
            adapter.setAdapterData(entity);
        }
        try {
            Collections.sort(adapter.getEntities());
        } catch (Exception e) {
            LogUtil.dAndSave("设备列表排序错误:", Constants.BUG_PATH);
            LogUtil.dAndSave(e.toString(), Constants.BUG_PATH);
        }
        adapter.notifyDataSetChanged();

        // Seeing the last-connected device outside update mode clears the persisted DFU_MODEL
        // flag.
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        String address = device != null ? device.mDeviceAddress : null;
        if (entity.mDeviceAddress.equals(address) && !entity.mIsInDfuMode) {
            SPUtils.put("DFU_MODEL", false);
        }

        // Offers to continue an interrupted update only if the device is in update mode, the user
        // has not declined, and the signal is stronger than -75. For example, -60 passes and -80
        // does not.
        if (entity.mIsInDfuMode && !isCancelUpgrade && entity.mRssi > -75) {
            showDeviceUpgradeDialog(entity.mDeviceId, entity.mDeviceAddress, entity.mDeviceName);
        }
    }

    /**
     * "No" sets isCancelUpgrade but leaves the field set, so no further prompt is built. "Yes"
     * stops scanning, clears the field and opens the update screen for that device.
     */
    private void showDeviceUpgradeDialog(int deviceId, String address, String deviceName) {
        if (deviceUpgradeTipDialog != null) {
            return;
        }

        deviceUpgradeTipDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(R.string.otaContinueUpgrade)
                .setLeftTextColor(R.color.color_4b4b4b)
                .setRightTextColor(R.color.color_30B0FB)
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScanDeviceActivity.this.isCancelUpgrade = true;
                        ScanDeviceActivity.this.isShowAnimation = true;

                    }
                })
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mPersenter.stopScanDevice();
                                    ScanDeviceActivity.this.deviceUpgradeTipDialog = null;
                                    DeviceUpdateActivity.startActivity(mActivity, deviceId, address, deviceName);
                                }
                            });
                        }
                    }
                }).create();

        deviceUpgradeTipDialog.show();
    }

    /**
     * Removing pending re-scan posts stops the runnable from touching views after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mReScanRunnable);
    }

    /**
     * Runs 1200 ms after a find. The refresh button is shown whenever the list is non-empty. If
     * this scan found a device, the list view replaces the scanning view, with the bind button
     * hidden until a connection succeeds. isDelay is then set so showList updates the views
     * directly.
     */
    private Runnable mReScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter.getEntities() != null && adapter.getEntities().size() != 0) {
                btnRefresh.setVisibility(View.VISIBLE);
            }
            if (hasFindOne && btnRefresh != null) {
                btnRefresh.setVisibility(View.VISIBLE);
                startScanDevice.setVisibility(View.GONE);
                afterScanDevice.setVisibility(View.VISIBLE);
                scanTitleTv.setText(R.string.select_device_str);
                btnBind.setVisibility(View.INVISIBLE);
            }
            isDelay = true;
        }
    };

    private void noFindDevice() {
        noFindDevice(true);
    }

    /**
     * Posts to the UI thread so presenter and dialog callbacks can call it from any thread. It
     * stops the animation, reveals the title item and shows the guide on the first failure, sets
     * the dot to its failed image, and shows the failure title with both buttons enabled.
     */
    private void noFindDevice(boolean showScanFailIv) {
        runOnUiThread(() -> {
            if (animation != null) {
                animation.stop();
            }
            mTitleLayoutRight.setVisibility(View.VISIBLE);

            if ((boolean) SPUtils.get("isFirstScanFail", true)) {
                showPopWindow(mTitleLayoutRight);
            }

            scanDeviceDot.setImageResource(R.drawable.scan_dot7);
            startScanDevice.setVisibility(View.VISIBLE);
            afterScanDevice.setVisibility(View.GONE);
            btnRefresh.setEnabled(true);
            btnBind.setEnabled(true);
            hasFindOne = false;
            btnRefresh.setVisibility(View.VISIBLE);
            btnBind.setVisibility(View.GONE);
            scanFailIv.setVisibility(View.VISIBLE);
            scanTitleTv.setText(R.string.scan_fail_str);
        });
    }
}
