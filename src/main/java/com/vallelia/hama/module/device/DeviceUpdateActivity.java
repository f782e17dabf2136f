/*
 * Shows the firmware update screen for a Bluetooth device and drives the update through
 * DeviceUpdatePresenter. It starts either with a DeviceUpdateInfo passed in the intent, which
 * fills the screen at once, or with a device id, address and name, in which case the presenter
 * fetches the info and calls back getUpdateDeviceInfo. The update button stays disabled until the
 * info is shown and storage-write permission is held. Pressing the button, or a forced update,
 * calls update(); the presenter then reports back through the prepare, retry, progress, success
 * and failure callbacks, which set the widgets. The isUpdating flag, together with the presenter's
 * own flag, blocks leaving the screen while an update runs.
 */
package com.vallelia.hama.module.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;
import com.vallelia.hama.common.bean.OtaEvent;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.EventBusHelper;

public class DeviceUpdateActivity extends BaseActivity<DeviceUpdatePresenter> implements IUpdateView, View.OnClickListener {

    /**
     * These keys are written by the four-argument startActivity. initData chooses its path only by
     * whether DEVIC_INFO_KEY is present, and reads the id, address and name keys in the other
     * branch.
     */
    public static final String DFU_MODE_KEY = "isDfuMode";
    public static final String DEVICEID_KEY = "deviceId";
    public static final String DEVICEADDR_KEY = "deviceAddr";
    public static final String DEVICENAME_KEY = "deviceName";

    @Bind(R.id.update_btn)
    TextView mUpdateBtn;
    @Bind(R.id.tv_new_version_title)
    TextView mTvTitle;
    @Bind(R.id.iv_new_version)
    ImageView mIvUpdate; //最上方的图标
    @Bind(R.id.layout_top)
    LinearLayout mLayoutTop; //最上方布局,占屏幕高度的1/3
    @Bind(R.id.tv_new_version)
    TextView mNewVersionTv; //版本名称
    @Bind(R.id.tv_update_content)
    TextView mUpdateContentTv; //更新内容说明
    @Bind(R.id.iv_update_pb)
    ImageView mIvPb; //升级进度图标
    @Bind(R.id.layout_update_button)
    RelativeLayout mLayoutUpdate; //中部布局 进度条,开始升级按钮
    @Bind(R.id.tv_update_progress)
    TextView mUpdateProgressTv; //升级进度 如:50%
    @Bind(R.id.update_progress_pb)
    ProgressBar mUpdateProgressPb; //升级进度条
    @Bind(R.id.update_surplus_ll)
    LinearLayout mUpdateSurplusLl;

    /**
     * Request code matched in requestPermissionsSuccess to re-enable the update button once
     * storage permission is granted.
     */
    private static int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 2;

    private Activity activity;
    private Resources res;
    private DeviceUpdateInfo updateInfo = null;
    private int deviceId;
    private String deviceAddr;
    private String deviceName;
    /**
     * Set true in update() and prepare(), and set false on success, failure or setEnableUpdate.
     * While it is true, back navigation is refused; while it is false, synProgress drops progress.
     */
    private boolean isUpdating = false;
    private boolean downloadFailed = false;

    public static final String DEVIC_INFO_KEY = "deviceInfo";

    /**
     * Entry point used when the update info is already known; initData then fills the screen
     * without a network lookup.
     */
    public static void startActivity(Activity app, DeviceUpdateInfo deviceUpdateInfo) {
        Intent intent = new Intent(app, DeviceUpdateActivity.class);
        intent.putExtra(DEVIC_INFO_KEY, deviceUpdateInfo);
        app.startActivity(intent);
    }


    /**
     * Entry point used when only the device is known; initData asks the presenter to look the
     * update info up by device id and address.
     */
    public static void startActivity(Activity app, int deviceId, String deviceAddr, String deviceName) {
        Intent intent = new Intent(app, DeviceUpdateActivity.class);
        intent.putExtra(DFU_MODE_KEY, true);
        intent.putExtra(DEVICEID_KEY, deviceId);
        intent.putExtra(DEVICEADDR_KEY, deviceAddr);
        intent.putExtra(DEVICENAME_KEY, deviceName);
        app.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_update_new;
    }

