/*
 * SportTypePresenter passes the list of sports the watch supports to the screen through this
 * callback.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.SportTypeBean;

import java.util.List;

/**
 * The list of sports the watch can record (SportTypePresenter's view).
 */
public interface ISportTypeView extends IBaseView {
    void getSupportSportType(List<SportTypeBean> sportTypeBeans);
}
