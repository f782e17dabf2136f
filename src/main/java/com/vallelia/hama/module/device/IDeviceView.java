/*
 * Callbacks a device screen implements to receive device data, update information and the outcome
 * of unbinding.
 */
package com.vallelia.hama.module.device;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DeviceBean;
import com.vallelia.hama.common.bean.DeviceUpdateInfo;

public interface IDeviceView extends IBaseView {

    void getDevice(DeviceBean deviceBean);

    void getDeviceUpdateInfo(DeviceUpdateInfo info);

    void unBindFaild();

    void unBindSuccess();

}