    @Override
    public void initViews() {
        // The top area is sized to a third of the screen height. For example, a 1920 px tall
        // display gives it 640 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams linearParams = mLayoutTop.getLayoutParams();
        linearParams.height = dm.heightPixels / 3;
        mLayoutTop.setLayoutParams(linearParams);
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        commonTitleBarHelper.setTitle(R.string.device_update)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either flag alone is enough to block leaving, so the screen cannot be
                        // closed from the moment update() runs until the presenter reports an end.
                        if (mPersenter.isUpdating() || isUpdating) {
                            showToast(R.string.updating_can_not_exit);
                        } else {
                            finish();
                        }
                    }
                });
        downloadFailed = (Boolean) SPUtils.get("downloadFailed", false);
        updateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(DEVIC_INFO_KEY);
        LogUtil.dAndSave("设备信息updateInfo = " + updateInfo, LogPath.DEVICE_UPDATE_PATH);
        // The button starts disabled; setWidgetData or the permission callback enables it only
        // once there is info to act on.
        mLayoutUpdate.setEnabled(false);
        if (updateInfo != null) {
            LogUtil.d("从设备界面跳转过来的升级");
            mPersenter.setUpdateInfo(updateInfo);
            setWidgetData();
        } else {
            // These extras come from the four-argument startActivity. The info arrives later
            // through getUpdateDeviceInfo.
            Bundle extras = getIntent().getExtras();
            deviceId = extras.getInt(DEVICEID_KEY);
            deviceAddr = extras.getString(DEVICEADDR_KEY);
            deviceName = extras.getString(DEVICENAME_KEY);
            mPersenter.getUpdateInfo(deviceId, deviceAddr);
        }
        // In the lookup branch updateInfo is still null here, so initEvent's forced-update check
        // only fires for info passed in the intent.
        initEvent();
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Paired with the request made in setWidgetData, which had disabled the button while the
        // permission was missing.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_CODE) {
            mLayoutUpdate.setEnabled(true);
        }
    }

    /**
     * Fills the version and release notes, stores the version in SPUtils under "update_version",
     * then decides whether the button may be enabled. The notes are taken from info_ch when the
     * locale string contains "zh" (for example "zh_CN") and from info_en otherwise, and are
     * rendered as HTML.
     */
    private void setWidgetData() {
        mNewVersionTv.setText(StringUtil.format(getResources().getString(R.string.update_version), updateInfo.getVersion()));
        SPUtils.put("update_version", String.valueOf(updateInfo.getVersion()));
        mUpdateContentTv.setText(StringUtil.format(getResources().getString(R.string.new_version_detial,
                Html.fromHtml(getResources().getConfiguration().locale.toString().contains("zh") ? updateInfo.info_ch : updateInfo.info_en))));
        if (mPersenter == null) {
            mLayoutUpdate.setEnabled(false);
            return;
        }
        mLayoutUpdate.setEnabled(true);
        // Without write permission the button stays disabled and permission is requested.
        // requestPermissionsSuccess turns the button back on if the user grants it.
        if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            mLayoutUpdate.setEnabled(false);
            requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    public void initEvent() {
        mLayoutUpdate.setOnClickListener(this);
        // A forced update starts immediately, without waiting for a tap.
        if (updateInfo != null && updateInfo.isForceUpdate()) {
            update();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_update_button:
                update();
                break;
            default:
                break;
        }
    }


    /**
     * Returns early with a toast if Bluetooth is off. Otherwise it resets progress to 0%, shows
     * the progress row, disables the button and shows the preparing texts before handing off to
     * the presenter.
     */
    public void update() {
        if (!BleHelper.isBluetoothOpen()) {
            showToast(activity.getString(R.string.fresh_ble_close));
            return;
        }
        mUpdateProgressPb.setProgress(0);
        mUpdateProgressTv.setText("0%");
        mUpdateSurplusLl.setVisibility(View.VISIBLE);
        mLayoutUpdate.setEnabled(false);
        mUpdateBtn.setText(R.string.config_update_file);
        mUpdateContentTv.setText(R.string.update_notice);
        mTvTitle.setText("");
        mIvUpdate.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.icon_update_normal));
        // Set before mPersenter.update() so that the back guard and synProgress already accept the
        // update while the presenter starts.
        isUpdating = true;
        mPersenter.update();

    }

    /**
     * Returns the widgets to the idle state: button enabled, progress row hidden and emptied,
     * spinner stopped and hidden.
     */
    private void setEnableUpdate() {
        mLayoutUpdate.setEnabled(true);
        mUpdateProgressPb.setProgress(0);
        mUpdateProgressTv.setText("");
        mUpdateSurplusLl.setVisibility(View.GONE);
        isUpdating = false;
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
    }

    /**
     * Wrapped in runOnUiThread so the widget changes run on the UI thread whichever thread reports
     * the failure.
     */
    @Override
    public void updateFailed(final int code, final String msg) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isUpdating = false;
                    mLayoutUpdate.setVisibility(View.VISIBLE);
                    mUpdateSurplusLl.setVisibility(View.GONE);
                    // 80010: download limit reached
                    if (code == 80010) {
                        // For this code, dismissing the dialog restores the idle widgets but then
                        // disables the button again, so no retry is offered. Any other code
                        // re-enables the button with the "update again" text.
                        final Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.downloads_reached_limit));
                        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                setEnableUpdate();
                                mLayoutUpdate.setEnabled(false);
                                mUpdateBtn.setText(R.string.start_update);
                            }
                        });
                    } else {
                        showToast(msg);
                        mLayoutUpdate.setEnabled(true);
                        mUpdateBtn.setText(R.string.update_again);
                        mTvTitle.setText(R.string.upgrade_failed);
                        mIvPb.clearAnimation();
                        mIvPb.setVisibility(View.GONE);
                        mUpdateProgressPb.setProgress(0);
                        mIvUpdate.setImageDrawable(getResources().getDrawable(R.drawable.icon_update_failed));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress directly; for example, p = 42 sets the text to "42%" and the bar to 42.
     * At 100 the spinner comes back and the button text switches to the test-result string while
     * the device finishes.
     */
    @Override
    public void updateProgressBar(final int p) {
        mLayoutUpdate.setEnabled(false);
        mUpdateProgressTv.setText(p + "%");
        mUpdateProgressPb.setProgress(p);
        mUpdateBtn.setText(R.string.upgrading);
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
        if (mUpdateSurplusLl.getVisibility() != View.VISIBLE) {
            mUpdateSurplusLl.setVisibility(View.VISIBLE);
        }

        if (p == 100) {
            mIvPb.setVisibility(View.VISIBLE);
            startRotateAnimation(mIvPb);
            mUpdateBtn.setText(R.string.test_result);
        }
    }

    /**
     * Ignored unless isUpdating is true. Otherwise the percentage travels as Message.what to
     * updateHandler, which updates the same widgets as updateProgressBar but leaves the button
     * text and the 100% case alone.
     */
    @Override
    public void synProgress(int p) {
        if (!isUpdating) {
            return;
        }
        DebugLog.d("下载进度===> " + p);
        LogUtil.dAndSave("下载进度===》" + p, LogPath.DEVICE_UPDATE_PATH);
        Message msg = Message.obtain();
        msg.what = p;
        updateHandler.sendMessage(msg);
    }

    /**
     * Hides the progress row and the button, marks the version as latest, posts an OtaEvent with
     * 100, and starts Bluetooth auto-connect.
     */
    @Override
    public void updateSuccess() {
        mUpdateSurplusLl.setVisibility(View.GONE);
        mLayoutUpdate.setVisibility(View.GONE);
        mTvTitle.setText(R.string.upgrade_success);
        mNewVersionTv.setText(R.string.latest_version);
        isUpdating = false;
        EventBusHelper.post(new OtaEvent(100, null));
        BLEManager.autoConnect();
    }

    @Override
    public void prepare() {
        isUpdating = true;
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    /**
     * Ends like updateSuccess, posting the OtaEvent and starting auto-connect at once, but also
     * shows a tips dialog. Dismissing the dialog brings back the idle widgets with the
     * start-update text.
     */
    @Override
    public void successAndNeedToPromptUser() {

        final Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.update_result_tips));
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setEnableUpdate();
                mLayoutUpdate.setVisibility(View.VISIBLE);
                mUpdateBtn.setText(R.string.start_update);
            }
        });
        EventBusHelper.post(new OtaEvent(100, null));
        BLEManager.autoConnect();
    }


    /**
     * Shows the reconnecting text and the spinner, and keeps the button disabled until a later
     * callback changes state.
     */
    @Override
    public void retry(int retry) {
        mUpdateBtn.setText(R.string.reconnecting);
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    /**
     * Spins the view about its own centre from 0 to 359 degrees, so the last frame differs from
     * the first when the turn repeats. Each turn takes 500 ms and repeats until clearAnimation is
     * called.
     */
    private void startRotateAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        RotateAnimation anim = new RotateAnimation(
                0f,
                359f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    /**
     * Returning true consumes the back key, so the activity stays open while either updating flag
     * is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPersenter.isUpdating() || isUpdating) {
                showToast(R.string.updating_can_not_exit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null means the lookup failed. Only the notes are cleared, and the button stays disabled from
     * initData.
     */
    @Override
    public void getUpdateDeviceInfo(DeviceUpdateInfo info) {
        if (info != null) {
            updateInfo = info;
            setWidgetData();
        } else {
            mUpdateContentTv.setText("");
        }
    }

    /**
     * The null check guards the presenter's own cleanup; its onDestroy passes on to
     * FirmwareUpdatePresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.onDestroy();
        }
    }

    /**
     * Bound to the thread that creates the activity, so progress posted by synProgress is applied
     * there in message order.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            mLayoutUpdate.setEnabled(false);
            mUpdateProgressTv.setText(i + "%");
            mUpdateProgressPb.setProgress(i);
            mIvPb.clearAnimation();
            mIvPb.setVisibility(View.GONE);
            if (mUpdateSurplusLl.getVisibility() != View.VISIBLE) {
                mUpdateSurplusLl.setVisibility(View.VISIBLE);
            }
        }
    };
}
