/*
 * Decides which app-notification reminders to offer. A reminder is offered only when the device's
 * support info enables it and one of its package names appears in allPackage. The support info is
 * read once in the constructor, and getAllApp must run before any has* check, or allPackage is
 * empty and every check returns false. Every check returns false when the support info is null.
 */
package com.vallelia.hama.module.device;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.notification.AppNotifedPersenter;
import com.vallelia.hama.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：智能提醒Presenter层
 */
public class IntelligentRemindPresenter extends BasePresenter {
    /**
     * Snapshot taken at construction, so later updates to the stored support info are not seen by
     * this instance.
     */
    SupportFunctionInfo functionInfos;
    // 为了方便手机安装包名匹配使用
    public static final String PACKAGE_WEIXIN = "com.tencent.mm";
    /**
     * QQ has two package names; hasQQ accepts either one.
     */
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_QQ2 = "com.tencent.qqlite";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    /**
     * LINE also has two package names, and either one is enough for hasLine.
     */
    public static final String PACKAGE_LINE = "jp.naver.line.android";
    public static final String PACKAGE_LINE2 = "line.android";
    public static final String PACKAGE_VIBER = "com.viber.voip";
    public static final String PACKAGE_KAKAOTALK = "com.kakao.talk";
    public static final String PACKAGE_VKONTAKTE = "com.vkontakte.android";

    /**
     * hasskype accepts any of these three Skype package names.
     */
    public static final String PACKAGE_SKYPE = "com.skype.m2";
    public static final String PACKAGE_SKYPE_2 = "com.skype.insiders";
    public static final String PACKAGE_SKYPE_3 = "com.skype.raider";

    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    public static final String PACKAGE_OUTLOOK = "com.microsoft.office.outlook";
    public static final String PACKAGE_LINKEDIN = "com.linkedin.android";
    public static final String PACKAGE_GMAIL = "com.google.android.gm";
    public static final String PACKAGE_SNAPCHAT = "com.snapchat.android";
    public static final String PACKAGE_MESSENGER = "com.facebook.orca";

    /**
     * Matching uses exact, case-sensitive string equality, so the capital S in this name must
     * match the installed package exactly.
     */
    public static final String PACKAGE_SLACK = "com.Slack";
    public static final String PACKAGE_CHATWORK = "jp.ecstudio.chatworkandroid";
    public static final String PACKAGE_TELEGRAM = "org.telegram.messenger";

    public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
    public static final String PACKAGE_PINTEREST = "com.pinterest";
    /**
     * These three Yahoo names are checked one by one in hasYahoo.
     */
    public static final String PACKAGE_YAHOO = "jp.co.yahoo.android.ymail";
    public static final String PACKAGE_YAHOO2 = "jg.works.yahoo.mail";
    public static final String PACKAGE_YAHOO3 = "com.yahoo.mobile.client.android.mail";

    public static final String PACKAGE_TUMBLR = "com.tumblr";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException; hasYahoo does not read it.
     */
    public static final List<String> YAHOO_PACKAGE_LIST = Arrays.asList(new String[]{PACKAGE_YAHOO, PACKAGE_YAHOO2, PACKAGE_YAHOO3});

    /**
     * getAllApp fills this list by appending without clearing it first, so a second call adds
     * duplicates; contains still gives the same answers.
     */
    public List<String> allPackage = new ArrayList<>();

    public IntelligentRemindPresenter() {

        functionInfos = LocalDataManager.getSupportFunctionInfo();

    }

    public void getAllApp() {
        // Package names are copied from the AppInfo list, in the order that call returns them.
        List<AppInfo> allPackages = AppNotifedPersenter.getInstance().getAllApp(HamaFitProApp.getApp(), true, false);
        for (AppInfo appInfo : allPackages) {
            allPackage.add(appInfo.pkgName);
        }

        // Writes the collected names to the notification log path, for tracing why a reminder did
        // or did not appear.
        LogUtil.dAndSave("getAllApp()得到的allPackage："+allPackage.toString(), LogPath.NOTIFICATION_PATH);
    }

