/*
 * A one-method view contract through which a presenter hands the dial picker its list.
 */
package com.vallelia.hama.module.device.dial;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DialDefaultBean;

import java.util.List;

/**
 * The classic dial picker: the default dials the server lists for the device, or null.
 */
public interface IDialSettingView extends IBaseView {
    void getDefaultDialList(List<DialDefaultBean> list);
}
