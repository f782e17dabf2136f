/*
 * Drives a sport session screen by forwarding start, pause, resume and stop requests to the shared
 * DeviceSportRunPresenter and turning its callbacks back into ISportRunView calls. attachView must
 * run first: it registers this object as the run and connect callback and loads the goal from
 * preferences, while startRun passes this object as the start callback. Each sportRunning update
 * replaces proHealthActivity, formats it into the reused sportRunningBean, computes goal progress
 * and pushes the bean to the view. isRunning follows the confirmed state: it is set on start
 * success and on a successful resume, and cleared on a successful pause and a successful stop.
 */
package com.vallelia.hama.module.muilsport;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.SportRunningBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSportRunPresenter;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.UnitUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BaseSportPresenter
        extends BasePresenter<ISportRunView>
        implements DeviceSportRunPresenter.ISportRunCallBack, DeviceSportRunPresenter.ISportConnectCallBack,
        DeviceSportRunPresenter.ISportStartCallBack{
    /**
     * Latest activity snapshot, replaced on each sportRunning callback and read by getDuration,
     * getStartTime and the progress calculation.
     */
    ProHealthActivity proHealthActivity=new ProHealthActivity();
    /**
     * One bean is reused for every update; its fields are overwritten and the same instance is
     * handed to the view each time.
     */
    SportRunningBean sportRunningBean=new SportRunningBean();
    protected boolean isRunning=false;
    protected DeviceSportRunPresenter deviceSportRunPresenter=DeviceSportRunPresenter.getDefault();
    private int sportType;
    private AppSharedPreferencesUtils share=AppSharedPreferencesUtils.getInstance();
    private int targetType;
    /**
     * Goal read in initData, in the form of the goal setting type: a distance, a duration scaled
     * by 60, or calories; 0 makes setTargetPrecent skip.
     */
    private float targetValue;


    private boolean isTarget=false;//设置的目标值有没有达到
    public int getDuration() {
        return this.proHealthActivity.getDurations();
    }
    //保存数据
    private boolean isSaveData;
    /**
     * Distance from the last update in kilometres and miles; setTargetPrecent reads these, so it
     * relies on sportRunning having set them first.
     */
    private float kmDistance;
    private float mileDistance;
    @Override
    public void detachView() {
        super.detachView();

    }

    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    public int getSportType() {
        return sportType;
    }
    public void close() {
        deviceSportRunPresenter.close();
    }
    @Override
    public void attachView(ISportRunView view) {
        // Callbacks are registered before initData so device events reach this presenter; the
        // connect timeout is enabled here, while startMuilSport turns it off.
        super.attachView(view);
        deviceSportRunPresenter.setSportRunCallBack(this);
        deviceSportRunPresenter.setConnectCallBack(this);
        deviceSportRunPresenter.setSetConTimeOut(true);
        initData();
    }

    public long getStartTime() {
        return proHealthActivity.getDate().getTime();
    }

    /**
     * Reads the goal from preferences by setting type: 0 is distance, 1 is duration, 2 is
     * calories; any other type leaves targetValue unchanged.
     */
    private void initData() {
        //目标
        switch (share.getTargetSettingType()) {
            case 0:
                // Distance goals use the British value when the device distance unit is not km,
                // while duration and calorie goals check UnitUtil.getMode() instead.
                if (!BleSdkWrapper.isDistUnitKm()) {
                    targetValue=NumUtil.parseFloat(share.getBritishTargetSettingValue());
                    break;
                }
                targetValue=NumUtil.parseFloat(share.getTargetSettingValue());
                break;
            case 1:
                // The stored duration is multiplied by 60 so it divides directly against
                // getDurations() later; for example, a stored 30 becomes 1800.
                targetValue=NumUtil.parseFloat(share.getTargetSettingValue())*60;
                if (UnitUtil.getMode() == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue())*60;
                }
                break;
            case 2:
                targetValue=NumUtil.parseFloat(share.getTargetSettingValue());
                if (UnitUtil.getMode() == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }
            default:
                break;
        }
    }

    public void setLocation(boolean isLocation){
        deviceSportRunPresenter.setLocation(isLocation);
    }
    /**
     * 运动开始
     */
    public void startRun(int sportType, int targetType, int targetValue, boolean currentLocation) {

        this.sportType=sportType;

        // This presenter is passed as the start callback, so the sportStart methods below report
        // the outcome to the view.
        deviceSportRunPresenter.startRun(sportType,targetType,targetValue,currentLocation,this);
    }

    public void startMuilSport(int sportType){
        // A multi-sport start turns the connect timeout off and starts with goal type 0, goal
        // value 0 and no current location.
        deviceSportRunPresenter.setSetConTimeOut(false);
        startRun(sportType,0,0,false);
    }

    public void startSportByApp(){
        deviceSportRunPresenter.sportStart();
    }

    public void forceStartRun() {
        deviceSportRunPresenter.forceStartRun();
    }

    public void continueOnPauseRun() {
        deviceSportRunPresenter.continueOnPauseRun();
    }

    public void startTime(){
        deviceSportRunPresenter.setSendCmd(false);
        deviceSportRunPresenter.startUpdateTimer(false);
    }
    /**
     * 运动暂停
     */
    public void pauseRun() {
        deviceSportRunPresenter.pauserRun();
    }

    public boolean isSaveData() {
        return isSaveData;
    }

    /**
     * 运动停止
     */
    public void stopRun(boolean saveData) {
        // Stored before forwarding so the requested choice can be read through isSaveData.
        isSaveData = saveData;
        deviceSportRunPresenter.stopRun(saveData);
    }

    private void stopRunNow(){
        isRunning=false;
        if (isAttachView()) {
            mWeak.get().stopRun(true);
        }
    }
    //暂停运行
    @Override
    public void sportPause(boolean success) {
        if (success) {
            isRunning = false;
        }
        if (isAttachView()) {
            mWeak.get().pauseRun(success);
        }
    }

    //继续运行
    @Override
    public void sportResume(boolean success) {
        if (success) {
            isRunning=true;
        }
        if (isAttachView()) {
            mWeak.get().continueRun(success);
        }
    }

    //停止运行
    @Override
    public void sportStop(boolean success) {
        //非成功也要结束运动
        if (success) {
            stopRunNow();
        }else {
            // On failure isRunning is left unchanged and the view is told stopRun(false).
            if (isAttachView()) {
                mWeak.get().stopRun(false);
            }
        }
    }

    @Override
    public void sportRunning(ProHealthActivity proHealthActivity, int heartRate, LatLngBean latLng, int gpsStatus) {
        this.proHealthActivity=proHealthActivity;
        sportRunningBean.duration=DateUtil.computeTimeHMS(this.proHealthActivity.getDurations());
        // getDistance() is divided by 1000 for kilometres; for example, 2500 gives 2.5 km, which
        // is then converted to miles.
        kmDistance = proHealthActivity.getDistance() / 1000f;
        mileDistance = UnitUtil.getKm2mile(kmDistance);
        sportRunningBean.calorie=String.valueOf(proHealthActivity.getCalories());
        if (BleSdkWrapper.isDistUnitKm()) {
            // Some locales format with a comma, so it is replaced by a dot; setTargetPrecent later
            // parses this text with Float.parseFloat.
            sportRunningBean.distance=decimalFormat.format(kmDistance).replace(",",".");
        }else {
            sportRunningBean.distance=decimalFormat.format(mileDistance).replace(",",".");
        }
        sportRunningBean.heartRate=String.valueOf(heartRate);
        sportRunningBean.signalValue = gpsStatus;

        String pace;
        // Pace is computed only when distance is at least 10, so a zero or tiny distance never
        // becomes the divisor; otherwise it is 0. Example: durations 1800 and distance 5000 give
        // 1800 / 60 / 5 = "6.00", which computeTimePace then converts.
        if (proHealthActivity.getDistance() >= 10) {
            if (UnitUtil.getMode() == 2) {//英里
                pace = StringUtil.format("%.2f", proHealthActivity.getDurations() / 60f / mileDistance);
            } else {
                //公里
                pace =  StringUtil.format("%.2f", proHealthActivity.getDurations() / 60f / kmDistance);
            }
        } else {
            pace =  StringUtil.format("%.2f", 0f);
        }
        pace= DateUtil.computeTimePace(pace);
        sportRunningBean.pace=pace;
        sportRunningBean.latLngBean=latLng;
        sportRunningBean.step=String.valueOf(proHealthActivity.getStep());
        sportRunningBean.speed= SportDataHelper.getSpeed(proHealthActivity.getDurations(),proHealthActivity.getDistance());
        // Must come after the distance and calorie strings are set, because it reads them back
        // from the bean.
        setTargetPrecent();
        if (isAttachView()) {
            mWeak.get().getRunData(sportRunningBean);
        }
    }
    //设置目标进度
    private void setTargetPrecent() {
        // Defaults; when targetValue is 0 the method returns before writing them, so the bean
        // keeps its earlier percent values.
        float targetPrecent = 0f;
        String precentText = "0%";
        int targetSettingType = share.getTargetSettingType();
        if (targetValue == 0f) {
            return;
        }
        switch (targetSettingType) {
            case 0:
                if (UnitUtil.getMode() ==1) {//km
                    // The fraction uses the unrounded distance, while the text uses the
                    // two-decimal bean string; for example, target 5 and distance "2.50" give
                    // "50.0%".
                    targetPrecent = kmDistance / targetValue;
                    precentText=new BigDecimal(Float.parseFloat(sportRunningBean.distance)/ targetValue *100).setScale(1,BigDecimal.ROUND_HALF_UP)+"%";
                }else {
                    targetPrecent = mileDistance / targetValue;
                    precentText=new BigDecimal(Float.parseFloat(sportRunningBean.distance)/ targetValue *100).setScale(1,BigDecimal.ROUND_HALF_UP)+"%";
                }
                break;
            case 1:
                DebugLog.i("getDurations:"+proHealthActivity.getDurations()+"     targetValue:"+targetValue);
                // Example: durations 900 against a target of 1800 give 0.5 and "50%"; the text is
                // truncated to a whole percent.
                targetPrecent = (float) proHealthActivity.getDurations() / targetValue;
                precentText=(int)((float) proHealthActivity.getDurations() / targetValue*100)+"%";
                break;
            case 2:
                // Parses the calorie text set in sportRunning; for example, "150" against a target
                // of 300 gives 0.5 and "50%".
                targetPrecent = (float) Integer.parseInt(sportRunningBean.calorie) / targetValue;
                precentText=(int)((float) Integer.parseInt(sportRunningBean.calorie) / targetValue*100)+"%";
                break;
            default:
                break;
        }
        sportRunningBean.percent=targetPrecent;
        sportRunningBean.precentText=precentText;
    }

    @Override
    public void connecetTimeOut() {
        if (isAttachView()) {
            mWeak.get().connecetTimeOut();
        }
    }

    @Override
    public void bleDisconnect() {
        if (isAttachView()) {
            mWeak.get().bleDisconnect();
        }
    }

    @Override
    public void bleConnect() {
        if (isAttachView()) {
            mWeak.get().bleConnect();
        }
    }
    public boolean isCompleteRun() {
        return deviceSportRunPresenter.isCompleteRun();
    }

    /**
     * Result codes passed to ISportRunView.startRun by the four start callbacks below.
     */
    public static final int SPORT_START_SUCCESS=0;
    public static final int SPORT_START_FAILD_LOW_POWER=1;
    public static final int SPORT_START_FAILD=2;
    public static final int SPORT_START_FAILD_CHARGE_POWER=3;
    @Override
    public void sportStartSuccess() {
        // Only a successful start marks the session as running; the failure callbacks leave
        // isRunning as it is.
        isRunning = true;
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_SUCCESS);
        }
    }

    @Override
    public void sportStartFaildByLowPower() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD_LOW_POWER);
        }
    }

    @Override
    public void sportStartFaild() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD);
        }
    }

    @Override
    public void sportChagerPower() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD_CHARGE_POWER);
        }
    }

}
