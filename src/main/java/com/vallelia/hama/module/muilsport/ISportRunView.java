/*
 * Callbacks through which BaseSportPresenter drives a phone-started sport screen: the start
 * result, the answers to pause, continue and stop, live figures, and connection events.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.SportRunningBean;

/**
 * A screen that runs a sport started from the phone (BaseSportPresenter's view).
 */
public interface ISportRunView extends IBaseView {
    /** BaseSportPresenter.SPORT_START_SUCCESS or one of its SPORT_START_FAILD* codes. */
    void startRun(int status);

    /**
     * On false, SportRunReadyActivity shows its timeout dialog instead of changing the pause icon.
     */
    void pauseRun(boolean isSuccess);

    void continueRun(boolean isSuccess);

    void stopRun(boolean isSuccess);

    void getRunData(SportRunningBean bean);

    void connecetTimeOut();

    void bleDisconnect();

    void bleConnect();
}
