/*
 * Lets the user pick a photo as watch wallpaper and push it to the device over BLE while a dial
 * shows progress. After a photo is chosen, onActivityResult previews it and sends command 5500
 * with JSON naming the source and target files. Tapping the progress button then transfers the
 * target file, and the transfer listener posts progress codes to myhandler, which updates the dial
 * on the main thread. isSetWallpapering is set when a transfer starts and cleared only on failure,
 * and while it is set, leaving through the title bar or the back key is refused.
 */
package com.vallelia.hama.module.device.more;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.coorchice.library.SuperTextView;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceResponseCommonCallBack;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.common.bean.MakePhotoBean;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.common.photo.PhotoHelper;
import com.vallelia.hama.customview.WallPaperProgressView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.NormalToast;
import com.vallelia.hama.util.ImageUtil;

import java.io.UnsupportedEncodingException;

public class SwitchWallpaperActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The charset bytetoString uses to decode device payloads.
     */
    private final String CHAR_ENCODE = "UTF-8";
    /**
     * The output path named in the command 5500 request, which is deleted after a successful
     * transfer.
     */
    public static String setPhotoPath = LogPath.WALLPAPER_PATH + "/wallpaper_to_set.png";
    @Bind(R.id.rl_add_wallpaper)
    public RelativeLayout mRl_add_wallpaper;
    @Bind(R.id.wall_dialProgressView)
    WallPaperProgressView mDialProgressView;
    @Bind(R.id.iv_wrist_watch)
    ImageView ivWristWatch;
    SwitchWallpaperActivity mSwitchWallpaperActivity;
    @Bind(R.id.iv_show_wallpaper)
    ImageView show_wallpaper;
    @Bind(R.id.stvProgress)
    SuperTextView mSuperTextView;
    PhotoHelper photoHelper;
    public MakePhotoBean makePhotoBean;
    /**
     * The full-size photo from the last pick. It is saved as the cached wallpaper only after a
     * successful transfer.
     */
    private Bitmap tempBitmap;
    private String jsonStr;
    /**
     * Created once and reused, so repeated 304 messages never stack dialogs.
     */
    private Dialog bleEnabledialog;//蓝牙未开启提示
    /**
     * Passed unchanged as the format of the command 5500 request.
     */
    int format = 5;
    /**
     * Holds the last value read from a handler message: -1 means failure, up to 99 is progress,
     * and above 99 is success.
     */
    int progress = 0;
    private boolean isSetWallpapering = false;
    private DeviceResponseCommonCallBack.ICallBack deviceResponseCallBack;

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        // Message type 304 brings up the Bluetooth prompt.
        if (msg.getType() == 304) {
            showBleEnableDialog();
        }
    }

    private void showBleEnableDialog() {
        if (null == bleEnabledialog) {
            // The dialog has no left button and cannot be cancelled, so the only way out is the
            // confirm button, which finishes the activity.
            bleEnabledialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_ble_msg)
                    .setMessageTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    .setMessageTextColor(R.color.normal_font_color)
                    .setRightTextColor(R.color.normal_font_color)
                    .setLeftButton(null, null)
                    .setRightButton(R.string.sure, (dialogInterface, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        // Returns early if the dialog is already visible, because the same instance is reused.
        if (bleEnabledialog.isShowing()) {
            return;
        }
        bleEnabledialog.show();
    }

    @Override
    public void initViews() {
        mRl_add_wallpaper.setOnClickListener(this);
        mSuperTextView.setOnClickListener(this);
        // If a wallpaper is cached, it is shown, and the dial appears only if the output file is
        // still on disk.
        Bitmap decodeFile = BitmapFactory.decodeFile(CacheHelper.getInstance().getWallPaper());
        if (null != decodeFile) {
            show_wallpaper.setImageBitmap(decodeFile);
            if (FileUtil.fileExists(CacheHelper.getPhotoToWallPaperPath()))
                mDialProgressView.setVisibility(View.VISIBLE);
        } else {
            mDialProgressView.setVisibility(View.GONE);
        }
        //适配小屏幕
        int screenHeight = ScreenUtil.getScreenHeight();
        // Screens under 1980 pixels tall get smaller top margins for the watch image and the add
        // area.
        if (screenHeight < 1980) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWristWatch.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dip2px(25);
            ivWristWatch.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRl_add_wallpaper.getLayoutParams();
            layoutParams1.topMargin = ScreenUtil.dip2px(20);
            mRl_add_wallpaper.setLayoutParams(layoutParams1);
        }

    }


    @Override
    public void initData() {
        mSwitchWallpaperActivity = this;
        commonTitleBarHelper.initLayout(0);
        commonTitleBarHelper.setTitle(R.string.my_wallpaper);
        commonTitleBarHelper.setLeftOnClick(view -> {
                    // Refuses to leave mid-transfer, the same rule onKeyDown applies to the back
                    // key.
                    if (isSetWallpapering) {
                        ToastUtil.showToast(R.string.requesting);
                        return;
                    }
                    finish();
                }
        );
        photoHelper = new PhotoHelper(this);
        deviceResponseCallBack = new DeviceResponseCommonCallBack.ICallBack() {
            @Override
            public void onCallBackJsonData(byte[] serialJson, int cmd, int n) {

                if (cmd == 301) {
                    bytetoString(serialJson);
                } else if (cmd == 117) {
                    bytetoString(serialJson);
                } else if (cmd == 300) {
                    bytetoString(serialJson);
                } else if (cmd == 5500) {
                    bytetoString(serialJson);
                }
            }

            @Override
            public void onCallBackSysEvt(int state, int cmd, int n1, int n2) {

            }
        };
        // Stays registered until onDestroy removes it.
        BLEManager.registerDeviceResponseCommonCallBack(deviceResponseCallBack);


    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_switch_wallpaper;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_wallpaper:
                photoHelper.showWallPaperPhotosDaiglog(this);
                break;
            case R.id.stvProgress:
                // The button is disabled and the dial greyed until the handler reports back. The
                // add area is disabled after the transfer starts. A failure re-enables both, and a
                // success re-enables only the add area.
                mSuperTextView.setClickable(false);
                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_gray_bg));
                // Any running transfer is stopped first, so only one file transfer runs at a time.
                BLEManager.stopTranCommonFile();
                BLEManager.startTranCommonFile(FileTransferConfig.getDefaultTransPictureConfig(CacheHelper.getPhotoToWallPaperPath(), new IFileTransferListener() {
                    @Override
                    public void onStart() {
                        isSetWallpapering = true;
                        Message msg = Message.obtain();
                        // The start is reported as 2, the lowest value the handler displays.
                        msg.arg1 = 2;
                        myhandler.sendMessage(msg);
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (progress == 99) {
                            Log.d("更换壁纸", "99");
                        }
                        Message msg = Message.obtain();
                        msg.arg1 = progress;
                        myhandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("更换壁纸", "更换壁纸成功");
                        Message msg = Message.obtain();
                        // 100 reaches the handler's success branch, as any value above 99 would.
                        msg.arg1 = 100;
                        myhandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed(String arg0) {
                        Log.d("更换壁纸", "更换壁纸失败,返回信息" + arg0);
                        Message msg = Message.obtain();
                        // -1 is the handler's failure code.
                        msg.arg1 = -1;
                        myhandler.sendMessage(msg);
                    }
                }));
                mRl_add_wallpaper.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread, so the listener's messages are applied to the views there. For
     * example, the start message shows 2%, onProgress(1) also shows 2%, 57 shows 57%, and
     * onSuccess sends 100, after which the screen closes one second later.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progress = msg.arg1;
            // On failure the dial is refilled with its default text and both controls are
            // re-enabled, so the user can try again.
            if (progress == -1) {//更换壁纸失败
                isSetWallpapering = false;
                mRl_add_wallpaper.setClickable(true);
                mDialProgressView.setProgress(100);
                mDialProgressView.setText(R.string.dial_set_default);
                mDialProgressView.setTextColor(getResources().getColor(R.color.white));
                mSuperTextView.setClickable(true);
                showToast(R.string.fresh_failed);
            } else if (progress <= 99) {
                // Values from 0 to 2 are all shown as 2%.
                if (progress <= 2) {
                    progress = 2;//最低显示2%
                }
                mDialProgressView.setProgress(progress);
                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_green_bg));
                mDialProgressView.setStrokeColor(getResources().getColor(R.color.wallpaper_green_bg));
            } else if (progress > 99) {//更换成功
                // The flag stays true, so back remains blocked during the one-second delay before
                // finish.
                isSetWallpapering = true;
                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_green_bg));
                mRl_add_wallpaper.setClickable(true);
                mDialProgressView.setText(R.string.fresh_success);
                showToast(R.string.fresh_success);
                // The temporary source file and the output file are deleted once the transfer
                // succeeds.
                FileUtil.deleteFile(CacheHelper.getWallPaperTemp());
                FileUtil.deleteFile(setPhotoPath);
                // This runs only when a photo was picked this session, and it replaces the cached
                // wallpaper that initViews loads.
                if (null != tempBitmap) {
                    FileUtil.deleteFile(CacheHelper.getInstance().getWallPaper());
                    ImageUtil.saveWallPaper(tempBitmap, CacheHelper.getInstance().getWallPaper());
                }

                NormalToast.showToast(getApplicationContext(), getString(R.string.fresh_success), 500);
                 // Sets result code 200 and finishes one second after the toasts.
                 postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(200);
                        finish();
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result leaves the screen unchanged.
        tempBitmap = photoHelper.onActivityResult(requestCode, resultCode, data);
        if (tempBitmap != null) {
            // The 240 by 240 bitmap is only a preview; tempBitmap keeps the full image for saving
            // after success.
            Bitmap dealBitmap = Bitmap.createScaledBitmap(tempBitmap, 240, 240, true);
            show_wallpaper.setImageBitmap(dealBitmap);
            makePhotoBean = new MakePhotoBean();
            makePhotoBean.setFileName(CacheHelper.getWallPaperTemp());
            makePhotoBean.setSaveFileName(setPhotoPath);
            makePhotoBean.setFormat(format);
            jsonStr = GsonUtil.toJson(makePhotoBean);
            // Sends the request JSON with command 5500, naming the temp picture as the source and
            // setPhotoPath as the output, then shows the dial so the transfer can be started.
            BLEManager.sendCustomParaToDevice(5500, jsonStr);
            mDialProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes a device payload as UTF-8. The Java platform always supports UTF-8, so the
     * empty-string fallback is not expected to be reached.
     */
    public String bytetoString(byte[] bit) {
        String jsonData = "";
        try {
            jsonData = new String(bit, CHAR_ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a transfer runs, skipping super keeps the back key from closing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isSetWallpapering) {
            ToastUtil.showToast(R.string.requesting);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The callback is unregistered before teardown so BLEManager stops calling into this
        // activity.
        BLEManager.unregisterDeviceResponseCommonCallBack(deviceResponseCallBack);
        super.onDestroy();
    }
}
