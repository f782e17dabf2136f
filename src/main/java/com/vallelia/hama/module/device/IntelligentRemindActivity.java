/*
 * Screen where the user chooses which notification sources are enabled for the connected device: a
 * master switch, a set of fixed per-app toggles and, on devices that support notices for all apps,
 * a list of installed apps. initData loads the saved NoticeOnOff state and the master switch into
 * the toggles, picks which group to show, and then either queries the app list or checks in the
 * background which apps are installed. initViews routes every toggle change into noticeOnOff while
 * the device is connected; when it is not, the toggle flips back after 500 ms. saveData persists
 * noticeOnOff, the master switch and the app list, starts IntelligentNotificationService and
 * closes the screen.
 */
package com.vallelia.hama.module.device;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.hamafit.second.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.customview.CustomToggleButton;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.customview.TimeAxisListView;
import com.vallelia.hama.data.database.bean.AppInfo;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.util.DialogUtil;
import com.vallelia.hama.util.FunctionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mPersenter is the IntelligentRemindPresenter supplied through BaseActivity. This class uses it
 * only to scan the installed apps and to answer the has... checks in setVisible.
 */
public class IntelligentRemindActivity extends BaseActivity<IntelligentRemindPresenter> {

    /**
     * Request code for the message toggle's permission. requestPermissionsSuccess and
     * requestPermissionsFail act only when they receive this code, so it must stay different from
     * the notice-permission code below.
     */
    private static final int REQUEST_MSG_PERMISSION_CODE = 0x11;
    // 读取通知权限
    private static final int REQUEST_NOTICE_PERMISSION_CODE = 0x12;

    /**
     * Master switch. Its value is mirrored in totalSwitch and saved to shared preferences, not in
     * noticeOnOff.
     */
    @Bind(R.id.toggle_switch)
    ItemToggleLayout toggleSwitch;// 开关
    @Bind(R.id.toggle_calendar)
    ItemToggleLayout toggleCalendar;// 日历
    @Bind(R.id.toggle_email)
    ItemToggleLayout toggleEmail;// E-mail
    @Bind(R.id.toggle_msg)
    ItemToggleLayout toggleMsg;// 短信消息
    @Bind(R.id.listView)
    TimeAxisListView listView;
    @Bind(R.id.toggle_facebook)
    ItemToggleLayout toggleFacebook;// Facebook
    @Bind(R.id.toggle_wechat)
    ItemToggleLayout toggleWechat;// 微信
    @Bind(R.id.toggle_qq)
    ItemToggleLayout toggleQq;// QQ
    @Bind(R.id.toggle_twitter)
    ItemToggleLayout toggleTwitter;// Twitter
    @Bind(R.id.toggle_whatsapp)
    ItemToggleLayout toggleWhatsapp;// WhatsApp
    @Bind(R.id.toggle_linkedin)
    ItemToggleLayout toggleLinkedin;// LinkedIn
    @Bind(R.id.toggle_instagram)
    ItemToggleLayout toggleInstagram;// Instagram
    @Bind(R.id.toggle_messenger)
    ItemToggleLayout toggleMessenger;// Messenger
    @Bind(R.id.toggle_skype)
    ItemToggleLayout toggleSkype;// Skype
    @Bind(R.id.toggle_line)
    ItemToggleLayout toggleLine;// Line
    @Bind(R.id.toggle_viber)
    ItemToggleLayout toggleViber;// Viber
    @Bind(R.id.toggle_kakaotalk)
    ItemToggleLayout toggleKakaotalk;  // KakaoTalk
    @Bind(R.id.toggle_VKontakte)
    ItemToggleLayout toggleVKontakte;// VKontakte
    @Bind(R.id.toggle_Gmail)
    ItemToggleLayout toggleGmail;// Gmail
    @Bind(R.id.toggle_Outlook)
    ItemToggleLayout toggleOutlook;// Outlook
    @Bind(R.id.toggle_Snapchat)
    ItemToggleLayout toggleSnapchat;// Snap Chat
    /**
     * Container of the fixed toggles. It is visible only when the device does not support notices
     * for all apps.
     */
    @Bind(R.id.llNotifed)
    LinearLayout llNotifed;
    /**
     * Holds everything below the master switch and is hidden whenever the master switch is off.
     */
    @Bind(R.id.toggle_switch_layout)
    LinearLayout toggleSwitchLayout;
    @Bind(R.id.my_scrollview)
    ScrollView myScrollview;
    @Bind(R.id.toggle_slack)
    ItemToggleLayout mToggleSlack;
    @Bind(R.id.toggle_chat_work)
    ItemToggleLayout mToggleChatWork;
    @Bind(R.id.toggle_telegram)
    ItemToggleLayout mToggleTelegram;
    @Bind(R.id.it_tublr)
    ItemToggleLayout itTublr;
    @Bind(R.id.it_youtube)
    ItemToggleLayout itYoutube;
    @Bind(R.id.it_pinterest)
    ItemToggleLayout itPinterest;
    @Bind(R.id.it_calendar)
    ItemToggleLayout itCalendar;
    @Bind(R.id.it_yahoo)
    ItemToggleLayout itYahoo;
    /**
     * Divider that is hidden together with the message toggle for device id 6100.
     */
    @Bind(R.id.splitItemView2)
    View splitItemView2;
    /**
     * Single fallback toggle, shown instead of the per-app controls when the installed-package
     * list is null or empty. saveData uses its visibility to decide the isByOther preference.
     */
    @Bind(R.id.toggle_other_all_app)
    ItemToggleLayout toggleOther;