    public boolean hasApp(String packageStr) {
        // A linear scan with String.equals over allPackage.
        return allPackage.contains(packageStr);
    }
    //skype
    public boolean hasskype(){
        // Skype is offered when its flag is set and at least one of the three Skype packages is
        // present.
        return functionInfos != null && functionInfos.skype && (hasApp(PACKAGE_SKYPE)||hasApp(PACKAGE_SKYPE_2)||hasApp(PACKAGE_SKYPE_3));
    }
    //Facebook
    public boolean hasFacebook() {
        return functionInfos != null && functionInfos.noticeFacebook && hasApp(PACKAGE_FACEBOOK);
    }
    //Instagram
    public boolean hasInstagram() {
        return functionInfos != null && functionInfos.instagram && hasApp(PACKAGE_INSTAGRAM);
    }
    //wechat
    public boolean hasWeixin() {
        return functionInfos != null && functionInfos.noticeWeixin && hasApp(PACKAGE_WEIXIN);
    }
    public boolean haslinkedin(){
        return functionInfos != null && functionInfos.linked_in && hasApp(PACKAGE_LINKEDIN);
    }

    //Twitter
    public boolean hasTwitter() {
        return functionInfos != null && functionInfos.noticeTwitter && hasApp(PACKAGE_TWITTER);
    }
    //whatsapp
    public boolean haswhatsapp(){
        return functionInfos != null && functionInfos.whatsapp && hasApp(PACKAGE_WHATSAPP);
    }
    //QQ
    public boolean hasQQ() {
        return functionInfos != null && functionInfos.noticeQQ && (hasApp(PACKAGE_QQ) || hasApp(PACKAGE_QQ2));
    }

    //kakaotalk
    public boolean hasKakaoTalk() {
        return functionInfos != null && functionInfos.KakaoTalk && hasApp(PACKAGE_KAKAOTALK);
    }
    //Viber
    public boolean hasViber() {
        return functionInfos != null && functionInfos.Viber && hasApp(PACKAGE_VIBER);
    }
    //LINE
    public boolean hasLine() {
        return functionInfos != null && functionInfos.Line && (hasApp(PACKAGE_LINE) || hasApp(PACKAGE_LINE2));
    }
    //VKontakte
    public boolean hasVKontakte() {
        return functionInfos != null && functionInfos.VKontakte && hasApp(PACKAGE_VKONTAKTE);
    }
   //Gmail
    public boolean hasGmail() {
        return functionInfos != null && functionInfos.Gmail && hasApp(PACKAGE_GMAIL);
    }
    //Outlook
    public boolean hasOutlook() {
        return functionInfos != null && functionInfos.Outlook && hasApp(PACKAGE_OUTLOOK);
    }
   //Snapchat
    public boolean hasSnapchat() {
        return functionInfos != null && functionInfos.Snapchat && hasApp(PACKAGE_SNAPCHAT);
    }
   //messengre
    public boolean hasmessengre(){
        return functionInfos != null && functionInfos.messengre && hasApp(PACKAGE_MESSENGER);
    }

    public boolean hasslack(){
        return functionInfos != null && functionInfos.notice_slack && hasApp(PACKAGE_SLACK);
    }
    public boolean haschatwork(){
        return functionInfos != null && functionInfos.notice_chatwork && hasApp(PACKAGE_CHATWORK);
    }
    public boolean hasTelegram() {
        return functionInfos != null && functionInfos.Telegram && hasApp(PACKAGE_TELEGRAM);
    }
    public boolean hasYoutube(){
        return functionInfos != null && functionInfos.notice_youtube && hasApp(PACKAGE_YOUTUBE);
    }
    public boolean hasPinterest(){
        // Pinterest depends on the notice_pinterest_yahoo flag, while hasYahoo below depends on
        // notice_yahoo_mail.
        return functionInfos != null && functionInfos.notice_pinterest_yahoo && hasApp(PACKAGE_PINTEREST);
    }
    public boolean hasYahoo(){
        // The three constants are checked separately here rather than through YAHOO_PACKAGE_LIST.
        return functionInfos != null && functionInfos.notice_yahoo_mail && (hasApp(PACKAGE_YAHOO)||hasApp(PACKAGE_YAHOO2)||hasApp(PACKAGE_YAHOO3));
    }

    public boolean hasTublr(){
        // Tumblr needs both the notice_tumblr flag and the one Tumblr package name.
        return functionInfos != null && functionInfos.notice_tumblr && hasApp(PACKAGE_TUMBLR);
    }
}
