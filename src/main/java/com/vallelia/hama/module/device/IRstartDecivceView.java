package com.vallelia.hama.module.device;

import com.vallelia.hama.base.IBaseView;

/**
 * The view of DeviceMorePresenter (the restart answer reaches it through IDeviceSetView).
 */
public interface IRstartDecivceView extends IBaseView {
}