    /**
     * Created on the first showTipsDialog call and reused for later ones.
     */
    private Dialog mTipsDialog;

    /**
     * Working copy that the toggles edit. It reaches storage only in saveData, so leaving through
     * the dialog's left button drops every edit.
     */
    private NoticeOnOff noticeOnOff;

    private boolean totalSwitch;
    /**
     * Last value of the message toggle set while the device was connected.
     * requestPermissionsSuccess applies it again.
     */
    private boolean msgSwitch;

    /**
     * Built only in all-app mode when packages exist, so it stays null otherwise; the query
     * callback checks for that.
     */
    private LuAdapter<AppInfo> luAdapter;
    /**
     * Created while the activity is constructed, so its delayed runnables run on that same looper,
     * where the views can be changed.
     */
    private Handler handler = new Handler();
    /**
     * Device capability flags. setVisible reads them for the calendar and email toggles, which
     * follow device support rather than installed apps.
     */
    private SupportFunctionInfo functionInfos;
    /**
     * Icon cache keyed by package name and filled lazily by the adapter. Only non-null icons are
     * stored, so a missing icon is looked up again on each row bind.
     */
    private Map<String, Drawable> bitmapMap = new HashMap<>();
    /**
     * Snapshot of installed packages taken at the start of initData. A null or empty list sends
     * every later branch to the toggleOther fallback.
     */
    List<PackageInfo> packages;

