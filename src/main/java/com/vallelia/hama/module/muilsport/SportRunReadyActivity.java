/*
 * initData asks for the location permission. On success, countDown shows 3, 2 and 1 a second
 * apart, then asks BaseSportPresenter to start with the stored target. The presenter answers
 * through the ISportRunView callbacks. startRun reveals the buttons or handles a failure,
 * getRunData fills the figures and extends the map track, and pause, continue and stop swap the
 * icon or open a timeout dialog. The map object follows the activity lifecycle up to onDestroy.
 */
package com.vallelia.hama.module.muilsport;

import android.Manifest;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseMap;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.SportRunningBean;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.common.map.MapFactory;

/**
 * The GPS run (SPORT_TYPE): with the location permission, a 3-2-1 count, then the run on the
 * chosen map: live figures, the track drawn as the phone moves, pause/continue and end. A saved
 * run's whole track is drawn and shot (the timeline's thumbnail), then its detail opens.
 */
public class SportRunReadyActivity extends SportRunBaseActivity<BaseSportPresenter> {
    private static final int REQUEST_LOCATION = 1;

    /**
     * Created and given onCreate in initViews, then fed onResume, onPause and onDestroy, so it
     * must exist before the first onResume.
     */
    private BaseMap mapModel;
    private final Handler handler = new Handler();
    private TextView tvCountDown;
    private ImageView ivPause;
    /**
     * The last point added to the track, compared by reference.
     */
    private LatLngBean lastDrawn;
    /**
     * Seconds left in the count; countDown shows the value and then decrements it.
     */
    private int count = 3;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_ready;
    }

    @Override
    public void initViews() {
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);
        mapModel.initMapView(MapFactory.getMapView(this));
        mapModel.onCreate(null);
        tvCountDown = findViewById(R.id.tv_count_down);
        ivPause = findViewById(R.id.iv_pause_run);
        // The icon is not changed here; it changes only when pauseRun or continueRun reports
        // success.
        ivPause.setOnClickListener(v -> mPersenter.continueOnPauseRun());
        findViewById(R.id.iv_end_run).setOnClickListener(v -> {
            // Asks for a pause before the end dialog is shown, whatever the answer will be.
            mPersenter.pauseRun();
            endDialog();
        });
    }

    @Override
    public void initData() {
        super.initData();
        requestPermissions(REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        countDown();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        showToast(R.string.gps_tips);
        finish();
    }

    private void countDown() {
        // Trace: the first call shows "3" and leaves count at 2, then the next calls show "2" and
        // "1". The fourth call, three seconds after the first, finds 0, hides the text and starts
        // the sport.
        if (count == 0) {
            tvCountDown.setVisibility(View.GONE);
            // The target value is stored as text; the (int) cast drops any fraction of the parsed
            // number.
            mPersenter.startRun(sportType, share.getTargetSettingType(),
                    (int) NumUtil.parseFloat(share.getTargetSettingValue()), true);
            return;
        }
        tvCountDown.setText(String.valueOf(count--));
        handler.postDelayed(this::countDown, 1000);
    }

    @Override
    public void startRun(int status) {
        switch (status) {
            case BaseSportPresenter.SPORT_START_SUCCESS:
                findViewById(R.id.ll_run_buttons).setVisibility(View.VISIBLE);
                break;
            // For this code the user may force the start with forceStartRun or leave the screen;
            // the dialog cannot be cancelled.
            case BaseSportPresenter.SPORT_START_FAILD:
                new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_changeing).setCancelable(false)
                        .setLeftButton(R.string.no, (d, w) -> finish())
                        .setRightButton(R.string.yes, (d, w) -> mPersenter.forceStartRun()).create().show();
                break;
            // Every other code closes the screen. The low-power code gets its own toast, and
            // anything else gets the device_charge_power one.
            default:
                showToast(status == BaseSportPresenter.SPORT_START_FAILD_LOW_POWER ? R.string.toast_low_power
                        : R.string.device_charge_power);
                finish();
                break;
        }
    }

    @Override
    public void getRunData(SportRunningBean bean) {
        ((TextView) findViewById(R.id.tv_run_distance)).setText(bean.distance);
        ((TextView) findViewById(R.id.tv_run_duration)).setText(bean.duration);
        ((TextView) findViewById(R.id.tv_run_pace)).setText(bean.pace);
        ((TextView) findViewById(R.id.tv_run_heart)).setText(bean.heartRate);
        ((TextView) findViewById(R.id.tv_run_calorie)).setText(bean.calorie);
        ((TextView) findViewById(R.id.tv_run_target)).setText(bean.precentText);
        // Comparing by reference adds each new point object once, so repeated updates that carry
        // the same point don't grow the line.
        if (bean.latLngBean != null && bean.latLngBean != lastDrawn) {
            lastDrawn = bean.latLngBean;
            mapModel.addPolylineAndMove(bean.latLngBean, true);
        }
    }

    @Override
    public void pauseRun(boolean isSuccess) {
        if (!isSuccess) {
            timeOutDialog();
            return;
        }
        // After a pause the button shows the start icon; continueRun puts the pause icon back.
        ivPause.setImageResource(R.drawable.sport_more_start);
    }

    @Override
    public void continueRun(boolean isSuccess) {
        if (!isSuccess) {
            timeOutDialog();
            return;
        }
        ivPause.setImageResource(R.drawable.sport_more_paus);
    }

    @Override
    public void stopRun(boolean isSuccess) {
        if (!isSuccess) {
            timeOutDialog();
            return;
        }
        // The map draws and shoots the whole track before the detail screen opens. When the
        // presenter reports the run as not saved, the screen only closes.
        if (mPersenter.isSaveData()) {
            mapModel.drawAllAndShot(mPersenter.getStartTime(), sportType);
            SportDetailActivity.startActivity(this, mPersenter.proHealthActivity);
        }
        finish();
    }

    /** Under SportTypeRunActivity.MAX_SAVE_TIME the run may be dropped; after it, kept going or ended. */
    private void endDialog() {
        // Neither dialog can be cancelled, so the user must pick a button. In the longer case the
        // left button ends with EndSportClick(true) and the right one goes on with
        // continueSportClick.
        if (mPersenter.getDuration() < SportTypeRunActivity.MAX_SAVE_TIME) {
            new CommonDialog.Builder(mActivity).setMessage(R.string.switch_data_issave).setCancelable(false)
                    .setRightButton(R.string.yes, new EndSportClick(true))
                    .setLeftButton(R.string.no, new EndSportClick(false)).create().show();
        } else {
            new CommonDialog.Builder(mActivity).setMessage(R.string.more_sport_exit).setCancelable(false)
                    .setRightButton(R.string.more_sport_exit_yes, continueSportClick)
                    .setLeftButton(R.string.more_sport_exit_no, new EndSportClick(true)).create().show();
        }
    }

    private void timeOutDialog() {
        new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_timeout).setCancelable(false)
                .setRightButton(R.string.yes, timeOutConutineClick)
                .setLeftButton(R.string.no, timeOutPauseClick).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapModel.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending count steps are removed first, so a late tick can't start the sport after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mapModel.onDestroy();
        mPersenter.close();
    }
}
