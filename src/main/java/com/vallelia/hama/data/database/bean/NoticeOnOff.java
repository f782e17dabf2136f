/*
 * Carries the on/off state of each notification switch as public boolean fields with accessors;
 * nothing is computed, and no switch depends on another. A new instance has every switch false.
 * Field names mix the suffixes onOff and OnOff and keep their leading capitals, and the accessor
 * names copy them exactly, so renaming a field means renaming its accessors as well.
 */
package com.vallelia.hama.data.database.bean;

/**
 * Which notifications the watch shows: calls, messages and each app. The calendar has two switches
 * (CalendaronOff on the remind screen's toggle, calendarOnOff on its item row).
 */
public class NoticeOnOff {
    public boolean CallonOff;
    public boolean MsgonOff;
    public boolean EmailonOff;
    public boolean FacebookonOff;
    public boolean WxonOff;
    public boolean QQonOff;
    public boolean TwitteronOff;
    public boolean WhatsapponOff;
    public boolean LinkedinonOff;
    public boolean InstagramonOff;
    public boolean MessengeronOff;
    /**
     * Read through isCalendaronOff and setCalendaronOff, while its lower-case twin below uses
     * isCalendarOnOff and setCalendarOnOff; the names differ only in the case of one letter, so a
     * mix-up still compiles.
     */
    public boolean CalendaronOff;
    public boolean calendarOnOff;
    public boolean tublrOnOff;
    public boolean youtubeOnOff;
    public boolean pinterestOnOff;
    public boolean yahooOnOff;
    /**
     * Nothing in this class ties it to the per-app switches, so setting it leaves every other
     * field as it was.
     */
    public boolean allAppOff;
    /**
     * Lacks the OnOff suffix its neighbours carry, and its setter follows the bare field name.
     */
    public boolean skype;
    public boolean lineOnOff;
    public boolean viberOnOff;
    public boolean kakaoTalkOnOff;
    public boolean vKontakteOnOff;
    public boolean gmailOnOff;
    public boolean outLookOnOff;
    public boolean snapchatOnOff;
    /**
     * This field and the next two have no accessors in the class, so they are set and read
     * directly.
     */
    public boolean slackOnOff;
    public boolean chatworkOnOff;
    public boolean telegramOnOff;

    /**
     * Each accessor keeps its field's own capitalisation after is or set, which is why the names
     * look uneven.
     */
    public boolean isCallonOff() {
        return CallonOff;
    }

    public void setCallonOff(boolean onOff) {
        this.CallonOff = onOff;
    }

    public boolean isMsgonOff() {
        return MsgonOff;
    }

    public void setMsgonOff(boolean onOff) {
        this.MsgonOff = onOff;
    }

    public boolean isEmailonOff() {
        return EmailonOff;
    }

    public void setEmailonOff(boolean onOff) {
        this.EmailonOff = onOff;
    }

    public boolean isFacebookonOff() {
        return FacebookonOff;
    }

    public void setFacebookonOff(boolean onOff) {
        this.FacebookonOff = onOff;
    }

    public boolean isWxonOff() {
        return WxonOff;
    }

    public void setWxonOff(boolean onOff) {
        this.WxonOff = onOff;
    }

    public boolean isQQonOff() {
        return QQonOff;
    }

    public void setQQonOff(boolean onOff) {
        this.QQonOff = onOff;
    }

    public boolean isTwitteronOff() {
        return TwitteronOff;
    }

    public void setTwitteronOff(boolean onOff) {
        this.TwitteronOff = onOff;
    }

    public boolean isWhatsapponOff() {
        return WhatsapponOff;
    }

    public void setWhatsapponOff(boolean onOff) {
        this.WhatsapponOff = onOff;
    }

    public boolean isLinkedinonOff() {
        return LinkedinonOff;
    }

    public void setLinkedinonOff(boolean onOff) {
        this.LinkedinonOff = onOff;
    }

    public boolean isInstagramonOff() {
        return InstagramonOff;
    }

    public void setInstagramonOff(boolean onOff) {
        this.InstagramonOff = onOff;
    }

    public boolean isMessengeronOff() {
        return MessengeronOff;
    }

    public void setMessengeronOff(boolean onOff) {
        this.MessengeronOff = onOff;
    }

    public boolean isCalendaronOff() {
        return CalendaronOff;
    }

    public void setCalendaronOff(boolean onOff) {
        this.CalendaronOff = onOff;
    }

    public boolean isCalendarOnOff() {
        return calendarOnOff;
    }

    public void setCalendarOnOff(boolean onOff) {
        this.calendarOnOff = onOff;
    }

    public boolean isTublrOnOff() {
        return tublrOnOff;
    }

    public void setTublrOnOff(boolean onOff) {
        this.tublrOnOff = onOff;
    }

    public boolean isYoutubeOnOff() {
        return youtubeOnOff;
    }

    public void setYoutubeOnOff(boolean onOff) {
        this.youtubeOnOff = onOff;
    }

    public boolean isPinterestOnOff() {
        return pinterestOnOff;
    }

    public void setPinterestOnOff(boolean onOff) {
        this.pinterestOnOff = onOff;
    }

    public boolean isYahooOnOff() {
        return yahooOnOff;
    }

    public void setYahooOnOff(boolean onOff) {
        this.yahooOnOff = onOff;
    }

    public boolean isAllAppOff() {
        return allAppOff;
    }

    public void setAllAppOff(boolean onOff) {
        this.allAppOff = onOff;
    }

    /**
     * From here on only setters exist; code that reads these switches uses the public fields.
     */
    public void setSkype(boolean onOff) {
        this.skype = onOff;
    }

    public void setLineOnOff(boolean onOff) {
        this.lineOnOff = onOff;
    }

    public void setViberOnOff(boolean onOff) {
        this.viberOnOff = onOff;
    }

    public void setKakaoTalkOnOff(boolean onOff) {
        this.kakaoTalkOnOff = onOff;
    }

    /**
     * The lower-case v after set mirrors the field name vKontakteOnOff.
     */
    public void setvKontakteOnOff(boolean onOff) {
        this.vKontakteOnOff = onOff;
    }

    public void setGmailOnOff(boolean onOff) {
        this.gmailOnOff = onOff;
    }

    public void setOutLookOnOff(boolean onOff) {
        this.outLookOnOff = onOff;
    }

    public void setSnapchatOnOff(boolean onOff) {
        this.snapchatOnOff = onOff;
    }
}
