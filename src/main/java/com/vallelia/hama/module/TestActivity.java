/*
 * Provides a debug screen for the app and its band SDK. initData fills tvMsg with display metrics
 * and labels the toggle buttons from global flags. The single onClick switch, wired by the binder
 * for every listed id, then dispatches to helpers: these flip static test flags, send sample
 * messages and unit changes to the band through BLEManager, copy and share database files, zip and
 * mail logs, insert simulated data, list installed apps and play a looping sound. Most results
 * appear as text in tvMsg, often as indented JSON from formatGson. Toggles that change static
 * fields (server URL, location source, track mode, weight support) stay changed for the rest of
 * the process.
 */
package com.vallelia.hama.module;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.IOperateCallBackWrapper;
import com.vallelia.hama.common.location.BaseLocationPresenter;
import com.vallelia.hama.common.location.LocationFactory;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.customview.BufferDialog;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.TestDataHelper;
import com.vallelia.hama.data.database.bean.AppInfo;
import com.vallelia.hama.data.migration.IMigrateStateListener;
import com.vallelia.hama.data.migration.handler.OldDataMigrator;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.vallelia.hama.module.test.MainD139TestActivity;
import com.vallelia.hama.module.test.TestHelper;
import com.vallelia.hama.module.weight.DataIndexActivity;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.FunctionHelper;
import com.vallelia.hama.util.WeatherHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 测试界面
 */
public class TestActivity extends BaseActivity implements IHttpCallback {

    /**
     * Indent width for JSONObject and JSONArray toString in formatGson: each nested level is
     * indented by 4 spaces.
     */
    private static final int JSON_INDENT = 4;
    /**
     * Static and not final: testAddData overwrites it with years times 365 before sizing its
     * dialog, so the initial 15 only lasts until the first insert.
     */
    static int SIZE = 15;

    @Bind(R.id.tv_msg)
    TextView tvMsg;


    @Bind(R.id.btn_unit)
    Button btn_unit;
    @Bind(R.id.btn_test_location)
    Button btn_test_location;
    @Bind(R.id.btn_weight_unit)
    Button btn_weight_unit;
    @Bind(R.id.btn_weight_other)
    Button btn_weight_other;
    @Bind(R.id.btn_recover_data_to_app)
    Button btn_recover_data_to_app;
    @Bind(R.id.tv_test_add_data_year)
    TextView tv_add_data_year;

    @Bind(R.id.webview)
    WebView webview;

    @Bind(R.id.btn_music_control)
    Button mBtnMusicControl;

