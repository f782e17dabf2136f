/*
 * Two callbacks of the history detail presenter: the record itself, and an array of minutes per
 * heart-rate zone.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.SportRunHistoryBean;

/**
 * View of SportRunHistoryDetailPresenter: the worked-out record and its heart-rate zone minutes.
 */
public interface ISportRunHistoryView extends IBaseView {
    void getRunHistoryDetail(SportRunHistoryBean bean);

    void getSportTypeTime(int[] times);
}
