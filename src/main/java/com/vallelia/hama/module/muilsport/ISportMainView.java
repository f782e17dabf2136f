/*
 * SportMainPresenter hands the computed totals of the chosen sport type to the screen through this
 * single callback.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.SportMainData;

/**
 * The totals of one sport type (SportMainPresenter's view).
 */
public interface ISportMainView extends IBaseView {
    void getSportMainData(SportMainData sportMainData);
}