    @Bind(R.id.btn_device_139)
    Button mDevice139;

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.tvContent)
    View tvContent;

    @Bind(R.id.btn139)
    Button btn139;

    /**
     * Created by playOrStopMusic and set back to null by stopMusic, so null means no player is
     * currently held.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Database file names resolved with getDatabasePath in shareLog and copyDbAndShare. The temp
     * names get a millisecond timestamp and ".db" appended, so each copy has a new name.
     */
    private String appDbName = "HamaFitPro3_0.db";
    private String appDbTempName = "HamaFitPro3_0_temp";
    private String sdkDbName = "idoLib.db";
    private String sdkDbTempName = "idoLib_temp";
    /** The test server: a setting, on this machine unless a system property says otherwise. */
    private static final String TEST_SERVER_URL = System.getProperty("hama.test_base_url", "http://127.0.0.1:8081/");

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    /**
     * Labels each toggle from the current global value, so the screen shows state left by earlier
     * visits. It then builds sample track points and appends several display measurements to
     * tvMsg.
     */
    @Override
    public void initData() {
        commonTitleBarHelper.setTitle("调试界面");
        btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");
        tvMsg.setText(ScreenUtil.getScreenW() + ":" + ScreenUtil.getScreenH()
                + ",虚拟键:" + ScreenUtil.getNavigationBarHeight(this)
                + ",Density:" + ScreenUtil.getScreenDensity());
        // Reads the same preference key that the btn139 branch writes. A key that was never stored
        // reads as false.
        btn139.setText((Boolean) SPUtils.get("TEST_139_KEY", false) ? "139手环" : "非139手环");
        // Builds ten sample points from this coordinate with alternating steps. Even i adds
        // 0.00005 to latitude and 0.00007 to longitude; odd i does the reverse. After i=0 the
        // point is 22.68591, 113.980794, and after all ten both values have risen by 0.0006.
        double lan = 22.68586;
        double lon = 113.980724;
        for (int i = 0; i < 10; i++) {
            LatLngBean latLngBean = new LatLngBean();
            if (i % 2 == 0) {
                lan += 0.00005;
                lon += 0.00007;
            } else {
                lan += 0.00007;
                lon += 0.00005;
            }
            latLngBean.setLatitude(lan);
            latLngBean.setLongitude(lon);
            // latLngBeans is an instance field set at construction, so it already exists here even
            // though it is declared further down. Each call of initData appends another ten
            // points.
            latLngBeans.add(latLngBean);
        }

        tvMsg.append(Locale.getDefault().getLanguage());
        ((TextView) findViewById(R.id.btnHr)).setText(FunctionHelper.isHr() ? "有心率" : "无心率");
        tv_add_data_year.clearFocus();
        ((Button) findViewById(R.id.btnLocation)).setText(LocationFactory.isGaoDeLocation ? "高德定位" : "系统定位");
        ((TextView) findViewById(R.id.btnServer)).setText(AbstractHttpManager.isTest ? "测试服务器" : "正式服务器");
        // Brings the shared base URL in line with the current test flag on every open. This is the
        // same rule the btnServer branch applies after flipping the flag.
        AbstractHttpManager.BASE_URL = AbstractHttpManager.isTest ? TEST_SERVER_URL : AbstractHttpManager.SERVER_URL;

        // getSize reports the area available to the app, which can leave out system decoration
        // such as the navigation bar. getRealMetrics below reports the full physical size, so
        // printing both shows the difference.
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int x = outPoint.x;
        int y = outPoint.y;
        tvMsg.append("\n " + x + ":" + y);


        // getRectSize fills the same area as a Rect with left and top at 0, which is why only
        // right and bottom, the width and height, are printed.
        Rect outRect1 = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(outRect1);
        int left = outRect1.left;
        int top = outRect1.top;
        int right = outRect1.right;
        int bottom = outRect1.bottom;

        tvMsg.append("\n " + right + ":" + bottom);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        tvMsg.append("\n " + widthPixels + ":" + heightPixels + ":" + getResources().getDimension(R.dimen.y1334));
        // Sets tvContent's height to the full physical screen height from getRealMetrics,
        // including any navigation bar area.
        ViewGroup.LayoutParams params = tvContent.getLayoutParams();
        params.height = heightPixels;
        tvContent.setLayoutParams(params);
    }

    @OnClick({R.id.btn139, R.id.btnApp, R.id.btnDeletePlate, R.id.btnGetDial, R.id.btnGetListDial,
            R.id.btnHr, R.id.btnJumpService, R.id.btnLocation, R.id.btnLog, R.id.btnMusic, R.id.btnTumblr,
            R.id.btnMusicSpo, R.id.btnPinterest, R.id.btnScanQcode, R.id.btnSencEmail, R.id.btnServer,
            R.id.btnStrava, R.id.btnUserInfo, R.id.btnYahoo, R.id.btnYoutube, R.id.btn_unit, R.id.btn_copy_old_db,
            R.id.btn_test_location, R.id.btn_weight_unit, R.id.btn_weight_other, R.id.btn_recover_data_to_app,
            R.id.btn_gone, R.id.btn_test_add_data, R.id.btn_copy_db, R.id.btn_copy_sdk_db, R.id.btn_fun2,
            R.id.btn_dialog, R.id.btn_weight_activity, R.id.btn_weather, R.id.btn_null, R.id.btn_fun,
            R.id.btn_music_control, R.id.btnDialNew, R.id.btnDial, R.id.btn_device_139, R.id.btn_upload})
    public void onClick(View view) {
        // Picks the action by the clicked view's id. The binder gives each id its own debounced
        // listener, and all of them land here.
        switch (view.getId()) {
            // Each message button sends a sample notification with a fixed type number, an app
            // name as sender, an empty number and a text. setSmsEvt packs these into a
            // NewMessageInfo.
            case R.id.btnTumblr:
                setSmsEvt(35, "tumblr", "", "这是tumblr消息");
                break;
            case R.id.btnYoutube:
                setSmsEvt(36, "Youtube", "", "这是Youtube消息");
                break;
            case R.id.btnPinterest:
                setSmsEvt(37, "Pinterest", "", "这是Pinterest消息");
                break;
            case R.id.btnYahoo:
                setSmsEvt(37, "Yahoo", "", "这是Yahoo消息");
                break;
            case R.id.btn139:
                // Reads, inverts, stores, then relabels. A missing key reads as false, so the
                // first press stores true.
                boolean is139 = (Boolean) SPUtils.get("TEST_139_KEY", false);
                is139 = !is139;
                SPUtils.put("TEST_139_KEY", is139);
                btn139.setText(is139 ? "139手环" : "非139手环");
                break;
            case R.id.btnJumpService:
                // Opens the system notification-access settings page. Its result returns with
                // request code 11.
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivityForResult(intent, 11);
                break;
            case R.id.btnScanQcode:
                DialogUtil.showBindingDialog(this);
                break;
            case R.id.btnApp:
                showAllApp();
                break;
            case R.id.btnGetListDial:
                BLEManager.getWatchPlateList();
                break;
            case R.id.btnDeletePlate:
                // With dialId set to "watch3", this asks the band to delete "watch3.iwf".
                BLEManager.deleteWatchPlate(dialId + ".iwf");
                break;
            case R.id.btnGetDial:
                BLEManager.getCurrentWatchPlate();
                break;
            case R.id.btnSencEmail:
                // Both log buttons build the same zip. false mails it through realSendToEmail;
                // true (btnLog) opens a share chooser for it.
                shareLog(false);
                break;
            case R.id.btnLog:
                shareLog(true);
                break;
            case R.id.btnHr:
                // Inverts the heart-rate flag on the shared support-info object and clears
                // ex_main4_v3_hr_data. The label is then taken from FunctionHelper.isHr() rather
                // than the flag itself, so it shows what isHr reports after the change.
                FunctionHelper.getSupportFunctionInfo().heartRate = !FunctionHelper.getSupportFunctionInfo().heartRate;
                FunctionHelper.getSupportFunctionInfo().ex_main4_v3_hr_data = false;
                ((TextView) findViewById(R.id.btnHr)).setText(FunctionHelper.isHr() ? "有心率" : "无心率");
                break;
            case R.id.btnLocation:
                LocationFactory.isGaoDeLocation = !LocationFactory.isGaoDeLocation;
                ((Button) findViewById(R.id.btnLocation)).setText(LocationFactory.isGaoDeLocation ? "高德定位" : "系统定位");
                break;
            case R.id.btnServer:
                // Flips the static test flag, relabels, then rewrites BASE_URL so later requests
                // use TEST_SERVER_URL or SERVER_URL. The change holds process-wide, not just on
                // this screen.
                AbstractHttpManager.isTest = !AbstractHttpManager.isTest;
                ((TextView) findViewById(R.id.btnServer)).setText(AbstractHttpManager.isTest ? "测试服务器" : "正式服务器");
                AbstractHttpManager.BASE_URL = AbstractHttpManager.isTest ? TEST_SERVER_URL : AbstractHttpManager.SERVER_URL;

                break;
            case R.id.btn_fun2:
                tvMsg.setText(formatGson(LocalDataManager.getSupportFunctionInfo()));
                break;
            case R.id.btn_gone:
                // Hides the svLeft container. Nothing on this screen shows it again.
                findViewById(R.id.svLeft).setVisibility(View.GONE);
                break;
            case R.id.btnMusic:
                getMusic();

                break;
            case R.id.btn_device_139:
                startActivity(new Intent(TestActivity.this, MainD139TestActivity.class));
                break;
            case R.id.btnMusicSpo:
                // Stores this package name as the music player that ProSpDeviceManager targets.
                ProSpDeviceManager.setMusicPlayPackageName("com.spotify.music");
                break;
            //unit
            case R.id.btn_unit:
                // Passes the clicked view so distanceUnit can relabel the button itself.
                distanceUnit(view);
                break;
            case R.id.btn_weight_unit:
                weightUnit();
                break;
            case R.id.btn_test_location:
                BaseLocationPresenter.isTest = !BaseLocationPresenter.isTest;
                btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");
                break;
            case R.id.btn_weight_other:
                BleSdkWrapper.isSupportWeight = !BleSdkWrapper.isSupportWeight;
                btn_weight_other.setText(BleSdkWrapper.isSupportWeight ? "体脂秤" : "体重");
                break;
            case R.id.btn_recover_data_to_app:
                recoverDataToApp();
                break;
            case R.id.btn_test_add_data:
                testAddData();

                break;
            case R.id.btn_weather:
                WeatherHelper.getWeather(this);

                break;
            case R.id.btn_copy_old_db:
                String oldFileName = "blesdk_veryfit.db";
                String oldFileTemp = "old_veryfit_tmp";
                // Each press gets a fresh file name, for example old_veryfit_tmp followed by the
                // current milliseconds and ".db".
                copyOldDbAndShare(oldFileName, oldFileTemp + System.currentTimeMillis() + ".db");

                break;
            case R.id.btn_copy_db:
                copyDbAndShare(appDbName, appDbTempName + System.currentTimeMillis() + ".db");

                break;
            case R.id.btn_copy_sdk_db:
                copyDbAndShare(sdkDbName, sdkDbTempName + System.currentTimeMillis() + ".db");

                break;
            case R.id.btn_fun:
                printlnFunctoin();
                break;
            case R.id.btn_null:
                String nihao = null;
                nihao.toString();

                break;
            case R.id.btn_music_control:

                playOrStopMusic();
                break;
            case R.id.btn_weight_activity:
                // Opens the data-index screen with fixed sample readings: the index values as
                // strings, unit and gender as ints, and weight as the float 60.
                Intent intent1 = new Intent(this, DataIndexActivity.class);
                intent1.putExtra("bmi", "19");
                intent1.putExtra("bodyFat", "22");
                intent1.putExtra("visceralFat", "21");
                intent1.putExtra("bodyWater", "21");
                intent1.putExtra("protein", "21");
                intent1.putExtra("bone", "2");
                intent1.putExtra("unit", 1);
                intent1.putExtra("gender", 1);
                intent1.putExtra("weight", 60f);
                startActivity(intent1);
                break;
            case R.id.btn_dialog:
                DialogUtil.showRegisterError(this, null, null);
                break;
        }
    }


    private void printlnFunctoin() {
        tvMsg.setText(TestHelper.printlnFun());
    }

    List<LatLngBean> latLngBeans = new ArrayList<>();

    /**
     * Only packs the four values into a NewMessageInfo, with fTel as number and fName as name, and
     * hands it to BLEManager.
     */
    public void setSmsEvt(int type, String fName, String fTel, String fMsg) {
        NewMessageInfo newMessageInfo = new NewMessageInfo();
        newMessageInfo.type = type;
        newMessageInfo.content = fMsg;
        newMessageInfo.number = fTel;
        newMessageInfo.name = fName;
        BLEManager.setNewMessageDetailInfo(newMessageInfo);
    }

    Random random = new Random();

    private String dialId = "watch3";

    /**
     * Registers callBackWrapper with BLEManager; onDestroy unregisters it.
     */
    void sendDial() {
        BLEManager.registerWatchOperateCallBack(callBackWrapper);
    }

    /**
     * Logs each watch-plate result from the band: the current plate name, and the success flag for
     * set and delete. Screen info is ignored.
     */
    IOperateCallBackWrapper callBackWrapper = new IOperateCallBackWrapper() {
        @Override
        public void onGetCurrentPlate(String name) {
            LogUtil.d(name);
        }

        @Override
        public void onSetPlate(boolean isSuccess) {
            LogUtil.d(isSuccess);
        }

        @Override
        public void onDeletePlate(boolean isSuccess) {
            LogUtil.d(isSuccess);
        }

        @Override
        public void onGetScreenInfo(WatchPlateScreenInfo watchPlateScreenInfo) {

        }
    };

    void shareLog(boolean isShowFile) {
        // progressDialog is created once and reused on later calls. logZipFile is a fixed path, so
        // each run replaces the previous log.zip.
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity);
        }
        progressDialog.show();
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils zipUtils = new ZipUtils();

                DebugLog.d("获取日志开始......");

                // Deletes the old zip and old database copies, then copies both databases into
                // LOG_PATH so they are zipped together with whatever else that folder holds.
                String sdkDbLog = mActivity.getDatabasePath(sdkDbName).getAbsolutePath();
                String sdkDbTempUri = Constants.LOG_PATH + "/" + sdkDbName;
                String appDbLog = mActivity.getDatabasePath(appDbName).getAbsolutePath();
                String appDbTempUri = Constants.LOG_PATH + "/" + appDbName;
                FileUtil.deleteFile(logZipFile.getAbsolutePath());
                FileUtil.deleteFile(sdkDbTempUri);
                FileUtil.deleteFile(appDbTempUri);
                FileUtil.fileCopy(new File(sdkDbLog), new File(sdkDbTempUri));
                FileUtil.fileCopy(new File(appDbLog), new File(appDbTempUri));
                try {
                    // A zip failure is only printed. onPostExecute still runs, and on the share
                    // path shareFile shows a toast if no zip exists.
                    zipUtils.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // Runs once doInBackground returns. It closes the dialog, then either shares the
                // zip or mails it as an attachment.
                progressDialog.dismiss();
                if (isShowFile) {
                    shareFile(mActivity, logZipFile);
                } else {
                    realSendToEmail(true);
                }
            }
        }).execute("");
    }

    /**
     * 直接将Activity中的信息传到邮箱
     */
    public void realSendToEmail(boolean isAttachment) {
        Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
        // The message/rfc822 type narrows the chooser to mail apps.
        intent.setType("message/rfc822");
        String[] tos = {"user@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, tos); // 分享的邮件
        intent.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(" google map") ? mActivity.getResources().getString(R.string.log_title) : " google map"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg)); // 正文
        if (isAttachment) {
            // The authority packageName + ".fileprovider" must match a provider declared for the
            // app, and logZipFile must lie under a path that provider exposes; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", logZipFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.select_application)));
    }

    void printlnSwim() {
        // Shows all swimming records for the year 2019 as indented JSON.
        List<HealthSwimming> healthSwimmingByYear = LocalDataManager.getHealthSwimmingByYear(2019);
        tvMsg.setText(formatGson(healthSwimmingByYear));
    }

    BufferDialog progressDialog;
    /**
     * Fixed zip location under APP_ROOT_PATH, shared by shareLog and realSendToEmail.
     */
    final File logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");


    /**
     * 格式化Json 适配Gson
     *
     * @param object Object to json.
     */
    String formatGson(Object object) {
        // Serializes with Gson, then re-parses by the first character to add indentation: "{" goes
        // through JSONObject, "[" through JSONArray, and anything else is returned as serialized.
        // A list of two objects therefore comes back spread over several lines with 4-space
        // indents. Any exception inside the try leaves the empty string as the result.
        String json = GsonUtil.toJson(object);
        String jsonOutput = "";
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                jsonOutput = jsonObject.toString(JSON_INDENT);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                jsonOutput = jsonArray.toString(JSON_INDENT);
            } else {
                jsonOutput = json;
            }
        } catch (Exception e) {
        }


        return jsonOutput;
    }

    private void getMusic() {
        PackageManager packageManager = IdoApp.getAppContext().getPackageManager();
        List<ResolveInfo> mAllApps = new ArrayList<>();
        Intent filter = new Intent(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);  // 生成Intent 查询音乐的标识
        filter.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        filter.setDataAndType(Uri.fromFile(new File("")), "audio/*"); // 通过URI和MIMETYPE进行过滤过滤

        mAllApps = packageManager.queryIntentActivities(filter, PackageManager.MATCH_ALL);
        tvMsg.setText(formatGson(mAllApps));
    }


    void showAllApp() {
        AppNotifedPersenter instance = AppNotifedPersenter.getInstance();
        // Shows the list and fills it with "label,package" rows from the presenter's app list. The
        // adapter is created over the still-empty list and rows are added afterwards, so
        // notifyDataSetChanged is needed to display them.
        listview.setVisibility(View.VISIBLE);
        List<String> allAppStr = new ArrayList<>();
        LuAdapter<String> adapter = new LuAdapter<String>(this, allAppStr, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setString(android.R.id.text1, allAppStr.get(position));
            }
        };
        listview.setAdapter(adapter);
        List<AppInfo> allApp = instance.getAllApp(this);
        for (int i = 0; i < allApp.size(); i++) {
            AppInfo appInfo = allApp.get(i);
            allAppStr.add(appInfo.appLabel + "," + appInfo.pkgName);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * play or stop the music
     */
    private void playOrStopMusic() {
        // Creates a looping player on the music stream only when none is held. A press while it
        // plays stops and releases it, so the next press builds a new one. The label names the
        // action just taken: "stop" after stopping, "start" after starting.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(IdoApp.getAppContext(), R.raw.target_tips_music);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
        }
        boolean isPlaying = mMediaPlayer.isPlaying();
        if (isPlaying) {
            stopMusic();
            mBtnMusicControl.setText("stop");
        } else {
            mMediaPlayer.start();
            mBtnMusicControl.setText("start");
        }
    }

    /**
     * 停止播放音乐
     */
    private void stopMusic() {
        // Acts only while playing. release frees the player, and setting it to null lets
        // playOrStopMusic recreate it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 模拟数据填充
     */
    private void testAddData() {
        // Reads the year count from the text field; anything that is not an integer, including an
        // empty field, throws NumberFormatException. Two years gives SIZE 730, which is used as
        // both the dialog maximum and the count passed to TestDataHelper.
        String yearStr = tv_add_data_year.getText().toString();
        int year = Integer.parseInt(yearStr);
        SIZE = year * 365;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("插入模拟数据");
        progressDialog.setMessage("正在插入" + year + "年数据...");
        progressDialog.setMax(SIZE);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        TestDataHelper.testAddNYearData(SIZE, new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public void onPostExecute(Object o) {
                // Skips all UI work if the activity was destroyed in the meantime. Otherwise it
                // shows the result, closes the dialog and forces CacheHelper to refresh.
                if (TestActivity.this.isDestroyed()) {
                    return;
                }
                tvMsg.setText(o.toString());
                progressDialog.dismiss();
                CacheHelper.getInstance().forceRefreshCache();
            }

            @Override
            public Object doInBackground(String... params) {
                // Advances index and the dialog progress by one per call; how often it is called
                // is up to TestDataHelper.
                if (!TestActivity.this.isDestroyed()) {
                    index++;
                    progressDialog.setProgress(index);
                }
                return super.doInBackground(params);
            }
        });
    }

    int index = 0;

    private void recoverDataToApp() {
        // Runs the migration on a new thread, reading Andriod_ios.db from the app's external files
        // directory; false is passed through to OldDataMigrator.start.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String dbPath = IdoApp.getAppContext().getExternalFilesDir(null) + "/Andriod_ios.db";
                OldDataMigrator.start(dbPath, false, new IMigrateStateListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onFailed() {


                    }
                });
            }
        });
        thread.start();
    }

    private void distanceUnit(View view) {
        Units units = LocalDataManager.getUnits();
        // 1 公里 2 英里
        if (units.dist == 1) {
            units.dist = 2;
            ((Button) view).setText("英里");
        } else {
            units.dist = 1;
            ((Button) view).setText("公里");
        }
        BLEManager.setUnitPending(units);
    }

    private void weightUnit() {
        Units units = LocalDataManager.getUnits();
        //1千克 2磅 3英石
        // 1 kg 2 lb 3 st
        units.weight++;
        units.weight = units.weight % 4;
        if (units.weight == 0) {
            units.weight = 1;
        }
        switch (units.weight) {
            // After the wrap only 1, 2 or 3 can reach here, so default covers 1, shown as KG.
            default:
                btn_weight_unit.setText("KG");
                break;
            case 2:
                btn_weight_unit.setText("LB");
                break;
            case 3:
                btn_weight_unit.setText("ST");
                break;
        }
        BLEManager.setUnitPending(units);
    }


    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Confirms every JavaScript alert at once and returns true, so the page continues and no
        // dialog is shown.
        @Override
        public boolean onJsAlert(WebView view, String url,
                String message, JsResult result) {
            result.confirm();
            return true;
        }


        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                boolean precomposed) {
            LogUtil.d("onReceivedTouchIconUrl url:" + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebTest", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        // Logs resources and URL loads, then defers to WebViewClient's default so the WebView
        // loads the URL itself. The string overload serves older APIs; the request-based one is
        // used from Lollipop on.
        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.d("onLoadResource", "拦截url:" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("WebTest", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                WebResourceRequest request) {
            Uri uri = request.getUrl();
            LogUtil.d("shouldOverrideUrlLoading:" + uri);
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };

    private void copyOldDbAndShare(String oldFileName, String oldFileTemp) {

        copyDbAndShare(oldFileName, oldFileTemp);
    }

    private void copyDbAndShare(String oldFileName, String oldFileTemp) {
        // Copies the named database into the external files directory under the temp name,
        // deleting any earlier file of that name first, then shows the path and opens a share
        // chooser.
        File databasePath = TestActivity.this.getDatabasePath(oldFileName);


        File targetFile = new File(IdoApp.getAppContext().getExternalFilesDir(null), oldFileTemp);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        FileUtil.fileCopy(databasePath, targetFile);
        tvMsg.setText("copy 成功,路径:" + targetFile.getAbsolutePath());
        shareFile(TestActivity.this, targetFile);
    }


    public void shareFile(Context mContext, File shareFile) {
        // Sends via ACTION_SEND with a file Uri and a MIME type read from the file.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. A null or missing
        // file shows a toast instead.
        if (shareFile != null && shareFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
            intent.setType(getMimeType(shareFile.getAbsolutePath()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(Intent.createChooser(intent, shareFile.getName()));
        } else {
            showToast("分享文件不存在");
        }
    }

    private String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            }
        }
        return mime;
    }

    private void testHtml() {

        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webview.loadUrl("https://www.strava.com/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://redirect.example&approval_prompt=force&scope=write");
    }

    @Override
    protected void onDestroy() {
        // Stops and releases any playing sound and removes callBackWrapper from BLEManager.
        super.onDestroy();
        stopMusic();
        BLEManager.unregisterWatchOperateCallBack(callBackWrapper);
    }

    @Override
    public void onSuccess(Object result) {
        // IHttpCallback result is printed into tvMsg; a null result leaves the text unchanged.
        if (result != null) {
            tvMsg.setText(result.toString());
        }
    }

    @Override
    public void onFaild(HttpException error) {
        // Shows the HTTP error's message in tvMsg.
        tvMsg.setText(error.getMessage());

    }
}
