/*
 * Sits between the update screen and FirmwareUpdatePresenter. It passes update requests and
 * by-device lookups down, and relays that presenter's callbacks to the attached IUpdateView. The
 * two listeners are registered in attachView and removed in detachView, and each relay checks
 * isAttachView first, so callbacks arriving without a view are dropped. setUpdateInfo has to run
 * before update(), since it stores the info that update passes down and sets the download file
 * path.
 */
package com.vallelia.hama.module.device;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;
import com.vallelia.hama.common.ble.FirmwareUpdatePresenter;

public class DeviceUpdatePresenter extends BasePresenter<IUpdateView> {

    /**
     * Does the actual download and device update; this class only configures it and listens to it.
     */
    FirmwareUpdatePresenter updatePresenter = new FirmwareUpdatePresenter();

    /**
     * 下载文件路径
     */
    public String filePath;

    private DeviceUpdateInfo updateInfo;

    /**
     * Builds the path as FILE_PATH + "update_" + id + "_" + version + extension. For example, id
     * 7, version 12 and a url containing ".zip" give FILE_PATH + "update_7_12.zip"; any other or
     * empty url gets ".bin". The result is passed down to FirmwareUpdatePresenter.
     */
    public void setUpdateInfo(DeviceUpdateInfo info) {
        updateInfo = info;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.FILE_PATH);
        stringBuffer.append("update_");
        stringBuffer.append(updateInfo.getId());
        stringBuffer.append("_");
        stringBuffer.append(info.version);
        if (info != null && !StringUtil.isEmpty(info.url) && info.url.contains(".zip")) {
            stringBuffer.append(".zip");
        } else {
            stringBuffer.append(".bin");
        }
        filePath = stringBuffer.toString();
        LogUtil.d("filePath --- " + filePath);
        updatePresenter.setFilePath(filePath);
    }

    @Override
    public void attachView(IUpdateView view) {
        super.attachView(view);

        updatePresenter.setDeviceUpdateListener(deviceUpdateListener);
        updatePresenter.setIGetDeviceUpdateInfoListener(getDeviceUpdateInfoListener);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Resources are closed before the listeners are cleared, so callbacks raised while closing
        // can still be relayed.
        updatePresenter.closeResource();
        updatePresenter.setDeviceUpdateListener(null);
        updatePresenter.setIGetDeviceUpdateInfoListener(null);
    }

    /**
     * 更新
     */
    public void update() {
        updatePresenter.update(updateInfo);
    }

    /**
     * 获取设备更新信息
     *
     * @param deviceId
     * @param address
     */
    public void getUpdateInfo(int deviceId, String address) {
        // Switches the firmware presenter into DFU mode for this device; the result comes back
        // through getDeviceUpdateInfoListener.
        updatePresenter.setIsDfuMode(true);
        updatePresenter.setDeviceId(deviceId);
        updatePresenter.setDeviceAdd(address);
        updatePresenter.getDeviceUpdateInfoByDeviceId();
    }

    public boolean isUpdating() {
        return updatePresenter.isUpdating();
    }

    FirmwareUpdatePresenter.IDeviceUpdateListener deviceUpdateListener = new FirmwareUpdatePresenter.IDeviceUpdateListener() {
        @Override
        public void updateFailed(int code, String text) {
            if (isAttachView()) {
                mWeak.get().updateFailed(code, text);
            }
        }


        @Override
        public void updateProgressBar(int progress, boolean notify) {
            if (isAttachView()) {
                // When notify is true the view updates the widgets at once. When it is false the
                // value goes to synProgress, which ignores it unless the view is updating.
                if (notify) {
                    mWeak.get().updateProgressBar(progress);
                } else {
                    mWeak.get().synProgress(progress);
                }
            }
        }

        @Override
        public void updateSuccess() {
            if (isAttachView()) {
                mWeak.get().updateSuccess();
            }
            // The DFU_MODEL flag in SPUtils is cleared even when no view is attached, since it is
            // stored outside the view.
            SPUtils.put("DFU_MODEL", false);
        }

        @Override
        public void retry(int t) {
            if (isAttachView()) {
                mWeak.get().retry(t);
            }
        }

        @Override
        public void prepare() {
            if (isAttachView()) {
                mWeak.get().prepare();
            }
        }

        @Override
        public void successAndNeedToPromptUser() {
            if (isAttachView()) {
                mWeak.get().successAndNeedToPromptUser();
            }
            SPUtils.put("DFU_MODEL", false);
        }
    };

    FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener getDeviceUpdateInfoListener = new FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener() {
        @Override
        public void getUpdateDeviceInfo(DeviceUpdateInfo info) {
            // The info and file path are stored before the view is told, so a later tap on the
            // update button finds them ready.
            setUpdateInfo(info);
            if (isAttachView()) {
                mWeak.get().getUpdateDeviceInfo(info);
            }
        }

        @Override
        public void getUpdateDeviceFaild() {
            if (isAttachView()) {
                // A failed lookup reaches the view as null info.
                mWeak.get().getUpdateDeviceInfo(null);
            }
        }
    };


    public void onDestroy() {
        updatePresenter.onDestroy();
    }
}
