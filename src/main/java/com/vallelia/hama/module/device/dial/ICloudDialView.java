/*
 * Callbacks a presenter makes on the dial hub screen, one per result: dial details from the server
 * or the watch, the default list, the current dial's name, and the outcome of setting or deleting
 * a dial.
 */
package com.vallelia.hama.module.device.dial;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.bean.DialDefaultBean;

import java.util.List;

/**
 * The dial hub as CloudDialSetPresenter drives it: the watch's answers and the server's dial details.
 */
public interface ICloudDialView extends IBaseView {
    void getCloudDialDetailFromServer(DialCloudBean bean);

    void getCloudDialDetailFromWatch(DialCloudBean bean);

    void getDefaultDialList(List<DialDefaultBean> list);

    void getCurrentDeviceDial(String name);

    void setDialResult(boolean result);

    void deleteDial(boolean result);
}
