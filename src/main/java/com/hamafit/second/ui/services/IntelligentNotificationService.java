/*
 * Runs as the system's notification listener. onNotificationPosted filters each notification and
 * asks typeOf for a watch message type, then copies the title and text into a NewMessageInfo for
 * BLEManager. typeOf reads the per-app switches from ProSpDeviceManager.getNoticeOff(), the
 * "app_share" preferences and the app list from AppNotifedPersenter on every notification, so
 * changed settings apply at once. A negative type drops the notification.
 */
package com.hamafit.second.ui.services;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.data.database.bean.AppInfo;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.module.device.IntelligentRemindPresenter;
import com.vallelia.hama.module.device.ProSpDeviceManager;

/**
 * The notification listener behind the smart-notification screen: while its master switch is on
 * and the watch is connected, a phone app's notification goes to the watch as a NewMessageInfo
 * (its title as name, its text as content) when the screen switched that app on: a known app by
 * its own switch, any other app through "other apps" (all of them, or those ticked in the list).
 */
public class IntelligentNotificationService extends NotificationListenerService {
    /**
     * Values go into NewMessageInfo.type as they stand; they are not contiguous, so a new one
     * cannot be derived from its neighbours.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_FACEBOOK = 4;
    public static final int TYPE_WECHAT = 5;
    public static final int TYPE_QQ = 6;
    public static final int TYPE_TWITTER = 7;
    public static final int TYPE_WHATSAPP = 8;
    public static final int TYPE_LINKEDIN = 9;
    public static final int TYPE_INSTAGRAM = 10;
    public static final int TYPE_MESSENGER = 11;
    public static final int TYPE_SKYPE = 12;
    public static final int TYPE_LINE = 13;
    public static final int TYPE_VIBER = 14;
    public static final int TYPE_KAKAOTALK = 15;
    public static final int TYPE_VKONTAKTE = 16;
    public static final int TYPE_GMAIL = 17;
    public static final int TYPE_OUTLOOK = 18;
    public static final int TYPE_SNAPCHAT = 19;
    public static final int TYPE_TUMBLR = 35;
    public static final int TYPE_YOUTUBE = 36;
    public static final int TYPE_PINTEREST = 37;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Nothing is sent while the master switch is off or no watch is connected. This app's own
        // notifications are skipped so they are never echoed to the watch.
        if (!AppNotifedPersenter.getInstance().isOpenNotifed() || !BLEManager.isConnected()
                || sbn.getPackageName().equals(getPackageName())) {
            return;
        }
        // getNoticeOff may give null, which typeOf turns into -1.
        int type = typeOf(sbn.getPackageName(), ProSpDeviceManager.getNoticeOff());
        if (type < 0) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        NewMessageInfo info = new NewMessageInfo();
        info.type = type;
        // getCharSequence with a default returns "" when the key is missing or maps to null, so
        // name and content are never the text "null"; String.valueOf drops any styling.
        info.name = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, ""));
        info.content = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
        info.number = "";
        // Hands the message to the BLE layer; this listener neither waits for nor checks a reply
        // from the watch.
        BLEManager.setNewMessageDetailInfo(info);
    }

    /**
     * The watch's message type for an app, or -1 when the app's notices stay on the phone.
     */
    int typeOf(String pkg, NoticeOnOff on) {
        // Without stored switches nothing is sent, not even through the other-apps rules below.
        if (on == null) {
            return -1;
        }
        // A known package returns here whatever its switch says, so it never falls through to the
        // other-apps rules. Grouped case labels let several packages share one type and one
        // switch.
        switch (pkg) {
            case IntelligentRemindPresenter.PACKAGE_FACEBOOK:
                return on.isFacebookonOff() ? TYPE_FACEBOOK : -1;
            case IntelligentRemindPresenter.PACKAGE_WEIXIN:
                return on.isWxonOff() ? TYPE_WECHAT : -1;
            case IntelligentRemindPresenter.PACKAGE_QQ:
            case IntelligentRemindPresenter.PACKAGE_QQ2:
                return on.isQQonOff() ? TYPE_QQ : -1;
            case IntelligentRemindPresenter.PACKAGE_TWITTER:
                return on.isTwitteronOff() ? TYPE_TWITTER : -1;
            case IntelligentRemindPresenter.PACKAGE_WHATSAPP:
                return on.isWhatsapponOff() ? TYPE_WHATSAPP : -1;
            case IntelligentRemindPresenter.PACKAGE_LINKEDIN:
                return on.isLinkedinonOff() ? TYPE_LINKEDIN : -1;
            case IntelligentRemindPresenter.PACKAGE_INSTAGRAM:
                return on.isInstagramonOff() ? TYPE_INSTAGRAM : -1;
            case IntelligentRemindPresenter.PACKAGE_MESSENGER:
                return on.isMessengeronOff() ? TYPE_MESSENGER : -1;
            case IntelligentRemindPresenter.PACKAGE_SKYPE:
            case IntelligentRemindPresenter.PACKAGE_SKYPE_2:
            case IntelligentRemindPresenter.PACKAGE_SKYPE_3:
                return on.skype ? TYPE_SKYPE : -1;
            case IntelligentRemindPresenter.PACKAGE_LINE:
            case IntelligentRemindPresenter.PACKAGE_LINE2:
                return on.lineOnOff ? TYPE_LINE : -1;
            case IntelligentRemindPresenter.PACKAGE_VIBER:
                return on.viberOnOff ? TYPE_VIBER : -1;
            case IntelligentRemindPresenter.PACKAGE_KAKAOTALK:
                return on.kakaoTalkOnOff ? TYPE_KAKAOTALK : -1;
            case IntelligentRemindPresenter.PACKAGE_VKONTAKTE:
                return on.vKontakteOnOff ? TYPE_VKONTAKTE : -1;
            case IntelligentRemindPresenter.PACKAGE_GMAIL:
                return on.gmailOnOff ? TYPE_GMAIL : -1;
            case IntelligentRemindPresenter.PACKAGE_OUTLOOK:
                return on.outLookOnOff ? TYPE_OUTLOOK : -1;
            case IntelligentRemindPresenter.PACKAGE_SNAPCHAT:
                return on.snapchatOnOff ? TYPE_SNAPCHAT : -1;
            case IntelligentRemindPresenter.PACKAGE_TUMBLR:
                return on.isTublrOnOff() ? TYPE_TUMBLR : -1;
            case IntelligentRemindPresenter.PACKAGE_YOUTUBE:
                return on.isYoutubeOnOff() ? TYPE_YOUTUBE : -1;
            case IntelligentRemindPresenter.PACKAGE_PINTEREST:
                return on.isPinterestOnOff() ? TYPE_PINTEREST : -1;
            default:
                break;
        }
        // Tested after the switch because a list cannot be a case label; every package in
        // YAHOO_PACKAGE_LIST shares one switch and goes out as TYPE_EMAIL.
        if (IntelligentRemindPresenter.YAHOO_PACKAGE_LIST.contains(pkg)) {
            return on.isYahooOnOff() ? TYPE_EMAIL : -1;
        }
        // "isByOther" is kept by the screen in AppSharedPreferencesUtils' file: "1" when it showed the
        // "other apps" switch (all of them), else its list of apps (those ticked).
        if ("1".equals(getSharedPreferences("app_share", MODE_PRIVATE).getString("isByOther", "0"))) {
            // When "isByOther" is "1", a true isAllAppOff() sends every remaining app as
            // TYPE_OTHER and the ticked list is not consulted; a missing key reads as "0".
            return on.isAllAppOff() ? TYPE_OTHER : -1;
        }
        // Otherwise only an app found in this list with its box ticked goes out; the list is
        // fetched again on every call.
        for (AppInfo app : AppNotifedPersenter.getInstance().getAllApp(this, false, false)) {
            if (app.pkgName.equals(pkg)) {
                return app.isChecked ? TYPE_OTHER : -1;
            }
        }
        // An app absent from that list stays on the phone.
        return -1;
    }
}
