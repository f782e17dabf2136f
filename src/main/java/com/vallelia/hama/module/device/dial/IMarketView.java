/*
 * A one-method view contract through which a presenter delivers the market's dial list.
 */
package com.vallelia.hama.module.device.dial;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DialCloudBean;

import java.util.List;

/**
 * The dial market: the server's list, or null when the request failed.
 */
public interface IMarketView extends IBaseView {
    void getMarketDialList(List<DialCloudBean> list);
}
