/*
 * Runs a timed measurement. initData checks the connection and battery, starts the watch measuring
 * and posts the first tick. tick runs once a second on the main-thread handler and fills the ring
 * until MEASURE_SECONDS; it then starts a full sync whose listener closes the screen. onDestroy
 * cancels pending ticks and, only while measuring is still set, tells the watch to end the
 * measurement.
 */
package com.vallelia.hama.module.bloodpressure;

import android.os.Handler;
import android.widget.TextView;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SyncDataListenerWrapper;
import com.vallelia.hama.common.ble.SyncProgressListenerWrapper;
import com.vallelia.hama.customview.CircleProgressBar;

/**
 * A measurement on the watch (bound and connected, battery at least 10 %): the watch measures for
 * MEASURE_SECONDS while the ring fills, then a health sync stores its reading in the app's
 * database and the screen closes, so the ready screen shows the reading. Leaving early stops the
 * measurement.
 */
public class BloodpressureStartTestActivity extends BaseActivity {
    static final int MEASURE_SECONDS = 60;

    private final Handler handler = new Handler();
    private CircleProgressBar mCircle;
    private TextView mState;
    private int seconds;
    /**
     * True from the start command until the last tick; it decides whether onDestroy must stop the
     * watch.
     */
    private boolean measuring;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_start_test;
    }

    @Override
    public void initViews() {
        setTitle(R.string.device_blood_pressure);
        mCircle = findViewById(R.id.custom_progress_bar);
        mState = findViewById(R.id.tv_test_state);
    }

    @Override
    public void initData() {
        if (!BleSdkWrapper.isConnected()) {
            showToast(R.string.disConnected);
            finish();
            return;
        }
        BasicInfo info = LocalDataManager.getBasicInfo();
        // Missing basic info is treated like a low battery, so the test never starts without it.
        if (info == null || info.energe < 10) {
            showToast(R.string.power_low_ten);
            finish();
            return;
        }
        measuring = true;
        BleSdkWrapper.startMeasureBloodPressure();
        mState.setText(R.string.bp_measuring);
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // Percent of the minute done: at 15 s, 15*100/60 = 25.
            mCircle.setProgress(seconds * 100 / MEASURE_SECONDS);
            if (seconds < MEASURE_SECONDS) {
                handler.postDelayed(this, 1000);
                return;
            }
            // Cleared before the sync, so when the sync listener closes the screen no end command
            // is sent.
            measuring = false;
            mState.setText(R.string.in_syncing);
            SyncPara para = new SyncPara();
            para.iSyncDataListener = new SyncDataListenerWrapper();
            para.iSyncProgressListener = new SyncProgressListenerWrapper() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    finish();
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    showToast(R.string.bp_test_failed);
                    finish();
                }
            };
            BleSdkWrapper.syncAllData(para);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the callback first keeps a pending tick from touching views or starting a sync
        // after the screen is gone.
        handler.removeCallbacks(tick);
        if (measuring) {
            BleSdkWrapper.endMeasureBloodPressed();
        }
        super.onDestroy();
    }
}
