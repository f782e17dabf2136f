/*
 * Shows one day's health data and drives the watch sync from the home tab. The presenter holds the
 * selected date index, and every change to it ends in showDay, which redraws the date bar, the
 * three pie views and the timeline from the presenter's getters. Those changes come from the
 * arrows, choiceSport, a finished sync and live data for today. A pull checks, in this order, for
 * a running sync, for Bluetooth and for the location permission before startSynch. The sync then
 * reports back through synchStart, synchProgress and synchComplete. Live data is only requested
 * while the tab is visible.
 */
package com.vallelia.hama.module.home;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseFragment;
import com.vallelia.hama.common.bean.TimeLineBean;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.ble.IDeviceSynchView;
import com.vallelia.hama.customview.HeartPieView;
import com.vallelia.hama.customview.SleepPieView;
import com.vallelia.hama.customview.SportPieView;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.module.home.adapter.TimeLineAdapter;

/**
 * The home tab: the selected day's steps, sleep and heart rate above its timeline, days stepped
 * through CacheHelper's date list (index 0 is today), pull to sync with the watch.
 */
public class MainFragment extends BaseFragment<MainDataPresenter> implements IDeviceSynchView {

    /**
     * MainActivity hands the result of this request back through requestPermissionsSuccess/Fail.
     */
    private static final int REQUEST_LOCATION = 30;

