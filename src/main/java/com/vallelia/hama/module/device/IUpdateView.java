/*
 * Callbacks an update flow calls on its screen: two progress values, success with or without a
 * prompt to the user, retries, failure with a code and text, and the device's update info.
 */
package com.vallelia.hama.module.device;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;

/**
 * The firmware update screen, as DeviceUpdatePresenter reports to it.
 */
public interface IUpdateView extends IBaseView {
    void updateFailed(int code, String text);

    void updateProgressBar(int progress);

    void synProgress(int progress);

    void updateSuccess();

    void prepare();

    void successAndNeedToPromptUser();

    void retry(int times);

    void getUpdateDeviceInfo(DeviceUpdateInfo info);
}
