/*
 * Shared base screen for a sport session. It reads the sport from the launching intent, blocks
 * leaving the screen until the presenter reports the run complete, and turns dialog buttons and
 * Bluetooth events into presenter calls. Subclasses supply the presenter and override the empty
 * view callbacks such as getRunData, pauseRun, continueRun and stopRun. The listeners here call
 * pauseRun and continueRun, so those overrides decide what the user sees. The two static
 * startActivity helpers write the extras that initData later reads.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.bean.SportRunningBean;
import com.vallelia.hama.common.bean.SportTypeBean;
import com.vallelia.hama.customview.SlideUnLockView;
import com.vallelia.hama.customview.UnlockView;

/**
 * Function: 综合运动
 */
public abstract class SportRunBaseActivity<P extends BaseSportPresenter> extends BaseActivity<P> implements ISportRunView,
        UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {
    /**
     * Intent extra keys: startActivity writes them and initData reads them back, so both sides
     * must use these constants.
     */
    protected static final String SPORT_TYPE_BEAN = "SPORT_TYPE_BEAN";
    protected static final String SPORT_TYPE = "SPORT_TYPE";
    /**
     * Dismissed on reconnect in bleConnect; stays null unless a subclass assigns it.
     */
    Dialog dialog;
    /**
     * 是否保存数据
     */
    protected boolean isSaveData;

    protected boolean bleDisconnectTips = true;

    protected SportTypeBean sportTypeBean;
    protected int sportType;

    @Override
    public void initData() {
        sportTypeBean = (SportTypeBean) getIntent().getSerializableExtra(SPORT_TYPE_BEAN);
        // Falls back to sport type 4 when the extra is absent, as happens with the SportTypeBean
        // overload of startActivity.
        sportType = getIntent().getIntExtra(SPORT_TYPE, 4);
        // Title and back arrow are set up only when a SportTypeBean was passed; the sportType-only
        // launch leaves the title bar untouched.
        if (null != sportTypeBean) {
            commonTitleBarHelper.setTitle(sportTypeBean.getNameRes())
                    .setBarBackground(android.R.color.transparent);
            commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same guard as onBackPressed, so neither the arrow nor the system
                    // back key can leave mid-run.
                    if (!mPersenter.isCompleteRun()) {
                        showToast(R.string.end_switch_stop_first);//请先结束运动
                    } else { //关闭页面
                        finish();
                    }
                }
            });
        }

    }

    @Override
    public void bleDisconnect() {
        LogUtil.d("bleDisconnect...");
    }

    @Override
    public void bleConnect() {
        LogUtil.d("bleConnect...");
        // 跑步连接上，关闭 暂停弹框
        if (dialog != null) {
            dialog.dismiss();
        }
        // 跑步针对连接上后，自动开始
        continueRun(true);
    }

    /**
     * Resumes from pause through the presenter only; no view callback is invoked here.
     */
    DialogInterface.OnClickListener continueSportClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.continueOnPauseRun();
        }
    };

    DialogInterface.OnClickListener timeOutConutineClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // After a connection timeout, the presenter timer is restarted before the view is told
            // to continue.
            mPersenter.startTime();
            continueRun(true);
        }
    };

    /**
     * Passes true, which pauseRun receives as its disconnect flag.
     */
    DialogInterface.OnClickListener timeOutPauseClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            pauseRun(true);
        }
    };

    /**
     * 结束运动
     */
    public class EndSportClick implements DialogInterface.OnClickListener {
        protected boolean isSaveData;

        /**
         * Each dialog button gets its own instance, so the save choice is fixed when the dialog is
         * built; this field shadows the activity's isSaveData.
         */
        EndSportClick(boolean isSaveData) {
            this.isSaveData = isSaveData;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUtil.dAndSave("stopRun:" + isSaveData + "，，，",
                    Constants.SPORT_PATH);
            // The presenter decides from this flag whether the finished run is stored.
            mPersenter.stopRun(isSaveData);
        }
    }

    /**
     * 获取当前运动数据
     *
     * @param bean
     */
    @Override
    public void getRunData(SportRunningBean bean) {

    }

    /**
     * 暂停运动
     */
    @Override
    public void pauseRun(boolean disconnect) {

    }

    /**
     * 继续运动
     */
    @Override
    public void continueRun(boolean isStart) {

    }

    /**
     * 停止运动
     *
     * @param isSaveData 是否保存数据 true：保存 false：不保存
     */
    @Override
    public void stopRun(boolean isSaveData) {

    }

    @Override
    public void connecetTimeOut() {
        LogUtil.d("connecetTimeOut...");
    }

    @Override
    public void unLock() {

    }

    @Override
    public void lockSuccess() {

    }

    /**
     * Starts the chosen subclass with only the SportTypeBean extra, so initData there sees the
     * default sportType.
     */
    public static void startActivity(Activity activity, Class<? extends SportRunBaseActivity> cls, SportTypeBean sportTypeBean) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(SPORT_TYPE_BEAN, sportTypeBean);
        activity.startActivity(intent);
    }

    /**
     * Opens SportRunReadyActivity with only the sport type; no SportTypeBean is passed, so
     * initData skips the title setup.
     */
    public static void startActivity(Activity activity, int sportType) {
        Intent intent = new Intent(activity, SportRunReadyActivity.class);
        intent.putExtra(SPORT_TYPE, sportType);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!mPersenter.isCompleteRun()) {
            showToast(R.string.end_switch_stop_first);//请先结束运动
        } else {
            super.onBackPressed();
        }
    }
}