    @Override
    public void initData() {
        // Read first because the all-app branch below, setVisible and the master-switch listener
        // all test this list for null or empty.
        packages = getPackageManager().getInstalledPackages(0); //获取该手机所有已经安装的App
        commonTitleBarHelper.initLayout(1);
        // The right button saves and closes without asking. The left button asks through the tips
        // dialog only when isChanged reports an edit, and otherwise just closes.
        commonTitleBarHelper.setTitle(R.string.intelligent_remind)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                        finish();
                    }
                }, true, true)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isChanged()) {
                            showTipsDialog();
                        } else {
                            finish();
                        }
                    }
                });
        // 开启通知
        startNotification();

        // The master switch is restored from preferences, and the layout under it is hidden while
        // the switch is off.
        totalSwitch = AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
        toggleSwitch.initStatus(totalSwitch);
        toggleSwitchLayout.setVisibility(totalSwitch ? View.VISIBLE : View.GONE);

        // A missing saved state falls back to a fresh NoticeOnOff, so every later toggle write has
        // an object to update.
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        // Must come after the null fallback above, because it reads every flag from noticeOnOff.
        initToggleOnOff();
        functionInfos = BleSdkWrapper.getSupportFunctionInfo();

        // In all-app mode the app list is shown and the fixed-toggle container is hidden;
        // otherwise it is the other way round.
        boolean allAppNotice = FunctionHelper.isAllAppNotice();
        LogUtil.dAndSave(allAppNotice ? "支持所有智能通知" : "支持部分智能通知", LogPath.NOTIFICATION_PATH);
        llNotifed.setVisibility(allAppNotice ? View.GONE : View.VISIBLE);
        listView.setVisibility(allAppNotice ? View.VISIBLE : View.GONE);


        if (allAppNotice) {
            // Even in all-app mode, no installed packages means no list, and the single
            // toggleOther is shown instead.
            if (packages == null || packages.size() == 0) {
                toggleOther.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                toggleOther.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Clears the shared singleton list so the adapter starts empty rather than with
                // entries left over from an earlier visit.
                AppNotifedPersenter.getInstance().getAppInfoList().clear();
                myScrollview.fullScroll(View.FOCUS_UP);//ScrollView滑动置顶
                listView.setFocusable(false);
                // The adapter wraps the list returned by getAppInfoList. The success callback
                // passes no data and only refreshes that adapter.
                initAdapter();
                AppNotifedPersenter.getInstance().queryAppInfo(getApplicationContext(), new AppNotifedPersenter.IQueryAppInfo() {
                    @Override
                    public void queryAppInfoSuccess() {
                        // The query can finish after the screen has closed, so the callback
                        // returns before touching any views.
                        if (mActivity.isDestroyed()) {
                            return;
                        }

                        if (luAdapter == null || myScrollview == null) {
                            return;
                        }
                        luAdapter.notifyDataSetChanged();
                        myScrollview.fullScroll(View.FOCUS_UP);//ScrollView滑动置顶
                    }

                    @Override
                    public void setBitmapSuccess() {
                    }
                });
            }
        } else {
            // Fixed-toggle mode: every app-dependent toggle is hidden first. The presenter then
            // scans installed apps in a background task, and setVisible shows the toggles for apps
            // that were found once the task finishes.
            setVisiableGone();
            AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {

                @Override
                public Object doInBackground(String... strings) {
                    mPersenter.getAllApp();
                    return null;
                }

                @Override
                public void onPostExecute(Object o) {
                    setVisible();
                }
            });
            task.execute("");
        }

        // Device-specific layout changes by deivceId. Ids 649 and 650 hide one toggle and drop the
        // bottom line of the toggle above it, and 6100 hides the message toggle and its divider.
        // Any other id, or missing basic info, leaves the layout as it is.
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            switch (basicInfo.deivceId) {
                case 649:
                case 650:
                    toggleMessenger.setVisibility(View.GONE);
                    toggleInstagram.setHasBottomLine(false);
                    break;

                case 6100:
                    toggleMsg.setVisibility(View.GONE);
                    splitItemView2.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides only the toggles whose visibility setVisible later derives from an installed app.
     * Calendar, email, message, itCalendar and toggleOther are left as they are.
     */
    void setVisiableGone() {
        toggleFacebook.setVisibility(View.GONE);
        toggleWechat.setVisibility(View.GONE);
        toggleQq.setVisibility(View.GONE);
        toggleTwitter.setVisibility(View.GONE);
        toggleLinkedin.setVisibility(View.GONE);
        toggleInstagram.setVisibility(View.GONE);
        toggleWhatsapp.setVisibility(View.GONE);
        toggleSkype.setVisibility(View.GONE);
        toggleKakaotalk.setVisibility(View.GONE);
        toggleViber.setVisibility(View.GONE);
        toggleLine.setVisibility(View.GONE);
        toggleVKontakte.setVisibility(View.GONE);
        toggleGmail.setVisibility(View.GONE);
        toggleOutlook.setVisibility(View.GONE);
        toggleSnapchat.setVisibility(View.GONE);
        toggleMessenger.setVisibility(View.GONE);
        mToggleSlack.setVisibility(View.GONE);
        mToggleChatWork.setVisibility(View.GONE);
        mToggleTelegram.setVisibility(View.GONE);

        itYoutube.setVisibility(View.GONE);
        itPinterest.setVisibility(View.GONE);
        itTublr.setVisibility(View.GONE);
        itYahoo.setVisibility(View.GONE);
    }

    //手机是否安装这个App，有就显示开关没有就隐藏
    void setVisible() {
        // The background task can complete after the activity is destroyed, and returning here
        // keeps the callback away from dead views.
        if (isDestroyed()) {
            return;
        }

        // With no package list, the per-app toggles stay hidden as setVisiableGone left them and
        // only toggleOther appears.
        if (packages == null || packages.size() == 0) {
            toggleOther.setVisibility(View.VISIBLE);
            return;
        }

        toggleFacebook.setVisibility(mPersenter.hasFacebook() ? View.VISIBLE : View.GONE);
        toggleWechat.setVisibility(mPersenter.hasWeixin() ? View.VISIBLE : View.GONE);
        toggleQq.setVisibility(mPersenter.hasQQ() ? View.VISIBLE : View.GONE);
        toggleTwitter.setVisibility(mPersenter.hasTwitter() ? View.VISIBLE : View.GONE);
        toggleLinkedin.setVisibility(mPersenter.haslinkedin() ? View.VISIBLE : View.GONE);
        toggleInstagram.setVisibility(mPersenter.hasInstagram() ? View.VISIBLE : View.GONE);
        toggleWhatsapp.setVisibility(mPersenter.haswhatsapp() ? View.VISIBLE : View.GONE);
        toggleCalendar.setVisibility(functionInfos.calendar ? View.VISIBLE : View.GONE);
        toggleEmail.setVisibility(functionInfos.noticeEmail ? View.VISIBLE : View.GONE);
        toggleSkype.setVisibility(mPersenter.hasskype() ? View.VISIBLE : View.GONE);
        toggleKakaotalk.setVisibility(mPersenter.hasKakaoTalk() ? View.VISIBLE : View.GONE);
        toggleViber.setVisibility(mPersenter.hasViber() ? View.VISIBLE : View.GONE);
        toggleLine.setVisibility(mPersenter.hasLine() ? View.VISIBLE : View.GONE);
        toggleVKontakte.setVisibility(mPersenter.hasVKontakte() ? View.VISIBLE : View.GONE);
        toggleGmail.setVisibility(mPersenter.hasGmail() ? View.VISIBLE : View.GONE);
        toggleOutlook.setVisibility(mPersenter.hasOutlook() ? View.VISIBLE : View.GONE);
        toggleSnapchat.setVisibility(mPersenter.hasSnapchat() ? View.VISIBLE : View.GONE);
        toggleMessenger.setVisibility(mPersenter.hasmessengre() ? View.VISIBLE : View.GONE);
        mToggleSlack.setVisibility(mPersenter.hasslack() ? View.VISIBLE : View.GONE);
        mToggleChatWork.setVisibility(mPersenter.haschatwork() ? View.VISIBLE : View.GONE);
        mToggleTelegram.setVisibility(mPersenter.hasTelegram() ? View.VISIBLE : View.GONE);
        itYoutube.setVisibility(mPersenter.hasYoutube() ? View.VISIBLE : View.GONE);
        itPinterest.setVisibility(mPersenter.hasPinterest() ? View.VISIBLE : View.GONE);
        itTublr.setVisibility(mPersenter.hasTublr() ? View.VISIBLE : View.GONE);
        itYahoo.setVisibility(mPersenter.hasYahoo() ? View.VISIBLE : View.GONE);

        //开关型按键布局，如果里面没有一个开关显示，就隐藏布局那块
        LinearLayout llNotifed;
        // Five group containers are checked in turn, and any group left with no visible toggle is
        // hidden. A null result from findViewById is handled inside checkEnable.
        llNotifed = (LinearLayout) findViewById(R.id.llNotifed1);
        checkEnable(llNotifed);

        llNotifed = (LinearLayout) findViewById(R.id.llNotifed2);
        checkEnable(llNotifed);

        llNotifed = (LinearLayout) findViewById(R.id.llNotifed3);
        checkEnable(llNotifed);

        llNotifed = (LinearLayout) findViewById(R.id.llNotifed4);
        checkEnable(llNotifed);

        llNotifed = (LinearLayout) findViewById(R.id.llNotifed5);
        checkEnable(llNotifed);

    }

    /**
     * Hides the group when none of its ItemToggleLayout children is VISIBLE; children of other
     * types, such as labels, are ignored. Example: a group with a title and three GONE toggles
     * keeps needHide true and becomes GONE. A single visible toggle stops the loop, and the method
     * never makes a group visible again.
     */
    private void checkEnable(LinearLayout llNotifed) {
        if (llNotifed == null) {
            return;
        }
        boolean needHide = true;
        for (int i = 0; i < llNotifed.getChildCount(); i++) {
            View child = llNotifed.getChildAt(i);
            if (child instanceof ItemToggleLayout) {
                if (child.getVisibility() == View.VISIBLE) {
                    needHide = false;
                    break;
                }
            }
        }
        if (needHide) {
            llNotifed.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        LogUtil.dAndSave("支持所有智能通知，展示ListView", LogPath.NOTIFICATION_PATH);

        // Each row shows the app label, its switch state and its icon. The adapter holds the
        // singleton's list, so row edits change those same AppInfo objects.
        luAdapter = new LuAdapter<AppInfo>(this, AppNotifedPersenter.getInstance().getAppInfoList(), R.layout.item_app_nofited) {
            @Override
            public void convert(ViewHolder holder, final AppInfo item) {
                holder.setString(R.id.lable, item.appLabel);

                CustomToggleButton view = (CustomToggleButton) holder.getView(R.id.toggle);
                view.setSwitchState(item.isChecked);

                // The icon cache is checked before asking AppNotifedPersenter for a drawable, so
                // each package's icon is loaded once per screen.
                Drawable drawble = null;
                if (bitmapMap.containsKey(item.pkgName)) {
                    drawble = bitmapMap.get(item.pkgName);
                } else {
                    drawble = AppNotifedPersenter.getInstance().getIconDrawble(item.pkgName, getApplicationContext().getPackageManager());
                    if (drawble != null) {
                        bitmapMap.put(item.pkgName, drawble);
                    }
                }

                holder.setBackground(R.id.left_drawable, drawble);

                // A new listener is set on every bind because rows are reused. It captures the
                // current item, so a flip marks the right app. The change stays in that item until
                // saveData calls AppNotifedPersenter.saveData.
                view.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isChecked) {
                        item.isChecked = isChecked;
                    }
                });

            }
        };
        listView.setAdapter(luAdapter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intelligent_reminder;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The master switch changes only totalSwitch, never noticeOnOff. When turned on it repeats
        // initData's choice between list and fixed group, and the toggleOther fallback. When
        // turned off it hides the list explicitly as well as the layout.
        toggleSwitch.setOnToggleListener((layout, open) -> {
            totalSwitch = open;
            if (open) {
                toggleSwitchLayout.setVisibility(View.VISIBLE);
                if (FunctionHelper.isAllAppNotice()) {
                    llNotifed.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    llNotifed.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                if (packages == null || packages.size() == 0) {
                    toggleOther.setVisibility(View.VISIBLE);
                } else {
                    toggleOther.setVisibility(View.GONE);
                }
            } else {
                toggleSwitchLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        });
        toggleCalendar.setOnToggleListener(toggleListener);
        toggleEmail.setOnToggleListener(toggleListener);
        // The message toggle has its own listener because it also records msgSwitch for the
        // permission callbacks. When the device is disconnected it reverts in the same way as the
        // others.
        toggleMsg.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {

            @Override
            public void onToggle(ItemToggleLayout layout, boolean open) {
                if (isDeviceConnected()) {
                    msgSwitch = open;
                    noticeOnOff.setMsgonOff(open);
                } else {
                    setNotConnectedNoticeSwitchState(open, toggleMsg);
                }

            }
        });
        toggleFacebook.setOnToggleListener(toggleListener);
        toggleWechat.setOnToggleListener(toggleListener);
        toggleQq.setOnToggleListener(toggleListener);
        toggleTwitter.setOnToggleListener(toggleListener);
        toggleWhatsapp.setOnToggleListener(toggleListener);
        toggleLinkedin.setOnToggleListener(toggleListener);
        toggleInstagram.setOnToggleListener(toggleListener);
        toggleMessenger.setOnToggleListener(toggleListener);
        toggleKakaotalk.setOnToggleListener(toggleListener);
        toggleLine.setOnToggleListener(toggleListener);
        toggleSkype.setOnToggleListener(toggleListener);
        toggleViber.setOnToggleListener(toggleListener);
        toggleVKontakte.setOnToggleListener(toggleListener);
        toggleGmail.setOnToggleListener(toggleListener);
        toggleOutlook.setOnToggleListener(toggleListener);
        toggleSnapchat.setOnToggleListener(toggleListener);
        mToggleSlack.setOnToggleListener(toggleListener);
        mToggleChatWork.setOnToggleListener(toggleListener);
        mToggleTelegram.setOnToggleListener(toggleListener);

        itTublr.setOnToggleListener(toggleListener);
        itYoutube.setOnToggleListener(toggleListener);
        itPinterest.setOnToggleListener(toggleListener);
        itCalendar.setOnToggleListener(toggleListener);
        itYahoo.setOnToggleListener(toggleListener);
        toggleOther.setOnToggleListener(toggleListener);
    }

    /**
     * One listener is shared by every other toggle. It tells them apart by view id in
     * updateToggleValue, and when the device is disconnected it reverts the flip instead of
     * recording it.
     */
    ItemToggleLayout.OnToggleListener toggleListener = new ItemToggleLayout.OnToggleListener() {
        @Override
        public void onToggle(ItemToggleLayout layout, boolean open) {
            if (isDeviceConnected()) {
                updateToggleValue(open, layout.getId());
            } else {
                setNotConnectedNoticeSwitchState(open, layout);
            }
        }
    };

    /**
     * Maps each toggle id to its NoticeOnOff field, and an unknown id changes nothing.
     * toggle_calendar and it_calendar write through different setters, setCalendaronOff and
     * setCalendarOnOff.
     */
    private void updateToggleValue(boolean onOff, int id) {
        switch (id) {
            case R.id.toggle_calendar:// 打开或关闭日历
                noticeOnOff.setCalendaronOff(onOff);
                break;
            case R.id.toggle_email:// 打开或关闭Email
                noticeOnOff.setEmailonOff(onOff);
                break;
            case R.id.toggle_facebook:// 打开或关闭Facebook
                noticeOnOff.setFacebookonOff(onOff);
                break;
            case R.id.toggle_wechat:// 打开或关闭微信
                noticeOnOff.setWxonOff(onOff);
                break;
            case R.id.toggle_qq:// 打开或关闭QQ
                noticeOnOff.setQQonOff(onOff);
                break;
            case R.id.toggle_twitter:// 打开或关闭Twitter
                noticeOnOff.setTwitteronOff(onOff);
                break;
            case R.id.toggle_whatsapp:// 打开或关闭WhatsApp
                noticeOnOff.setWhatsapponOff(onOff);
                break;
            case R.id.toggle_linkedin:// 打开或关闭Linkedin
                noticeOnOff.setLinkedinonOff(onOff);
                break;
            case R.id.toggle_instagram:// 打开或关闭Instagram
                noticeOnOff.setInstagramonOff(onOff);
                break;
            case R.id.toggle_messenger://打开或关闭messenger
                noticeOnOff.setMessengeronOff(onOff);
                break;
            case R.id.toggle_skype:// 打开或关闭Skype
                noticeOnOff.setSkype(onOff);
                break;
            case R.id.toggle_line:// 打开或关闭Line
                noticeOnOff.setLineOnOff(onOff);
                break;
            case R.id.toggle_viber:// 打开或关闭Viber
                noticeOnOff.setViberOnOff(onOff);
                break;
            case R.id.toggle_kakaotalk:// 打开或关闭KakaoTalk
                noticeOnOff.setKakaoTalkOnOff(onOff);
                break;
            case R.id.toggle_VKontakte:// 打开或关闭VKontakte
                noticeOnOff.setvKontakteOnOff(onOff);
                break;
            case R.id.toggle_Gmail:// 打开或关闭Gmail
                noticeOnOff.setGmailOnOff(onOff);
                break;
            case R.id.toggle_Outlook:// 打开或关闭Outlook
                noticeOnOff.setOutLookOnOff(onOff);
                break;
            case R.id.toggle_Snapchat:// 打开或关闭Snapchat
                noticeOnOff.setSnapchatOnOff(onOff);
                break;
            case R.id.toggle_slack:
                noticeOnOff.slackOnOff = onOff;
                break;
            case R.id.toggle_chat_work:
                noticeOnOff.chatworkOnOff = onOff;
                break;
            case R.id.toggle_telegram:
                noticeOnOff.telegramOnOff = onOff;
                break;
            case R.id.it_tublr:
                noticeOnOff.setTublrOnOff(onOff);
                break;
            case R.id.it_youtube:
                noticeOnOff.setYoutubeOnOff(onOff);
                break;
            case R.id.it_pinterest:
                noticeOnOff.setPinterestOnOff(onOff);
                break;
            case R.id.it_calendar:
                noticeOnOff.setCalendarOnOff(onOff);
                break;
            case R.id.it_yahoo:
                noticeOnOff.setYahooOnOff(onOff);
                break;
            case R.id.toggle_other_all_app:
                noticeOnOff.setAllAppOff(onOff);
                break;
            default:
                break;
        }
    }

    /**
     * The secure setting holds the enabled listeners as flattened component names separated by
     * colons. It returns true as soon as one of them belongs to this package. Example:
     * "a.b/.X:this.pkg/.Y" splits into two names, and the second one matches. A null or empty
     * setting, or names that do not parse, give false.
     */
    private boolean isNotificationEnabled() {
        String pkgName = this.getPackageName();
        final String flat = Settings.Secure.getString(this.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Opens the listener settings screen only when access is off. The request code ties the user's
     * return to the check in onActivityResult.
     */
    private void startNotification() {
        boolean isEnable = isNotificationEnabled();
        if (!isEnable) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(intent, REQUEST_NOTICE_PERMISSION_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored. The setting itself is read again, and the screen closes if
        // access is still off.
        if (requestCode == REQUEST_NOTICE_PERMISSION_CODE) {
            boolean isEnable = isNotificationEnabled();
            if (!isEnable) {
                finish();
            }
        }
    }

    private void setNotConnectedNoticeSwitchState(final boolean open, final ItemToggleLayout itemToggleLayout) {
        // 当未连接设备时，延迟 500ms 后开关恢复原状态，并且提示设备未连接
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toggle is set to the opposite of the value the user just chose.
                itemToggleLayout.setOpen(!open);
                showToast(R.string.disConnected);
            }
        }, 500);
    }

    /**
     * Loads every toggle from noticeOnOff, through a mix of getters and public fields. Calendar
     * and email are loaded even if setVisible later hides them.
     */
    private void initToggleOnOff() {
        toggleCalendar.initStatus(noticeOnOff.isCalendaronOff());
        toggleEmail.initStatus(noticeOnOff.isEmailonOff());
        toggleMsg.initStatus(noticeOnOff.isMsgonOff());
        toggleFacebook.initStatus(noticeOnOff.isFacebookonOff());
        toggleWechat.initStatus(noticeOnOff.isWxonOff());
        toggleQq.initStatus(noticeOnOff.isQQonOff());
        toggleTwitter.initStatus(noticeOnOff.isTwitteronOff());
        toggleWhatsapp.initStatus(noticeOnOff.isWhatsapponOff());
        toggleLinkedin.initStatus(noticeOnOff.isLinkedinonOff());
        toggleInstagram.initStatus(noticeOnOff.isInstagramonOff());
        toggleMessenger.initStatus(noticeOnOff.isMessengeronOff());
        toggleSkype.initStatus(noticeOnOff.skype);
        toggleLine.initStatus(noticeOnOff.lineOnOff);
        toggleViber.initStatus(noticeOnOff.viberOnOff);
        toggleKakaotalk.initStatus(noticeOnOff.kakaoTalkOnOff);
        toggleVKontakte.initStatus(noticeOnOff.vKontakteOnOff);
        toggleGmail.initStatus(noticeOnOff.gmailOnOff);
        toggleOutlook.initStatus(noticeOnOff.outLookOnOff);
        toggleSnapchat.initStatus(noticeOnOff.snapchatOnOff);
        mToggleSlack.initStatus(noticeOnOff.slackOnOff);
        mToggleChatWork.initStatus(noticeOnOff.chatworkOnOff);
        mToggleTelegram.initStatus(noticeOnOff.telegramOnOff);

        itTublr.initStatus(noticeOnOff.isTublrOnOff());
        itYoutube.initStatus(noticeOnOff.isYoutubeOnOff());
        itPinterest.initStatus(noticeOnOff.isPinterestOnOff());
        itCalendar.initStatus(noticeOnOff.isCalendarOnOff());
        itYahoo.initStatus(noticeOnOff.isYahooOnOff());
        toggleOther.initStatus(noticeOnOff.isAllAppOff());
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Records the message toggle's last connected value only when the result belongs to the
        // message request code.
        if (requestCode == REQUEST_MSG_PERMISSION_CODE) {
            noticeOnOff.setMsgonOff(msgSwitch);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // A denied permission turns the message toggle back off.
        if (requestCode == REQUEST_MSG_PERMISSION_CODE) {
            toggleMsg.setOpen(false);
        }
    }

    /**
     * Checks the master switch first and then every fixed toggle. Switch changes in the app list
     * rows are not part of this check, so changing only those closes without the dialog.
     */
    private boolean isChanged() {
        if (toggleSwitch.isChange()) {
            return true;
        }

        return toggleCalendar.isChange() || toggleEmail.isChange() || toggleMsg.isChange()
                || toggleFacebook.isChange() || toggleWechat.isChange() || toggleQq.isChange()
                || toggleTwitter.isChange() || toggleWhatsapp.isChange()
                || toggleLinkedin.isChange() || toggleInstagram.isChange()
                || toggleMessenger.isChange()
                || toggleViber.isChange() || toggleVKontakte.isChange()
                || toggleLine.isChange() || toggleKakaotalk.isChange()
                || toggleSkype.isChange() || toggleGmail.isChange()
                || toggleOutlook.isChange() || toggleSnapchat.isChange()
                || mToggleSlack.isChange() || mToggleChatWork.isChange()
                || mToggleTelegram.isChange()
                || itYoutube.isChange() || itPinterest.isChange() || itTublr.isChange()
                || itCalendar.isChange() || itYahoo.isChange() || toggleOther.isChange();
    }

    /**
     * The dialog's left button discards the edits and closes. The right button saves only while
     * the device is connected and otherwise shows the disconnected message and keeps the screen
     * open.
     */
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    /**
     * Writes noticeOnOff, the master switch and the app-list choices before starting the service.
     */
    private void saveData() {
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(totalSwitch);
        AppNotifedPersenter.getInstance().saveData();

        // A visible toggleOther means the fallback mode is active. isByOther is then "1" and the
        // all-app flag is stored under isShowAllApp; otherwise isByOther is "0".
        if (toggleOther.getVisibility() == View.VISIBLE) {
            AppSharedPreferencesUtils.getInstance().setValue("isByOther", "1");
            AppSharedPreferencesUtils.getInstance().setValue("isShowAllApp", noticeOnOff.isAllAppOff());
        } else {
            AppSharedPreferencesUtils.getInstance().setValue("isByOther", "0");
        }
        Intent intent = new Intent(mActivity, IntelligentNotificationService.class);
        startService(intent);

        // The success message and finish come 500 ms later through the handler. The title-bar
        // button and the dialog both depend on this to close the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                finish();
            }
        }, 500);
    }
}