    @Bind(R.id.refreshRelativeLayout)
    PullRefreshLayout refreshRelativeLayout;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_pre_day)
    ImageView ivPreDay;
    @Bind(R.id.iv_next_day)
    ImageView ivNextDay;
    @Bind(R.id.tv_sync_progress)
    TextView tvSyncProgress;
    @Bind(R.id.timeLineListView)
    ListView timeLineListView;

    private SportPieView sportPieView;
    private SleepPieView sleepPieView;
    private HeartPieView heartPieView;
    private TimeLineAdapter<TimeLineBean> adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        // The pies sit in a separately inflated header added to the list, so they scroll away with
        // the timeline instead of staying fixed.
        View top = View.inflate(mActivity, R.layout.layout_main_top, null);
        sportPieView = (SportPieView) top.findViewById(R.id.sportPieView);
        sleepPieView = (SleepPieView) top.findViewById(R.id.sleepPieView);
        heartPieView = (HeartPieView) top.findViewById(R.id.heartPieView);
        // The header is added before setAdapter, since older ListView versions reject a header
        // added after the adapter.
        timeLineListView.addHeaderView(top);
        adapter = new TimeLineAdapter<>(mActivity);
        timeLineListView.setAdapter(adapter);
        refreshRelativeLayout.setOnRefreshListener(this::onPull);
    }

    @Override
    public void initData() {
        // A connection made later (auto connect at start) syncs at once.
        mPersenter.setDeviceSyncState();
        // Draws whatever is already cached, before any sync has run.
        showDay();
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Runs first, so the following showDay reads the presenter state after this check.
        mPersenter.isOverDay();
        showDay();
        // Without a watch connection nothing is requested here; bleStateChange starts live data
        // once the watch connects while the tab is visible.
        if (BleSdkWrapper.isConnected()) {
            mPersenter.startGeLive();
        }
    }

    @Override
    protected void oninVisiable() {
        super.oninVisiable();
        mPersenter.stopGetLive();
    }

    @OnClick({R.id.iv_pre_day, R.id.iv_next_day})
    public void onDayClick(View view) {
        // Larger indexes are older days, so "previous" raises the index and "next" lowers it, both
        // clamped to the date list. With 7 dates, previous stops at 6 and next stops at 0.
        int index = mPersenter.getDateIndex();
        if (view.getId() == R.id.iv_pre_day) {
            if (index < CacheHelper.getInstance().getDateList().size() - 1) {
                mPersenter.setDateIndex(index + 1);
            }
        } else if (index > 0) {
            mPersenter.setDateIndex(index - 1);
        }
        // Redraws even when the clamp left the index unchanged.
        showDay();
    }

    /**
     * Fills the top and the timeline with the selected day.
     */
    private void showDay() {
        int index = mPersenter.getDateIndex();
        tvDate.setText(mPersenter.getSelectDateStr(index));
        // INVISIBLE rather than GONE keeps the arrows' space in the layout when they hide at
        // either end of the range.
        ivNextDay.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        ivPreDay.setVisibility(index < CacheHelper.getInstance().getDateList().size() - 1 ? View.VISIBLE : View.INVISIBLE);
        ProHealthSport sport = mPersenter.getHealthSportBySelectDate();
        // The goal is looked up by the sport row's date, so each day shows the step goal stored
        // for that date.
        sportPieView.setSportGoal(MainDataPresenter.getGoal(sport.getDate()).getStep());
        sportPieView.setSportSteps(sport.getTotalStepCount(), false);
        // The sleep pie also gets the selected day's average blood oxygen.
        sleepPieView.setDatas(mPersenter.getHealthSleepBySelectDate(), mPersenter.getBloodOxygenBySelectDate().avgBloodOxygen);
        ProHealthHeartRate heartRate = mPersenter.getHealthHeartRateBySelectDate();
        // The heart-rate items are fetched by the heart-rate row's own date.
        heartPieView.setDatas(heartRate, mPersenter.getHealthHeartRateItemByDate(heartRate.getDate()));
        adapter.setListDatas(mPersenter.getTimeLineBeanByDate(sport.getDate()));
    }

    private void onPull() {
        // A pull during a running sync starts nothing; that sync's synchComplete puts the
        // indicator back.
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            // MainActivity gets the answer (request 101) and comes back to checkPermissionLocationGps.
            BleHelper.openBLE(getActivity());
            return;
        }
        // The answer comes back through requestPermissionsSuccess or requestPermissionsFail with
        // REQUEST_LOCATION.
        checkPermissionLocationGps();
    }

    /**
     * Finding the watch again needs the location permission; with it the sync starts.
     */
    public void checkPermissionLocationGps() {
        requestPermissions(REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Other request codes are left to the base class.
        if (requestCode == REQUEST_LOCATION) {
            synch();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == REQUEST_LOCATION) {
            // No sync will start to reset the pulled-down indicator, so it is put back here.
            refreshRelativeLayout.resetTopView();
            showToast(R.string.access_fine_location);
        }
    }

    public void synch() {
        mPersenter.startSynch();
    }

    /**
     * Back to today (MainActivity.startActivityAndRefresh).
     */
    public void choiceSport() {
        mPersenter.setDateIndex(0);
        showDay();
    }

    @Override
    public void synchStart() {
        // Also shows the indicator for a sync that no pull started, such as the one after a
        // connection, and shows 0% at once.
        refreshRelativeLayout.setRefreshing(true);
        synchProgress(0);
    }

    @Override
    public void synchProgress(int progress) {
        tvSyncProgress.setVisibility(View.VISIBLE);
        // A progress of 45 becomes "45%", which is inserted into device_sync_progress.
        tvSyncProgress.setText(getString(R.string.device_sync_progress, progress + "%"));
    }

    @Override
    public void synchComplete(boolean success) {
        refreshRelativeLayout.resetTopView();
        tvSyncProgress.setVisibility(View.GONE);
        showToast(success ? R.string.fresh_success : R.string.fresh_failed);
        // Redraws on both success and failure, so whatever data arrived is shown.
        showDay();
    }

    @Override
    public void getLive(LiveData liveData) {
        // Live data only concerns today: today's cache is reloaded and redrawn, while updates
        // arriving during a past day's view are ignored.
        if (mPersenter.getDateIndex() == 0) {
            CacheHelper.getInstance().refreshToday();
            showDay();
        }
    }

    @Override
    public void bleStateChange(boolean connected) {
        // A connection made while the tab is hidden starts nothing here; onVisiable requests live
        // data when the tab shows.
        if (connected && isVisible()) {
            mPersenter.startGeLive();
        }
    }

    @Override
    public void connectTimeout() {
        showToast(R.string.device_connect_timeout);
    }
}
