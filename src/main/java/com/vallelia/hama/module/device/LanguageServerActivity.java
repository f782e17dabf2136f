/*
 * Shows two lists on a language screen: the languages already on the watch, and the server's
 * downloadable languages that the watch lacks. The watch list arrives through a BLE device-info
 * callback and the server list through the presenter, in either order. Each reply bumps
 * loadSuccessNum, the second reply merges and filters both lists, and -1 blocks any further reply.
 * Picking a watch language only marks it; the title bar's right button sends it as a unit setting.
 * Tapping a server language starts a download and sync in the presenter, whose callbacks drive the
 * dial progress view. While the presenter reports isHandler, back, title and list taps only show a
 * wait toast.
 */
package com.vallelia.hama.module.device;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfoV3;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.FlashBinInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SystemTime;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.bean.LanguageBean;
import com.vallelia.hama.common.bean.LanguageDataBean;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.customview.DialProgressView;
import com.vallelia.hama.module.device.more.DeviceMorePresenter;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言设置类
 */
public class LanguageServerActivity extends BaseActivity<LanguageServerPresenter> implements View.OnClickListener, ILanguageView {
    @Bind(R.id.lvLocalLanguage)
    ListView lvLocallLanguage;
    @Bind(R.id.lvLanguage)
    ListView lvLanguage;
    @Bind(R.id.dialProgressView)
    DialProgressView dialProgressView;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;

    /**
     * Adapter for the watch languages; its list is replaced through addAllAndClear, because
     * localLangList is reassigned when the watch replies.
     */
    LuAdapter localAdapter;
    LuAdapter<LanguageBean> adapter;
    /**
     * Name of the watch language marked with the tick icon; set from the watch's reply and changed
     * by row taps.
     */
    String useLanguage;
    List<String> localLangList = new ArrayList<>();
    List<LanguageBean> serverLangList = new ArrayList<>();
    /**
     * 0 means no list has arrived, 1 means one has, and -1 means a reply was null or empty, which
     * makes later replies return at once.
     */
    private int loadSuccessNum = 0;  //已经加载成功的个数

    CommonDialog bleDialog;
    CommonDialog exitDialog;//退出语言更改页面弹窗

    private LanguageBean currentClickedItem;

    private DeviceSetPresenter devicePresenter;
    private DeviceMorePresenter morePresenter;

