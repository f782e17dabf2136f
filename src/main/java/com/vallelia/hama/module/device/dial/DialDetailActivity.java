/*
 * Shows one dial and installs it as the watch face. initData registers plateCallBack with
 * BLEManager; for a type-2 dial it also fetches the server details into cloudBean, and the install
 * button stays disabled until they arrive. install either switches to the dial by name at once, or
 * downloads the zip, unpacks the .iwf with DialHelper, transfers it and then switches to it. Every
 * path that gets as far as a switch ends in onSetPlate. The installing flag spans the whole
 * sequence: it blocks a second tap, makes plateCallBack ignore switches this screen did not start,
 * and is reset by failed().
 */
package com.vallelia.hama.module.device.dial;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.IntentData;
import com.vallelia.hama.common.bean.DialBean;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.ble.IOperateCallBackWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.customview.DialProgressView;
import com.vallelia.hama.util.GlideHelper;
import com.vallelia.hama.util.LanguageUtil;

import java.io.File;

/**
 * One dial, shown, then made the watch's face. A built-in dial (type 0, "time_plateN") is only
 * switched to. A market dial (type 2) is looked up on the server by id; its zip is downloaded into
 * DialHelper's folder, its .iwf file sent to the watch and then switched to. Success returns 200,
 * for a market dial with "cloud_dial_name" (the .iwf name) and "cloud_photo_url" (its preview).
 * The install button shows the download's, then the transfer's percentage.
 */
public class DialDetailActivity extends BaseActivity {
    @IntentData
    DialBean dialBean;
    /**
     * Null for a built-in dial and until the server answers; install uses it to choose between a
     * plain switch and a download.
     */
    private DialCloudBean cloudBean;
    private DialProgressView installView;
    private boolean installing;

    /**
     * Stays registered for the activity's whole life and may receive plate results this screen did
     * not ask for, which the installing check filters out.
     */
    private final WatchPlateCallBack.IOperateCallBack plateCallBack = new IOperateCallBackWrapper() {
        @Override
        public void onSetPlate(boolean success) {
            if (!installing) {
                return;
            }
            installing = false;
            if (success) {
                Intent data = new Intent();
                // A built-in dial returns 200 with no extras; a market dial also returns its name
                // and preview for the caller.
                if (cloudBean != null) {
                    data.putExtra("cloud_dial_name", cloudBean.getImageName() + ".iwf");
                    data.putExtra("cloud_photo_url", cloudBean.getImage());
                }
                showToast(R.string.set_success);
                setResult(200, data);
                finish();
            } else {
                failed();
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dial_detail;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.biao_pan_setting);
        ImageView preview = findViewById(R.id.iv_dial_preview);
        TextView name = findViewById(R.id.tv_dial_name);
        installView = findViewById(R.id.dial_install);
        // The label only shows whether this dial is already the current one; tapping still runs a
        // full install.
        installView.setText(dialBean.isSelected() ? R.string.dial_current : R.string.dial_install);
        installView.setOnClickListener(v -> install());
        BLEManager.registerWatchOperateCallBack(plateCallBack);
        // Any type other than 2 is shown from its resource or URL and never gets a cloudBean, so
        // install switches to it by name.
        if (dialBean.getType() != 2) {
            if (dialBean.getResImg() != 0) {
                preview.setImageResource(dialBean.getResImg());
            }
            if (!TextUtils.isEmpty(dialBean.getImgUrl())) {
                GlideHelper.initImageWithFileCache(this, dialBean.getImgUrl(), preview);
            }
            return;
        }
        // Enabled again only in onSuccess; if the request fails, the button stays disabled and
        // only the toast appears.
        installView.setEnabled(false);
        HttpClient.getInstance().getDialByIdOrName(dialBean.getId(), null, new IHttpCallback<DialCloudBean>() {
            @Override
            public void onSuccess(DialCloudBean bean) {
                cloudBean = bean;
                int language = LanguageUtil.getLanguageCode();
                // The language code indexes the name list directly. With three names and code 3
                // nothing is set, and the name from the layout stays.
                if (bean.getDialPlateNames() != null && language < bean.getDialPlateNames().size()) {
                    name.setText(bean.getDialPlateNames().get(language).getName());
                }
                GlideHelper.initImageWithFileCache(DialDetailActivity.this, bean.getImage(), preview);
                installView.setEnabled(true);
            }

            @Override
            public void onFaild(HttpException e) {
                showToast(R.string.fresh_failed);
            }
        });
    }

    private void install() {
        if (installing) {
            return;
        }
        // Checked before installing is set, so a tap while disconnected leaves the screen ready
        // for another try.
        if (!BLEManager.isConnected()) {
            showToast(R.string.disConnected);
            return;
        }
        installing = true;
        if (cloudBean == null) {
            // Built-in dial: only a switch by name, and its result arrives in plateCallBack.
            BLEManager.setWatchPlate(dialBean.getName());
            return;
        }
        File dir = new File(DialHelper.getIdDialPath());
        // Creates the per-device folder if needed, because downFile writes the zip straight into
        // it.
        dir.mkdirs();
        File zip = new File(dir, cloudBean.getImageName() + ".zip");
        HttpClient.getInstance().downFile(cloudBean.getZipUrl(), zip.getAbsolutePath(), new IHttpProgressCallback() {
            @Override
            public void onProgress(int progress) {
                installView.setProgress(progress);
                // A progress of 100 is taken as the end of the download, so unpacking and the
                // transfer start from inside this callback. The same bar then shows the transfer's
                // own percentage.
                if (progress == 100) {
                    sendToWatch(DialHelper.unzipDialFile(zip, dir));
                }
            }

            @Override
            public void onDownloadFileSize(long fileSize) {
            }

            @Override
            public void onError(HttpException httpException) {
                failed();
            }
        });
    }

    private void sendToWatch(File iwf) {
        // Null from DialHelper means the zip held no .iwf or could not be read.
        if (iwf == null) {
            failed();
            return;
        }
        BLEManager.startTranCommonFile(FileTransferConfig.getDefaultTransWatchPlateConfig(iwf.getAbsolutePath(), new IFileTransferListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                installView.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                // The switch uses the transferred file's own name and happens only after the
                // transfer completes; its outcome again comes through plateCallBack.
                BLEManager.setWatchPlate(iwf.getName());
            }

            @Override
            public void onFailed(String reason) {
                failed();
            }
        }));
    }

    /**
     * Every failure path ends here. It clears installing so a new tap is accepted and puts the
     * button back to its empty install state.
     */
    private void failed() {
        installing = false;
        installView.setProgress(0);
        installView.setText(R.string.dial_install);
        showToast(R.string.set_fail);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so the BLE layer keeps no callback into a
        // finished activity.
        BLEManager.unregisterWatchOperateCallBack(plateCallBack);
        super.onDestroy();
    }
}
