/*
 * Hosts the app's home screen, which has four tab fragments swapped in one container and a
 * fan-shaped sport menu opened from the run button. It also links the Bluetooth device layer to
 * the rest of the app. initData builds the menu, shows the main tab, registers three device
 * callbacks (released again in onDestroy) and starts the app version, watch dial, fitness upload
 * and Strava checks. handleMessage turns numeric message types into UI changes such as the sync
 * progress overlay. The heat-log callbacks pull error logs from the device, upload them, and keep
 * failed uploads in local files for a later retry. homePageType and currentFragment together
 * record which tab is shown.
 */
package com.vallelia.hama.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.DeviceLogCallBack;
import com.vallelia.ble.callback.DeviceParaChangedCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.DeviceChangedPara;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.base.BaseDeviceControlAppCallBack;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.DeviceBean;
import com.vallelia.hama.common.bean.DeviceReturnLogBean;
import com.vallelia.hama.common.ble.BleHelper;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.DeviceSynchPresenter;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.keeplive.AssistService;
import com.vallelia.hama.common.notification.NotificationServiceManager;
import com.vallelia.hama.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.hama.customview.NotifyRadioButton;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.hama.module.detail.DetailFragment;
import com.vallelia.hama.module.device.CameraActivity;
import com.vallelia.hama.module.device.DeviceFragment;
import com.vallelia.hama.module.device.DevicePresenter;
import com.vallelia.hama.module.device.DeviceUpdateActivity;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.vallelia.hama.module.me.MeFragment;
import com.vallelia.hama.module.me.RankListPresenter;
import com.vallelia.hama.module.muilsport.SportRunMainActivity;
import com.vallelia.hama.module.muilsport.SportTypeActivity;
import com.vallelia.hama.module.strava.StravaModel;
import com.vallelia.hama.module.weight.BalanceDataActivity;
import com.vallelia.hama.module.weight.WeightAddActivity;
import com.vallelia.hama.module.weight.WeightControlActivity;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.UpgradeAppVersionUtil;
import com.vallelia.hama.util.WeatherHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements IBaseView {
    /**
     * Intent extra set by startActivityAndRefresh and read in onNewIntent to make the main
     * fragment re-pick the sport and sync.
     */
    private static final String UPDATE_MIAN_FLAG_KEY = "UPDATE_MIAN_FLAG_KEY";
    /**
     * Request code shared by the camera permission request in callBack and by
     * requestPermissionsSuccess/Fail, which tell it apart from code 30.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 18;
    /**
     * Views bound by MainActivity$$ViewBinder; they are null before bind and after unbind.
     */
    @Bind(R.id.rg_tab_theme)
    RadioGroup rgTabTheme;
    @Bind(R.id.rb_tab_run)
    View rbTabRun;
    @Bind(R.id.rl_arc_menu_run)
    RelativeLayout rlMenuRun;
    @Bind(R.id.rl_arc_menu_blood)
    RelativeLayout rlBloodPressure;
    @Bind(R.id.bottom_theme_change)
    LinearLayout llBottom;
    @Bind(R.id.rl_only_weight)
    RelativeLayout rl_only_weight;
    @Bind(R.id.content_root)
    View menuBg;
    @Bind(R.id.iv_run)
    View ivRun;
    @Bind(R.id.rl_run)
    View rlRun;
    @Bind(R.id.rlView)
    View rlView;
    @Bind(R.id.rl_menu_content)
    View rlMenuContent;
    @Bind(R.id.rlSyncho)
    View rlSyncho;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;
    @Bind(R.id.rb_tab_user)
    NotifyRadioButton mTabUserButton;
    @Bind(R.id.rb_tab_device)
    NotifyRadioButton mRbTabDevice;
    @Bind(R.id.iv_muil_sport)
    ImageView ivMuilSport;
    @Bind(R.id.iv_muil_sport_blood)
    ImageView ivMuilSportBlood;

    @Bind(R.id.iv_path_sport)
    ImageView ivPathSport;
    @Bind(R.id.iv_path_sport_blood)
    ImageView ivPathSportBlood;

    /**
     * Tab fragments are created lazily in updatePage and then kept, so switching tabs hides and
     * shows the same instances instead of recreating them.
     */
    DetailFragment detailFragment;
    DeviceFragment deviceFragment;
    /**
     * The fragment shown last; updatePage hides it before showing the next one, and it is null
     * only before the first updatePage.
     */
    private Fragment currentFragment;
    /**
     * Which tab is current; onCheck uses it to restore the check when the run button is pressed,
     * since that button has no page of its own.
     */
    private HomePageType homePageType;
    MainFragment mainFragment;
    MeFragment meFragment;

    MainArcMenu mainArcMenu;
    /**
     * Refreshed from the device's supported functions on every onResume and used there to decide
     * whether the run button is visible.
     */
    boolean isSupportTimeLine = true;

    UpgradeAppVersionUtil upgradeAppVersionUtil;


    public boolean isCheckAgps;
    /**
     * Also refreshed in onResume; chooses between the blood pressure menu group and the run menu
     * group.
     */
    boolean isBloodPressure = false;
    /**
     * Main-thread handler used by closeSectorMenu to hide the menu views after the close
     * animation.
     */
    Handler handler = new Handler();
    /**
     * Time of the last back press that showed the exit toast; onBackPressed compares against it
     * for the two-second double press.
     */
    long lastOnBackTime = 0l;

    private GoogleFitPresenter googleFitPresenter;

    /**
     * Angles for the run icon: opening rotates it from 0 to -45 degrees and closing rotates it
     * back, so both menu methods rely on this same pair.
     */
    private int fromDegrees = 0;
    private float toDegrees = -45f;

    /**
     * Used in onResume to bind the notification-listening service each time the screen returns.
     */
    NotificationServiceManager notificationServiceManager = new NotificationServiceManager();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    /**
     * Opens MainActivity with the refresh extra set; when the intent reaches an existing instance,
     * onNewIntent sees the flag and calls choiceSport and synch on the main fragment.
     */
    public static void startActivityAndRefresh(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(UPDATE_MIAN_FLAG_KEY, true);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // homePageType must be set before updatePage, which switches on it to pick the fragment.
        homePageType = HomePageType.MAIN;
        mainArcMenu = new MainArcMenu();
        mainArcMenu.init(this);
        updatePage();
        // The listener is attached after the first updatePage, so the initial page is shown
        // without going through onCheck.
        rgTabTheme.setOnCheckedChangeListener((group, checkedId) -> this.onCheck(group, checkedId));
        // These three registrations are paired with the unregister calls in onDestroy; a callback
        // added here needs a matching removal there.
        BLEManager.registerDeviceControlAppCallBack(callBack);
        BLEManager.registerDeviceParaChangedCallBack(deviceUploadHeatLogICallback);
        BLEManager.registerDeviceLogCallBack(appGetHeatLogCallback);
        googleFitPresenter = GoogleFitPresenter.getInstance(this);
        // Returning true consumes every touch on the sync overlay, so while it is visible (message
        // types 400 to 402) taps do not reach the views beneath it.
        rlSyncho.setOnTouchListener((view, motionEvent) -> true);
        // If the DFU_MODEL preference is set and a bound device with known info exists, the
        // firmware update screen is reopened with that device's id, address and name.
        // getBindDeviceInfo returns null when no device was ever connected, which skips this.
        boolean isDfu = (boolean) SPUtils.get("DFU_MODEL", false);
        DebugLog.d("isDfu:" + isDfu);
        DeviceBean deviceBean =getBindDeviceInfo();
        if (BLEManager.isBind()&& isDfu&& deviceBean!=null){
            DebugLog.d("Dfu:deviceId="+deviceBean.deviceId+" macAddress="+deviceBean.macAddress+" deviceName="+deviceBean.deviceName);
            DeviceUpdateActivity.startActivity(mActivity,deviceBean.deviceId,deviceBean.macAddress,deviceBean.deviceName);
        }
        checkPermission();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        // The callback shows a badge on the user tab when an app update exists; the isFinishing
        // and null checks cover an answer that arrives after the activity is closing or its views
        // are unbound.
        upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
            @Override
            public void updateView(boolean hasUpdate) {
                if (!isFinishing() && mTabUserButton != null)
                    mTabUserButton.notify(hasUpdate);
            }

            @Override
            public void noUpdate() {
            }
        }, isDfu, true);
        mPersenter.appCreate();
        //flag =true 表示默认表盘从服务器获取
        if (FunctionHelper.imageFromServer()){
            //无设备信息时不加载默认表盘
            if (LocalDataManager.getBasicInfo() == null){
                LogUtil.dAndSave("手环本地信息为null，不加载云端默认表盘",LogPath.BUG_PATH);
            } else {
                //获取默认表盘
                mPersenter.getMarketDialById(LocalDataManager.getBasicInfo().deivceId);
            }
        }
        //初始化健康数据平台
        initUploadDataManager();
        initUploadDataManager();
        // Posting waits until the bottom bar has been laid out, so llBottom.getHeight() in
        // adjustButtom returns its measured height instead of zero.
        llBottom.post(() -> adjustButtom());

        LogUtil.d("getErrorString:" + GooglePlayServicesUtilLight.getErrorString(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        checkStravaToken();
        createPicPath();
    }

    /**
     * Creates the picture directory and any missing parents; when it already exists nothing is
     * done.
     */
    private void createPicPath() {
        File file = new File(Constants.PIC_PATH);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Refreshes the Strava token when an access token is stored; any failure, including a
     * preference holding an unexpected type, is caught and only printed.
     */
    private void checkStravaToken() {
        try {
            long time = (long) SPUtils.get("strava_token_refresh_time", 0l);
            long mTime = System.currentTimeMillis();
            String token = (String) SPUtils.get("strava_access_token", "");
            if (!TextUtils.isEmpty(token) && Math.abs(mTime - time) >= 0) {
                StravaModel.refreshStravaCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the two tap areas rlView and rlRun to the bottom bar's height, and taps there close
     * the open menu in onViewClick; each is skipped if not bound.
     */
    void adjustButtom() {
        if (rlView != null)
            rlView.getLayoutParams().height = llBottom.getHeight();
        if (rlRun != null)
            rlRun.getLayoutParams().height = llBottom.getHeight();
    }

    /**
     * Requests external storage write with request code 2 only when it is not already granted.
     */
    private void checkPermission() {
        //检查内存读写权限
        if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Sticky EventBus subscriber run on the main thread: once registered it also receives the last
     * String posted before registration. Only the two command strings below act, and all others
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void googleFit(String bleCommand) {
        switch (bleCommand) {
            case "upload_google_fit_Data":
                uploadData();
                break;
            case "init_google_fit_manager":
                initUploadDataManager();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a DeviceBean from the last connected device and adds firmware version and energy from
     * the stored BasicInfo. Returns null when there is no last connected device, even if BasicInfo
     * exists. A device id of 0 counts as unknown and is replaced by the BasicInfo id, e.g. stored
     * id 0 and BasicInfo id 7 gives 7.
     */
    private DeviceBean getBindDeviceInfo() {
        BLEDevice mBLEDevice =LocalDataManager.getLastConnectedDeviceInfo();
        DeviceBean mDeviceBean = null;
        if (mBLEDevice != null) {
            mDeviceBean = new DeviceBean();
            mDeviceBean.deviceName = mBLEDevice.mDeviceName;
            mDeviceBean.macAddress = mBLEDevice.mDeviceAddress;
            mDeviceBean.deviceId = mBLEDevice.mDeviceId;
        }
        BasicInfo mBasicInfo =LocalDataManager.getBasicInfo();
        if (mBasicInfo != null && mDeviceBean != null) {
            mDeviceBean.deviceVersion = mBasicInfo.firmwareVersion;
            mDeviceBean.energe=mBasicInfo.energe;
            if (mDeviceBean.deviceId==0){
                mDeviceBean.deviceId = mBasicInfo.deivceId;
            }
        }
        return mDeviceBean;
    }

    /**
     * Empty override: no navigation bar setup runs for this screen.
     */
    @Override
    protected void setNavigationBar() {
    }

    /**
     * Every new intent returns to the main tab: clearing and re-checking the main radio button
     * fires onCheck, and updatePage is called again. mainFragment already exists here because
     * initData's first updatePage created it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        homePageType = HomePageType.MAIN;
        rgTabTheme.clearCheck();
        rgTabTheme.check(R.id.rb_tab_mainpage);
        updatePage();
        boolean isUpdateMain = intent.getBooleanExtra(UPDATE_MIAN_FLAG_KEY, false);
        if (isUpdateMain) {
            mainFragment.choiceSport();
            mainFragment.synch();
            isCheckAgps = false;
        }

    }

    /**
     * Single click handler for all fourteen bound views: the run button opens the menu, the
     * background areas close it, and each menu item opens its screen and then closes the menu.
     */
    @OnClick({R.id.rb_tab_run, R.id.rl_menu_content, R.id.rl_run, R.id.rlView, R.id.rlView2, R.id.rlView3, R.id.iv_bloodpressure, R.id.iv_muil_sport, R.id.iv_weight, R.id.iv_muil_sport_blood, R.id.iv_weight_blood, R.id.iv_weight_only, R.id.iv_path_sport, R.id.iv_path_sport_blood})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_tab_run:
                // The menu is not opened while a data sync is running; the user gets a toast
                // instead.
                if (!mainArcMenu.isShown()) {
                    if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                        showToast(R.string.in_syncing);
                        return;
                    }
                    openSectorMenu();
                }
                break;
            case R.id.rl_menu_content:
            case R.id.rlView:
            case R.id.rlView2:
            case R.id.rlView3:
            case R.id.rl_run:
                if (mainArcMenu.isShown()) {
                    closeSectorMenu(200);
                    mainArcMenu.clear();
                }
                break;
            case R.id.iv_muil_sport:
            case R.id.iv_muil_sport_blood:
                // When the app cannot start runs (the same check that greys these icons in
                // initViews), the tap shows a tip for 2000 ms and returns before the menu is
                // closed.
                if (FunctionHelper.isNotAppStartRun()) {
                    ToastUtil.showToast(this, R.string.no_support_sport_tip, 2000);
                    return;
                }
                startActivity(SportTypeActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_path_sport:
            case R.id.iv_path_sport_blood:
                if (FunctionHelper.isNotAppStartRun()) {
                    ToastUtil.showToast(this, R.string.no_support_sport_tip, 2000);
                    return;
                }
                startActivity(SportRunMainActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_bloodpressure:
                startActivity(BloodpressureTestReadyActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_weight:
            case R.id.iv_weight_blood:
            case R.id.iv_weight_only:
                jumpWeightActivity();
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
        }
    }

    /**
     * Picks the weight screen. With no stored QN_BLE_DEVICE it opens the control screen if weight
     * is supported, or the add-device screen otherwise. With a stored device it opens the balance
     * data screen, first writing WEIGHT_TYPE 1 when the stored type is 1.
     */
    private void jumpWeightActivity() {
        String pre_ble_name = (String) SPUtils.get("BALANCE_DEVICE", "");
        String ql_ble_device = (String) SPUtils.get("QN_BLE_DEVICE", "");
        if (TextUtils.isEmpty(ql_ble_device)) {
            if (CacheHelper.isSupportWeight()) { //绑定过设备
                startActivity(WeightControlActivity.class);
            } else {
                startActivity(WeightAddActivity.class);//没有绑定过设备
            }
        } else {// 已绑定过设备
            int type = (int) SPUtils.get("WEIGHT_TYPE", 1);
            Log.i("界面类型的值", "" + type);
            if (type != 1) {
                startActivity(BalanceDataActivity.class);
            } else {
                SPUtils.put("WEIGHT_TYPE", 1);
                startActivity(BalanceDataActivity.class);

            }
        }
    }

    /**
     * Shows the menu container and background, then starts the 200 ms open animation and the 0 to
     * -45 degree rotation of the run icon. A call made while an animation runs resets isShown and
     * returns before any visibility change.
     */
    private void openSectorMenu() {
        mainArcMenu.isShown = false;
        if (mainArcMenu.isAnimating())
            return;

        //打开扇形主菜单 ,即display两个相当重要的View
        rlMenuContent.setVisibility(View.VISIBLE);
        menuBg.setVisibility(View.VISIBLE);
        mainArcMenu.openMenuAnimation(200);
        ivRun.startAnimation(mainArcMenu.getRotateAnimation(fromDegrees, toDegrees, 200, 0));
    }

    /**
     * Message types: 0 and -1 set and clear the device tab badge, 100 returns to the main tab
     * after an upgrade, and 101 starts the uploads. 300 reconnects, 302 force-unbinds and 305
     * warns that Bluetooth is off. 400 to 402 drive the sync overlay, and 700/701 upload to or
     * connect the fitness platform.
     */
    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 0:
                mRbTabDevice.notify(true);
                break;
            case 100:
                DebugLog.d("-----------------升级成功，切换为主页------------------");
                homePageType = HomePageType.MAIN;
                rgTabTheme.clearCheck();
                rgTabTheme.check(R.id.rb_tab_mainpage);
                mPersenter.deleteDefaultDial();
                //更新状态
                updatePage();
            // Case 100 has no break, so after switching to the main tab it continues into case -1
            // and clears the device tab badge.
            case -1:
                mRbTabDevice.notify(false);
                break;
            case 101:
                uploadData();
                RankListPresenter.updateRankInfo();
                StravaModel.uploadDatas();
                WeatherHelper.sendWeather();
                break;
            case 300:
                BleSdkWrapper.autoConnect();
                break;
            case 302:
                unbind();
                break;
            case 305:// 蓝牙已关闭
                showToast(R.string.open_bluetools_to_connect_to_the_device);
                break;
            case 400://同步开始。显示"0%"
                // Starting at 0% replaces any value left on screen from the previous sync.
                tvSynchroProgress.setText("0%");
                rlSyncho.setVisibility(View.VISIBLE);
                break;
            case 401://正在同步
                // The payload is the progress as an int percentage, shown as e.g. 45%; a payload
                // of any other type fails the cast.
                int synchNum = (int) msg.getData();
                tvSynchroProgress.setText(synchNum + "%");
                break;
            case 402://同步结束。隐藏"0%"
                rlSyncho.setVisibility(View.GONE);
                break;
            case 701://初始化google 健康数据平台
                initUploadDataManager();
                break;
            case 700://上传数据到google健康数据平台
                uploadData();
                break;
            default:
                break;
        }
    }

    private void unbind() {
        DevicePresenter devicePresenter = new DevicePresenter();
        devicePresenter.forceUnbind();
    }

    /**
     * Does nothing while an animation runs. The menu close animation gets 200 ms and the icon
     * rotation back from -45 to 0 degrees gets dur. Hiding the container and background and
     * showing the run button happens in a callback posted 200 ms later.
     */
    private void closeSectorMenu(int dur) {
        if (mainArcMenu.isAnimating())
            return;
        mainArcMenu.closeMenuAnimation(200);
        ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, dur, 0));
        handler.postDelayed(() -> {
            rlMenuContent.setVisibility(View.GONE);
            rbTabRun.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.GONE);
        }, 200);
    }

    /**
     * Hides the previous tab in the same transaction that shows the next, so only one tab fragment
     * is visible; skipped before the first page.
     */
    private void hidLastFragment(FragmentTransaction fragmentTransaction) {
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
    }

    /**
     * Called by the RadioGroup on every check change; the four page buttons set homePageType and
     * rebuild the page.
     */
    public void onCheck(RadioGroup group, int checkedId) {
        switch (checkedId) {
            //主界面
            case R.id.rb_tab_mainpage:
                homePageType = HomePageType.MAIN;
                updatePage();
                break;
            //详情界面
            case R.id.rb_tab_details:
                homePageType = HomePageType.DETAIL;
                updatePage();
                break;
            //运动,不对应page所以不通过更新page方式去更改，只更改RadioGroup中选中
            case R.id.rb_tab_run:
                // Pressing the run button re-checks the button of the page still shown, so the
                // radio selection keeps matching homePageType while onViewClick opens the menu.
                switch (homePageType) {
                    case MAIN:
                        ((RadioButton) findViewById(R.id.rb_tab_mainpage)).setChecked(true);
                        break;
                    case DETAIL:
                        ((RadioButton) findViewById(R.id.rb_tab_details)).setChecked(true);
                        break;
                    case DEVICE:
                        ((RadioButton) findViewById(R.id.rb_tab_device)).setChecked(true);
                        break;
                    case USER:
                        ((RadioButton) findViewById(R.id.rb_tab_user)).setChecked(true);
                        break;
                }
                break;
            //设备
            case R.id.rb_tab_device:
                homePageType = HomePageType.DEVICE;
                updatePage();
                break;
            //我的
            case R.id.rb_tab_user:
                homePageType = HomePageType.USER;
                updatePage();
                break;
        }
    }

    /**
     * Starts one transaction and hides the current fragment. It then creates the target fragment
     * if needed and lets addOrShow add or show it and commit. currentFragment is updated last so
     * the next call hides this one.
     */
    private void updatePage() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hidLastFragment(fragmentTransaction);
        switch (homePageType) {
            case MAIN:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                addOrShow(fragmentTransaction, mainFragment);
                currentFragment = mainFragment;
                break;
            case DETAIL:
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                }
                addOrShow(fragmentTransaction, detailFragment);
                currentFragment = detailFragment;
                break;
            case DEVICE:
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                }
                addOrShow(fragmentTransaction, deviceFragment);
                currentFragment = deviceFragment;
                break;
            case USER:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                addOrShow(fragmentTransaction, meFragment);
                currentFragment = meFragment;
                break;
        }
    }

    /**
     * Sets the normal icons first and swaps in grey ones when the app cannot start runs, matching
     * the check that blocks those taps in onViewClick.
     */
    @Override
    public void initViews() {
        ivMuilSport.setImageResource(R.drawable.morerun);
        ivMuilSportBlood.setImageResource(R.drawable.morerun);
        ivPathSport.setImageResource(R.drawable.path);
        ivPathSportBlood.setImageResource(R.drawable.path);
        if (FunctionHelper.isNotAppStartRun()) {
            ivMuilSport.setImageResource(R.drawable.morerun_gray);
            ivMuilSportBlood.setImageResource(R.drawable.morerun_gray);
            ivPathSport.setImageResource(R.drawable.path_gray);
            ivPathSportBlood.setImageResource(R.drawable.path_gray);
        }

    }

    /**
     * Runs on each return to the screen. It refreshes today's cache and starts the assist service
     * when call or message notices or find-phone are on. It also binds the notification service
     * and rebuilds the menu layout from the device's current function support.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CacheHelper.getInstance().refreshToday();
        NoticeOnOff mNoticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean isFindPhoneOpen = LocalDataManager.getFindPhoneSwitch();
        if ((mNoticeOnOff != null && (mNoticeOnOff.isCallonOff() || mNoticeOnOff.isMsgonOff())) || isFindPhoneOpen) {
            DebugLog.d("开启服务---启动和铃声有关的服务");
            startService(new Intent(this, AssistService.class));
        }
        //绑定通知服务
        notificationServiceManager.bindIntelligentNotificationService(this);


        isBloodPressure = BleSdkWrapper.getSupportFunctionInfo().BloodPressure;
        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;

        // A menu left open when leaving the screen is reset without animation: duration 0 turns
        // the icon straight back, and the views are hidden at once.
        if (rlMenuContent.getVisibility() == View.VISIBLE) {
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, 0, 0));
            rlMenuContent.setVisibility(View.GONE);
            rbTabRun.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.GONE);
            mainArcMenu.clear();
        }
        // With timeline support the run button is shown and either the blood pressure group or the
        // run group is visible; without it the button shows only if CacheHelper allows the menu.
        if (isSupportTimeLine) {
            rbTabRun.setVisibility(View.VISIBLE);
            if (isBloodPressure) {//支持血压测试
                rlMenuRun.setVisibility(View.GONE);
                rlBloodPressure.setVisibility(View.VISIBLE);
            } else {
                rlMenuRun.setVisibility(View.VISIBLE);
                rlBloodPressure.setVisibility(View.GONE);
            }
        } else {
            rbTabRun.setVisibility(View.GONE);
            if (CacheHelper.isShowMenu())
                rbTabRun.setVisibility(View.VISIBLE);
        }
        mainArcMenu.setSupportBloodBressure(isBloodPressure);
        mainArcMenu.setTimeLine(isSupportTimeLine);
        // The arc menu gets the flags and view groups again on every resume, so it works with the
        // layout chosen above.
        mainArcMenu.setViewgroup(rlBloodPressure, rlMenuRun, rl_only_weight);
        upgradeAppVersionUtil.againShowAppUpgradeDialog();

        //检测是否支持历史记录
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().ex_table_main8_v3_get_heat_log) {
            // The device's answer to this request arrives in appGetHeatLogCallback.
            BLEManager.getDeviceHeatLog();
            LogUtil.d("BLEManager.getDeviceHeatLog() onResume()  heatStart ");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Google Fit presenter first for sign-in handling; request code
        // 101 then continues the main fragment's refresh depending on whether Bluetooth is on.
        googleFitPresenter.handleSignInResult(requestCode, data);
        LogUtil.d("onActivityResult  requestCode " + requestCode + ",resultCode " + resultCode);
        switch (requestCode) {
            case 101:
                if (BleHelper.isBluetoothOpen()) {
                    mainFragment.checkPermissionLocationGps();
                } else {
                    ToastUtil.showToast(R.string.fresh_ble_close);
                    mainFragment.refreshRelativeLayout.resetTopView();
                }
                break;

        }
    }

    public void initUploadDataManager() {
        googleFitPresenter.connectGoogle();
    }

    public void uploadData() {
        googleFitPresenter.saveData();
    }

    @Override
    public void onBackPressed() {
        // If the menu is open, back closes it with a 10 ms icon rotation. Otherwise two presses
        // within 2000 ms send the task to the background. A press at 0 ms shows the toast, a press
        // at 1500 ms moves back, and a press at 2500 ms only shows the toast again.
        if (mainArcMenu.isShown()) {
            closeSectorMenu(10);
            mainArcMenu.clear();
        } else {
            if (System.currentTimeMillis() - lastOnBackTime < 2000)
                moveTaskToBack(true);   // 退出程序到后台，程序继续运行
            else {
                lastOnBackTime = System.currentTimeMillis();
                showToast(R.string.exit_app);
            }
        }
    }

    /**
     * Reacts to the device asking the phone to open the camera, dropping events within 1500 ms of
     * the last accepted one. With camera permission it opens CameraActivity at once. Otherwise it
     * requests permission with code 18, and requestPermissionsSuccess opens the camera once that
     * is granted.
     */
    BaseDeviceControlAppCallBack callBack = new BaseDeviceControlAppCallBack() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            DebugLog.d("进入拍照模式=eventType= " + eventType);
            if (System.currentTimeMillis() - mLastCmdTime > 1500L) {
                mLastCmdTime = System.currentTimeMillis();
                if (eventType == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
                    boolean ispermissions = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                    DebugLog.d("CAMERA isPermissions:" + ispermissions);
                    if (ispermissions){
                        requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_PERMISSION_CODE);
                    }else {
                        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                        intent.putExtra("isSendCmd", false);
                        startActivity(intent);
                    }

                }
            }
        }
    };

    /**
     * Time of the last accepted control event, read and updated by callBack for its 1500 ms gap.
     */
    private long mLastCmdTime = 0;
    //数据log返回
    DeviceLogCallBack.ICallBack appGetHeatLogCallback = new DeviceLogCallBack.ICallBack() {
                // Handles a heat log read from the device: it parses and uploads the current
                // entry, then retries entries saved by earlier failed uploads. Saved files hold
                // entries joined by commas, and the brackets added here turn them into one list
                // for a single upload. Each file is deleted only after a successful upload and
                // kept otherwise. Nothing is retried without a network connection.
                @Override
                public void onGetHeatLog(String logMsg) {
                    // The day of month is compared in parseHeatLogString with the stored
                    // currrent_day to limit error-free logs to one upload per day.
                    int currrent_day = Calendar.getInstance().get(Calendar.DATE);
                    LogUtil.d("appGetHeatLogCallback    onGetHeatLog:" + logMsg + ",currentDay:" + currrent_day + ",sputils day--> " +SPUtils.get("currrent_day","0"));
                   parseHeatLogString(logMsg,currrent_day);
                    /*判断是否要上传之前保存的log*/
                    String local_exception_log = FileUtil.readStringFromFile(Constants.EXCEPTION_HEAT_LOG_PATH);
                    LogUtil.d("appGetHeatLogCallback    onGetHeatLog: local_exception_log " + local_exception_log);
                    if (!TextUtils.isEmpty(local_exception_log) && NetworkUtil.checkNetworkConnect(getApplicationContext())) {
                        HttpClient.getInstance().uploadLocalHeatLog("[" + local_exception_log + "]", new IHttpCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtil.d("uploadLocalExceptionHeatLog local exception onSuccess: s-->" + s);
                                if (FileUtil.fileExists(Constants.EXCEPTION_HEAT_LOG_PATH)) {
                                    File exceptionFile = new File(Constants.EXCEPTION_HEAT_LOG_PATH);
                                    exceptionFile.delete();
                                    LogUtil.d("uploadLocalExceptionHeatLog local exception onSuccess: delete exceptionFile");
                                }
                            }

                            @Override
                            public void onFaild(HttpException e) {

                                LogUtil.d("uploadLocalExceptionHeatLog local exception onFaild:" + e.toString());

                            }
                        });

                    }


                    String local_normal_log = FileUtil.readStringFromFile(Constants.NORMAL_HEAT_LOG_PATH);
                    LogUtil.d("appGetHeatLogCallback    onGetHeatLog: local_normal_log " + local_normal_log);
                    if (!TextUtils.isEmpty(local_normal_log) && NetworkUtil.checkNetworkConnect(getApplicationContext())) {
                        HttpClient.getInstance().uploadLocalHeatLog("[" + local_normal_log + "]", new IHttpCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtil.d("uploadLocalHeatLog local normal onSuccess: s-->" + s);
                                if (FileUtil.fileExists(Constants.NORMAL_HEAT_LOG_PATH)) {
                                    File normalFile = new File(Constants.NORMAL_HEAT_LOG_PATH);
                                    normalFile.delete();
                                    LogUtil.d("uploadLocalHeatLog local normal onSuccess: delete normalFile");
                                }


                            }

                            @Override
                            public void onFaild(HttpException e) {

                                LogUtil.d("uploadLocalHeatLog local normal onFaild:" + e.toString());
                            }
                        });

                    }
                }
            };

    //成功接受到历史记录的消息
    DeviceParaChangedCallBack.ICallBack deviceUploadHeatLogICallback = new DeviceParaChangedCallBack.ICallBack() {
        // Any device parameter change triggers a new heat log read when the device supports it;
        // the result goes to appGetHeatLogCallback.
        @Override
        public void onChanged(DeviceChangedPara para) {
            if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().ex_table_main8_v3_get_heat_log) {
                BLEManager.getDeviceHeatLog();
                LogUtil.d("BLEManager.getDeviceHeatLog()  onChanged:" + para.toString());
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the three callbacks registered in initData, clears the cache, closes the sync
        // presenter's resources and closes the Google Fit presenter.
        super.onDestroy();
        LogUtil.d("onDestroy");
        //清缓存
        CacheHelper.getInstance().clearCache();
        DeviceSynchPresenter.getInstance().closeResouce();
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
        BLEManager.unregisterDeviceParaChangedCallBack(deviceUploadHeatLogICallback);
        BLEManager.unregisterDeviceLogCallBack(appGetHeatLogCallback);
        googleFitPresenter.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addOrShow(FragmentTransaction transaction, Fragment fragment) {
        // Adds the fragment to the content container on first use and shows it afterwards, then
        // commits the caller's transaction. commitAllowingStateLoss lets the switch go through
        // even after the activity state was saved, e.g. when a message arrives in the background.
        // Any exception is printed and the tab stays unchanged.
        try {
            if (!fragment.isAdded())
                transaction.add(R.id.home_framlayout_content, fragment, null);
            else
                transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //解析log日志上传服务器
    public void parseHeatLogString(String logMsg, int currrent_day) {

        /*通过接收到的logmsg匹配bean对象*/
        DeviceReturnLogBean map = GsonUtil.fromJson(logMsg, DeviceReturnLogBean.class);
        // Each heat log is handled once: its timestamp is compared with heat_log_exception_time,
        // and a repeated timestamp is only logged. err_flag bits 0, 1 and 2 map to codes "0", "1"
        // and "2", joined with commas and the trailing comma removed. For example, err 5 (binary
        // 101) gives "0,2" and err 2 gives "1".
        int err = map.getErr_flag();
        String exception_date = TimeUtil.getHeatLogDate(map.getYear(), map.getMonth(), map.getDay(), map.getHour(), map.getMinute(), map.getSecond());
        String HEAT_LOG_EXCEPTION_TIME = (String) SPUtils.get("heat_log_exception_time", "0");
        if (!exception_date.equals(HEAT_LOG_EXCEPTION_TIME)) {
            SPUtils.put("heat_log_exception_time", exception_date);
            LogUtil.d("DeviceReturnLogBean Err_flag:" + map.getErr_flag() + ",exception_date:" + exception_date);
            String err0_str = "";
            String err1_str = "";
            String err2_str = "";
            String exception_str = "";
            if ((err & 0x01) != 0) {
                err0_str = "0";
            }
            if ((err & 0x02) != 0) {
                err1_str = "1";
            }
            if ((err & 0x04) != 0) {
                err2_str = "2";
            }
            if (!TextUtils.isEmpty(err0_str)) {
                exception_str = err0_str + ",";
            }
            if (!TextUtils.isEmpty(err1_str)) {
                exception_str += err1_str + ",";
            }
            if (!TextUtils.isEmpty(err2_str)) {
                exception_str += err2_str + ",";
            }
            // A non-empty code list is uploaded right away. On success the device log is cleared.
            // On failure the entry is appended to the exception file for the next onGetHeatLog,
            // and the device log is cleared anyway.
            if (!TextUtils.isEmpty(exception_str)) {
                exception_str = exception_str.substring(0, exception_str.length() - 1);
                LogUtil.d("onGetHeatLog   exception_str:" + exception_str);
                /*上传log*/
                HttpClient.getInstance().uploadHeatLog(map, exception_str, exception_date, new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d("uploadHeatLog exception onSuccess:" + s);
                        BLEManager.clearDeviceHeatLog();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        LogUtil.d("uploadHeatLog exception onFaild:" + e.toString());
                        //保存失败的log
                        File file = new File(Constants.EXCEPTION_HEAT_LOG_PATH);
                        // A new file gets the entry alone and an existing one gets a comma plus
                        // the entry, so the file stays a comma-separated list with no leading
                        // comma.
                        if (!file.exists()) {
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            try {
                                file.createNewFile();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            FileUtil.writeStringToFile(Constants.EXCEPTION_HEAT_LOG_PATH, HttpClient.LOG_TO_SAVE);

                        } else {
                            FileUtil.writeFileAppend(Constants.EXCEPTION_HEAT_LOG_PATH, "," + HttpClient.LOG_TO_SAVE);
                        }
                        String local_exception_log = FileUtil.readStringFromFile(Constants.EXCEPTION_HEAT_LOG_PATH);
                        LogUtil.d("uploadHeatLog exception onFaild: save exception log " + local_exception_log);
                        BLEManager.clearDeviceHeatLog();
                    }
                });
            } else {
                // With no error bits set, the log is uploaded at most once per day of month: the
                // first log on a day stores that day and later ones that day are skipped. The
                // default 0 never matches, since Calendar.DATE runs from 1.
                int currrent_day_sp = (int) SPUtils.get("currrent_day", 0);
                if (currrent_day != currrent_day_sp) {
                    SPUtils.put("currrent_day", currrent_day);
                    HttpClient.getInstance().uploadHeatLog(map, exception_str, exception_date, new IHttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.d("uploadHeatLog normal onSuccess:" + s);
                            BLEManager.clearDeviceHeatLog();
                        }
                        @Override
                        public void onFaild(HttpException e) {
                            LogUtil.d("uploadHeatLog normal onFaild:" + e.toString());
                            //保存失败的log
                            File file = new File(Constants.NORMAL_HEAT_LOG_PATH);
                            if (!file.exists()) {
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                try {
                                    file.createNewFile();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                FileUtil.writeStringToFile(Constants.NORMAL_HEAT_LOG_PATH, HttpClient.LOG_TO_SAVE);
                            } else {
                                FileUtil.writeFileAppend(Constants.NORMAL_HEAT_LOG_PATH, "," + HttpClient.LOG_TO_SAVE);
                            }
                            String local_normal_log = FileUtil.readStringFromFile(Constants.NORMAL_HEAT_LOG_PATH);
                            LogUtil.d("uploadHeatLog normal onFaild: save normal log " + local_normal_log);
                            BLEManager.clearDeviceHeatLog();
                        }
                    });
                }
            }
        } else {
            LogUtil.d("exception_date == HEAT_LOG_EXCEPTION_TIME,get heat log repeat");
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Code 18 completes the camera request from callBack; code 30 belongs to the main fragment
        // and is forwarded to it if it exists.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE){
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("isSendCmd", false);
            startActivity(intent);
        }else if (requestCode == 30){
            if (mainFragment != null) {
                mainFragment.requestPermissionsSuccess(requestCode);
            }
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // A denied camera permission tells the device to leave camera mode; code 30 is again
        // forwarded to the main fragment.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE){
            BLEManager.exitCameraMode();
        }else if (requestCode == 30){
            if (mainFragment != null) {
                mainFragment.requestPermissionsFail(requestCode);
            }
        }
    }

}