    private int language;
    /**
     * Sent in the unit setting after a successful sync, instead of useLanguage.
     */
    String nowChoiceServiceLanguage;  //记录当前正在同步的语言
    /**
     * Makes filterServerShowList run only once, so a later reply cannot filter the server list
     * again.
     */
    private boolean isFilter = false;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_language_server;
    }

    @Override
    public void initData() {
        if (mProgressbar != null) mProgressbar.setVisibility(View.VISIBLE);
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();

        // The right-animation handler closes the animation when busy, so the spinner does not keep
        // running after the toast.
        commonTitleBarHelper.initLayout(1);

        commonTitleBarHelper.setTitle(getResources().getString(R.string.more_language_setting))
                .setLeftOnClick(v -> {
                    if (mPersenter.isHandler()) {
                        //这里正在下载和同步
                        showToast(R.string.waiting);
                    } else {
                        finish();
                    }
                }).setRightAnimation(v -> {
            if (mPersenter.isHandler()) {
                commonTitleBarHelper.closeAnimation();
                showToast(R.string.waiting);
            } else {
                refreshWatchLanguage();
            }
        }, true, true);

        localAdapter = new LuAdapter<String>(this, localLangList, R.layout.item_language_local) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setString(R.id.tvLanguage, s);
                // The row equal to useLanguage shows the ivDown icon, marking the language
                // currently chosen for the watch.
                if (useLanguage.equals(s))
                    holder.getView(R.id.ivDown).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.ivDown).setVisibility(View.GONE);
                // Tapping a row only moves the mark locally; nothing is sent until
                // refreshWatchLanguage runs from the title bar.
                holder.getView(R.id.rl_item).setOnClickListener(v -> {
                    if (mPersenter.isHandler()) {
                        showToast(R.string.waiting);
                    } else {
                        //表示切换语言
                        useLanguage = s;
                        localAdapter.notifyDataSetChanged();
                    }
                });


            }
        };
        lvLocallLanguage.setAdapter(localAdapter);


        adapter = new LuAdapter<LanguageBean>(this, serverLangList, R.layout.item_language_server) {
            @Override
            public void convert(ViewHolder holder, LanguageBean bean) {
                holder.setString(R.id.tvLanguage, bean.getLanguage());
                holder.setString(R.id.tvSize, FileUtil.sizeConverter(bean.getResource().getFileSize()));
                // The icon follows the bean's isDownloadOrSync flag, so notifyDataSetChanged in
                // resetState redraws each row from that flag and replaces the icon set directly on
                // click.
                holder.setImageResource(R.id.ivDown, bean.isDownloadOrSync() ? R.drawable.down_cancel : R.drawable.no_download);

                holder.getView(R.id.ivDown).setOnClickListener(v -> {
                    // Returns at once when the network or BLE is down, after
                    // networkAndBleTipDialog has shown its dialog.
                    if (networkAndBleTipDialog()) return;
                    if (!mPersenter.isHandler()) {
                        holder.setImageResource(R.id.ivDown, R.drawable.down_cancel);
                        // Stored before the download so onLanguageSyncSuccess knows which language
                        // to put into the unit setting.
                        nowChoiceServiceLanguage = bean.getLanguage();
                        downLanguageFile(bean);
                    } else
                        showToast(R.string.waiting);
                });
            }
        };
        lvLanguage.setAdapter(adapter);

        dialProgressView.setVisibility(View.GONE);
        dialProgressView.setProgressColor(getResColor(R.color.language_down));
        dialProgressView.setText(R.string.download_now);
        dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        dialProgressView.setStrokeColor(getResColor(R.color.language_down));

        networkAndBleTipDialog();
        // The dial stays unclickable until something re-enables it; onClick disables it again
        // after each retry.
        dialProgressView.setClickable(false);
        // Both requests run together; whichever reply comes second fills both lists through the
        // loadSuccessNum count.
        requestWatchLanguageList();//请求手表端语言
        requestServerLanguageList(); //请求服务器端的语言文件
    }

    /**
     * 刷新手表
     */
    private void refreshWatchLanguage() {
        try {
            // language is passed with useLanguage to build the Units that carry the chosen
            // language to the watch.
            Units units = morePresenter.setLanguageUnit(false,language, useLanguage);
            DebugLog.d("发送单位:" + units.toString());
            // The screen closes on both success and error, after the matching toast.
            devicePresenter.setUnit(units, new IDeviceSetView() {
                @Override
                public void success(Object o) {
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception error) {
                    showToast(R.string.set_fail);
                    finish();
                }
            });
        } catch (Exception e) {
            // If building or sending the units throws, the screen stays open with no toast.
            e.printStackTrace();
        }
    }

    /**
     * 正在切换语言的过程中忽略back键切换
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When busy, super is not called for this key event and the user only sees the wait
            // toast.
            if (mPersenter.isHandler()) {
                showToast(R.string.waiting);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求手表端支持的语言
     */
    private void requestWatchLanguageList() {
        // Of all the callbacks, only onGetCanDownloadLangInfo affects this screen;
        // getCanDownloadLangInfo, called after registering, triggers it.
        BLEManager.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBack.ICallBack() {
            @Override
            public void onGetBasicInfo(BasicInfo basicInfo) {
                Log.d("12","2134");
            }

            @Override
            public void onGetMacAddress(String macAddress) {

            }

            @Override
            public void onGetSNInfo(SNInfo snInfo) {

            }

            @Override
            public void onGetBatteryInfo(BatteryInfo batteryInfo) {

            }

            @Override
            public void onGetFlashBinInfo(FlashBinInfo flashBinInfo) {

            }

            @Override
            public void onGetCanDownloadLangInfo(CanDownLangInfo canDownLangInfo) {
                // A failure already recorded by either request stops this reply from doing
                // anything.
                if (loadSuccessNum == -1){
                    return;
                }
                if (canDownLangInfo == null) {
                    loadSuccessNum = -1;
                    showGetDataFailedTip();
                } else {
                    // Converts the watch's current language code to a display name for the tick
                    // mark before the list is checked.
                    useLanguage = LanguageUtil.getLanguageNameByCode(canDownLangInfo.useLang);
                    if (canDownLangInfo.langArray == null || canDownLangInfo.langArray.size() == 0) {
                        loadSuccessNum = -1;
                        showGetDataFailedTip();
                    } else {
                        localLangList = LanguageUtil.getLanguageNameListByCode(canDownLangInfo.langArray);
                        // Server list not yet arrived: only count this reply and leave the merge
                        // to getLanguageListSuccess. Example: the watch replies first, the count
                        // goes 0 to 1, and the server reply later finds 1 and merges.
                        if (loadSuccessNum == 0)
                            ++loadSuccessNum;
                        else { // 1  ,>1
                            // Server list already arrived: show the watch list now, and filter
                            // only when the server list has entries.
                            localAdapter.addAllAndClear(localLangList);
                            if (serverLangList != null && serverLangList.size() > 0)
                                filterServerShowList();
                        }
                    }
                }

            }

            @Override
            public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {

            }

            @Override
            public void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 canDownLangInfoV3) {

            }

            @Override
            public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {

            }

            @Override
            public void onGetActivityCount(ActivityDataCount activityDataCount) {

            }

            @Override
            public void onGetLiveData(LiveData liveData) {

            }

            @Override
            public void onGetHIDInfo(HIDInfo hidInfo) {

            }

            @Override
            public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo info) {

            }

            @Override
            public void onGetTime(SystemTime systemTime) {

            }
        });
        BLEManager.getCanDownloadLangInfo();
    }

    /**
     * Hides the loading spinner and shows a request-failed toast; used by both requests.
     */
    private void showGetDataFailedTip() {
        if (mProgressbar != null) mProgressbar.setVisibility(View.GONE);
        showToast(R.string.data_request_failed);
    }

    /**
     * 处理网络是否断开
     */
    final boolean networkAndBleTipDialog() {
        boolean isOpt = false;
        // Counts as blocked if either the network or the BLE link is down.
        if (!NetUtils.isConnected() || !BLEManager.isConnected()) {
            isOpt = true;
            // The dialog is built once and reused, and is not shown a second time while it is
            // already visible.
            if (bleDialog == null) {
                bleDialog = new CommonDialog.Builder(this)
                        .setMessage(R.string.dialog_ble_msg)
                        .setRightButton(R.string.i_see, (dialogInterface, i) -> {
                            bleDialog.dismiss();
                        }).create();
            }
            if (!bleDialog.isShowing())
                bleDialog.show();
        }
        // true tells callers to stop the action they were about to start.
        return isOpt;
    }

    /**
     * 获取云端语言库
     */
    private void requestServerLanguageList() {
        // Hides the reload layout that getLanguageListFailed shows, so a retry starts from the
        // loading state.
        mProgressbar.setVisibility(View.VISIBLE);
        mLayoutReload.setVisibility(View.GONE);
        mPersenter.getLanguage();
    }

    /**
     * 下载当前语言并设置
     */
    final void downLanguageFile(LanguageBean currentClickedItem) {
        // Ignores the request while a download or sync is running, so two transfers never overlap.
        if (mPersenter.isHandler()) {
            return;
        }
        mPersenter.downloadFileAndSet(currentClickedItem);
    }

    @Override
    @OnClick({R.id.dialProgressView, R.id.layout_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialProgressView:
                if (networkAndBleTipDialog()) {
                    return;
                }
                // Retries with the item stored by onDownloadStart, then disables the dial until
                // the next call.
                downLanguageFile(currentClickedItem);
                dialProgressView.setClickable(false);
                break;
            case R.id.layout_reload:
                if (networkAndBleTipDialog()) {
                    return;
                }
                //加载失败重新请求数据
                requestServerLanguageList();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mPersenter.isHandler()) {
            // While busy, back shows exitDialog instead of closing the screen.
            exitDialog.show();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onLanguageSyncStart() {
        dialProgressView.setText(R.string.in_syncing);
    }

    @Override
    public void onDownloadStart(LanguageBean currentClickedItem) {
        if (dialProgressView.getVisibility() != View.VISIBLE) {
            dialProgressView.setVisibility(View.VISIBLE);
        }

        // Kept so a tap on the dial progress view can restart this same item.
        this.currentClickedItem = currentClickedItem;
        dialProgressView.setText(R.string.download_now);
        dialProgressView.setProgressColor(getResColor(R.color.language_down));
        dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        // Resets the ring to 0 before progress updates arrive, so the previous transfer's value is
        // not shown.
        dialProgressView.setProgress("", 0);
    }

    /**
     * 下载成功
     */
    @Override
    public void onDownSuccess() {
        dialProgressView.setText(R.string.in_syncing);

        LogUtil.dAndSave("云端多语言下载成功", LogPath.SERVER_PATH);
    }

    /**
     * 解压失败
     */
    @Override
    public void onUpZipFailed() {
        // A failed unzip is handled the same way as a failed sync: a fail toast and a reset of the
        // progress view and list.
        onLanguageSyncFailed();
        LogUtil.dAndSave("云端多语言解压失败", LogPath.SERVER_PATH);
    }

    @Override
    public void onDownFailed() {
        showToast(R.string.set_fail);
        LogUtil.dAndSave("云端多语言下载失败", LogPath.SERVER_PATH);
        resetState();//把adpter重新置为没点击
    }

    @Override
    public void onDownOrSyncProgress(int progress, int total) {
        // Progress can arrive while the dial is hidden, so it is shown and recoloured here before
        // the value is set.
        if (dialProgressView.getVisibility() != View.VISIBLE) {
            dialProgressView.setVisibility(View.VISIBLE);
            dialProgressView.setProgressColor(getResColor(R.color.language_down));
            dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        }
        dialProgressView.setProgress("", progress);
    }

    @Override
    public void onLanguageSyncSuccess() {
        // The chosen language is sent in the unit settings after the file sync.
        BLEManager.setUnit(morePresenter.setLanguageUnit(false,language, nowChoiceServiceLanguage));
        showToast(R.string.set_success);
        finish();
    }

    @Override
    public void onLanguageSyncFailed() {
        showToast(R.string.set_fail);
        resetState();//把adpter重新置为没点击
    }

    /**
     * Hides the dial, zeroes its progress and redraws the server rows so their icons follow each
     * bean's state again.
     */
    private void resetState() {
        dialProgressView.setVisibility(View.GONE);
        dialProgressView.setProgress("", 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getLanguageListFailed(int errroCode) {
        mProgressbar.setVisibility(View.GONE);
        // Clearing means a later filterServerShowList, if reached, has nothing to filter.
        serverLangList.clear();
        // Offers a reload; the load count is kept so a later success reply is still merged.
        mLayoutReload.setVisibility(View.VISIBLE);

        // showGetDataFailedTip also hides the spinner again and shows the failed toast.
        showGetDataFailedTip();
    }

    @Override
    public void getLanguageListSuccess(List<LanguageBean> languageBeans) {
        // A failure already recorded by either request stops this reply from doing anything.
        if (loadSuccessNum == -1){
            return;
        }

        if (languageBeans == null || languageBeans.size() == 0) {
            loadSuccessNum = -1;
            showGetDataFailedTip();
        } else {
            // Replaces the list object, which is why filterServerShowList pushes the result into
            // the adapter instead of relying on the original list.
            serverLangList = languageBeans;
            // Watch list not yet arrived: only count this reply; the watch callback merges later.
            if (loadSuccessNum == 0)
                ++loadSuccessNum;
            else { // 1  ,>1
                // Watch list already arrived: shows it and filters, but only when it has at least
                // one language.
                if (localLangList != null && localLangList.size() > 0) {
                    localAdapter.addAllAndClear(localLangList);
                    filterServerShowList();
                }
            }
        }
    }

    private void filterServerShowList() {
        try {
            if (isFilter)
                return;
            isFilter = true;
            // Maps each watch language name back to a code so it can be compared with
            // getLanguageCode on the server beans.
            List<Integer> langs = new ArrayList<>();
            for (String s : localLangList) {
                langs.add(LanguageUtil.getLanguageCodeByName(s));
            }

            // Matches are gathered first and removed afterwards, so the list is not changed while
            // the index loop walks it. Example: watch {English, German} and server {English,
            // French} leave only French.
            List<LanguageBean> removes = new ArrayList<>();
            for (int i = 0; i < serverLangList.size(); i++) {
                if (langs.contains(serverLangList.get(i).getLanguageCode())) {
                    removes.add(serverLangList.get(i));
                }
            }
            this.serverLangList.removeAll(removes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if filtering throws, so the server list is shown and the spinner hidden
            // either way.
            adapter.addAllAndClear(serverLangList);
            if (mProgressbar != null)
                mProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; this screen does not use current-language-id or coverage results from the
     * presenter.
     */
    @Override
    public void getCurrentLanguageIdFailed(int errroCode) {

    }

    @Override
    @Deprecated
    public void getCurrentLanguageIdSuccess(LanguageDataBean languageDataBeans) {

    }

    @Override
    public void coverageLanguageIdFailed(int errroCode) {

    }

    @Override
    public void coverageLanguageIdSuccess(LanguageDataBean languageDataBeans) {

    }

}
