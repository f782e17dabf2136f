/*
 * Scans a QR code with the camera, takes a device MAC from the code's "m" query parameter, and
 * asks the presenter to connect to and bind that device. onResume calls doinit, which either opens
 * the camera at once or waits for surfaceCreated. surfaceCreated first checks the camera
 * permission. initCamera then opens the driver and builds the CaptureActivityHandler, which
 * delivers decodes back through handleDecode. The isScaning flag gates decode handling and is set
 * when initCamera runs. Bind results come back through connectComplete and bindComplete, which
 * show a result dialog and then either move to the next screen or resume scanning.
 */
package com.vallelia.hama.module.bind;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.IntentData;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.dialog.OpenBleDialog;
import com.vallelia.hama.common.zxing.android.CaptureActivityHandler;
import com.vallelia.hama.common.zxing.android.InactivityTimer;
import com.vallelia.hama.common.zxing.android.IntentSource;
import com.vallelia.hama.common.zxing.android.OnScanZxingCallback;
import com.vallelia.hama.common.zxing.camera.CameraManager;
import com.vallelia.hama.customview.ViewfinderView;
import com.vallelia.hama.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.hama.module.home.MainActivity;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Map;

/**
 * 设备绑定，二维码扫描页面
 */

public class ScanZxingActivity extends BaseActivity<ScanDevicePresenter> implements SurfaceHolder.Callback,
        OnScanZxingCallback, IDeviceScanView {
    /**
     * Request code for the camera permission prompt; requestPermissionsSuccess matches it to retry
     * initCamera.
     */
    public static final int CAMERA_PERMISS_REQUEST_CDOE = 110;
    private static final String TAG = ScanZxingActivity.class.getSimpleName();
    @Bind(R.id.view_viewfinder)
    ViewfinderView viewfinderView;
    @Bind(R.id.view_preview)
    SurfaceView surfaceView;
    @Bind(R.id.tv_hand_connect)
    TextView tvHandConnect;
    /**
     * Decides where the manual-connect button leads: true opens ScanDeviceActivity, false returns
     * a cancel result to the caller.
     */
    @IntentData
    boolean isFromDevice = false;//是否从设备扫描页面跳转过来的

    /**
     * Runs the one-second delayed step after a bind result.
     */
    Handler mHandler = new Handler();
    private CameraManager cameraManager;
    private InactivityTimer inactivityTimer;
    /**
     * True once surfaceCreated has run with camera permission. doinit uses it to open the camera
     * directly on resume instead of waiting for the callback. surfaceDestroyed resets it.
     */
    private boolean hasSurface;
    /**
     * Decode loop for the open camera; it is null while the camera is closed, and getHandler
     * exposes it to the zxing code.
     */
    private CaptureActivityHandler handler;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private IntentSource source;
    private Dialog bindDialog;
    private String content;
    /**
     * Set by startTimer inside initCamera; handleDecode and handleFailDecode ignore every result
     * until it is true.
     */
    private boolean isScaning;
    private Dialog bandResultDialog = null;
    private SurfaceHolder surfaceHolder;
    private CountDownTimer timer;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan_zxing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // A closed Bluetooth adapter only triggers a prompt; the camera scan still starts on
        // resume.
        if (!BleHelper.isBluetoothOpen()) {
            new OpenBleDialog().create(this, null, null).show();
        }
    }

    @Override
    public void initData() {
        setTitle(R.string.bind);
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onScanPrepare() {

    }

    @Override
    public void scanFinished() {

    }

    @Override
    public void onFindOne(BLEDevice device) {

    }

    @Override
    public void connecting(BLEDevice device) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every resume, because onPause closes the camera driver and drops the handler.
        doinit();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void scanResult(Object obj) {
        LogUtil.d(obj);
    }

    @Override
    public void onNeedOpenBluetooth() {

    }

    @Override
    public void onNeedBluetoothPermission() {

    }

    @Override
    public void onNeedOpenLocation() {

    }

    @Override
    public void onNeedOpenGPS() {

    }

    private void doinit() {
        // Created lazily, so the same timer and camera manager are reused across pause/resume
        // cycles.
        if (inactivityTimer == null) inactivityTimer = new InactivityTimer(this);
        if (cameraManager == null) cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        // A closed camera means any old handler is stale; nulling it lets initCamera build a fresh
        // one.
        if (!cameraManager.isOpen()) handler = null;
        if (surfaceHolder == null) surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise the surfaceCreated
        // callback opens it later.
        if (hasSurface) initCamera(surfaceHolder);
        else surfaceHolder.addCallback(this);
        inactivityTimer.onResume();
        // Decode settings are reset to null on each resume, so the handler falls back to its own
        // defaults; decodeHints is left as it was.
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // Stops the decode loop before the camera driver is closed, and nulls handler so the next
        // resume creates a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) inactivityTimer.onPause();
        if (cameraManager != null) cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the callback that doinit registered when no surface existed yet.
        if (!hasSurface && surfaceHolder != null) surfaceHolder.removeCallback(this);
    }

    @Override
    protected void onDestroy() {
        // Shuts down the timer that doinit created on resume.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without camera permission, the method asks for it and returns with hasSurface still
        // false; requestPermissionsSuccess then opens the camera on the stored surfaceHolder.
        if (!checkSelfPermission(new String[]{Manifest.permission.CAMERA})) {
            requestPermissions(CAMERA_PERMISS_REQUEST_CDOE, new String[]{Manifest.permission.CAMERA});
            return;
        }
        // Guards against a repeated callback opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With hasSurface false, the next doinit waits for surfaceCreated instead of opening the
        // camera itself.
        hasSurface = false;
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == CAMERA_PERMISS_REQUEST_CDOE) {
            // Uses the surfaceHolder field saved in doinit, not a holder from a callback.
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        LogUtil.d("handleDecode...." + rawResult.getText());
        if (!isScaning) return;
        inactivityTimer.onActivity();
        // A non-null barcode bitmap is treated as a live camera decode; a null one is handled as a
        // failure that toasts and restarts the scan.
        boolean fromLiveScan = (barcode != null);
        if (fromLiveScan) {
            String mac = "";
            content = rawResult.getText();
            try {
                // The code text is URL-decoded and parsed as a URI whose "m" query parameter holds
                // the MAC as bare hex. For example, m=a1b2c3d4e5f6 becomes "A1:B2:C3:D4:E5:F6". A
                // colon follows each pair except the pair starting at index length-2.
                Uri uri = Uri.parse(URLDecoder.decode(content, "UTF-8"));
                String m = uri.getQueryParameter("m");
                StringBuilder builder = new StringBuilder();
                if (m != null) {
                    // group the hex digits in pairs separated by ':'
                    for (int i = 0; i < m.length(); i += 2) {
                        // With an odd-length m, the last substring throws. The catch then leaves
                        // mac as the empty string it started as, because the builder is never
                        // copied into mac.
                        builder.append(m.substring(i, i + 2).toUpperCase());
                        if (i < m.length() - 2) {
                            builder.append(":");
                        }
                    }
                }
                mac = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isValid = Util.isValidMac(mac);
            // An invalid MAC ends the screen with a toast; the scan does not restart.
            if (!isValid) {
                showToast(R.string.invalid_mac_tips);
                finish();
                return;
            }
            // Reuses the binding dialog from an earlier attempt if one is still referenced.
            if (bindDialog == null) {
                bindDialog = DialogUtil.showBindingDialog(this);
            } else {
                bindDialog.show();
            }
            // Stops the viewfinder scanning display while connecting; reStartScan turns it back
            // on.
            viewfinderView.setScaning(false);
            // The outcome returns asynchronously through connectComplete and bindComplete.
            mPersenter.connectAndBind(mac);

        } else {
            handleFailDecode();
            showToast(R.string.scan_qcode_faild_tips);
        }
    }

    public void handleFailDecode() {
        if (!isScaning) return;
        inactivityTimer.onActivity();
        reStartScan();
    }

    private void reStartScan() {
        viewfinderView.setScaning(true);
        // handler is null while the camera is closed, and then only the viewfinder is reset.
        if (handler != null) handler.restartPreviewAndDecode();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A no-op when the camera is already open, so the doinit path and the surfaceCreated path
        // cannot open it twice.
        if (cameraManager.isOpen()) {
            return;
        }
        // isScaning is set before the driver is opened, so it stays true even if opening fails.
        startTimer();
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, this, decodeFormats, decodeHints, characterSet, cameraManager);
            }

        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {

    }

    @OnClick(R.id.tv_hand_connect)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_hand_connect) {
            if (isFromDevice) {
                startActivity(ScanDeviceActivity.class);
                finish();
            } else {
                // Result code 0 equals Activity.RESULT_CANCELED for the caller.
                setResult(0);
                finish();
            }
        }
    }

    protected void startTimer() {
        isScaning = true;
    }

    @Override
    public void connectComplete(boolean result) {
        // Only a failed connect is forwarded; a successful one waits for bindComplete from the
        // presenter.
        if (!result) bindComplete(false);
    }

    @Override
    public void bindComplete(boolean result) {
        // A failed connect arrives twice (presenter and connectComplete); with BindAuth the first
        // one drops bindDialog.
        if (bindDialog != null) bindDialog.dismiss();
        showBandResultDialog(result ? R.string.bind_success : R.string.bind_failed);
        // After one second, success moves on to the next screen, and failure closes the result
        // dialog and resumes scanning.
        mHandler.postDelayed(() -> {
            if (result) jumpActivity();
            else {
                closeDialog(bandResultDialog);
                reStartScan();
            }
        }, 1000);
    }

    @Override
    public void bindAutoProgress(int bindAutoProgress) {

    }

    @Override
    public void productQuery(String type) {

    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void jumpActivity() {
        closeDialog(bandResultDialog);
        // The "first_start_app" preference defaults to true. When it is true, the user goes to
        // PersonInfoActivity; otherwise the main screen is refreshed.
        boolean isFirst = (Boolean) SPUtils.get("first_start_app", Boolean.valueOf(true));
        if (isFirst) {
            startActivityAndSelfFinish(PersonInfoActivity.class);
        } else {
            MainActivity.startActivityAndRefresh(this);
            finish();
        }
    }

    private void showBandResultDialog(int resId) {
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth) {
            // Without BindAuth, any open result dialog is closed and a new one is built for the
            // given text.
            closeDialog(bandResultDialog);
            bandResultDialog = DialogUtil.showBoundResultDialog(mActivity, resId, 0.0f, false);
        } else {
            // With BindAuth, both dialogs are dismissed and nulled first. A success then shows the
            // OK dialog, and any other text shows the timeout dialog.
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
        // Shows the dialog only if the DialogUtil builder has not already shown it.
        if (!bandResultDialog.isShowing())
            bandResultDialog.show();
    }

}
