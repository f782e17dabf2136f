/*
 * Binds the annotated fields of IntelligentRemindActivity to their views and releases them again.
 * bind looks up each view by its resource id through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * bind must run after the activity's content view exists, because every lookup is a required one.
 * unbind is its counterpart, so the activity stops holding view references once the pair has run.
 */
package com.vallelia.hama.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.customview.TimeAxisListView;

/**
 * The type is generic over T, so the same binder can also fill the inherited fields of any
 * subclass of the activity.
 */
public class IntelligentRemindActivity$$ViewBinder<T extends IntelligentRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. Each string passed with an id is the
   * description the finder puts in its error when that view is missing or has the wrong type. A
   * layout that lacks any of these ids therefore fails here, not later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of lines follows the same pattern: find the required view, then cast it to the
    // field's type. Each assignment is independent of the others, so their order has no effect.
    view = finder.findRequiredView(source, R.id.toggle_switch, "field 'toggleSwitch'");
    target.toggleSwitch = finder.castView(view, R.id.toggle_switch, "field 'toggleSwitch'");
    view = finder.findRequiredView(source, R.id.toggle_calendar, "field 'toggleCalendar'");
    target.toggleCalendar = finder.castView(view, R.id.toggle_calendar, "field 'toggleCalendar'");
    view = finder.findRequiredView(source, R.id.toggle_email, "field 'toggleEmail'");
    target.toggleEmail = finder.castView(view, R.id.toggle_email, "field 'toggleEmail'");
    view = finder.findRequiredView(source, R.id.toggle_msg, "field 'toggleMsg'");
    target.toggleMsg = finder.castView(view, R.id.toggle_msg, "field 'toggleMsg'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toggle_facebook, "field 'toggleFacebook'");
    target.toggleFacebook = finder.castView(view, R.id.toggle_facebook, "field 'toggleFacebook'");
    view = finder.findRequiredView(source, R.id.toggle_wechat, "field 'toggleWechat'");
    target.toggleWechat = finder.castView(view, R.id.toggle_wechat, "field 'toggleWechat'");
    view = finder.findRequiredView(source, R.id.toggle_qq, "field 'toggleQq'");
    target.toggleQq = finder.castView(view, R.id.toggle_qq, "field 'toggleQq'");
    view = finder.findRequiredView(source, R.id.toggle_twitter, "field 'toggleTwitter'");
    target.toggleTwitter = finder.castView(view, R.id.toggle_twitter, "field 'toggleTwitter'");
    view = finder.findRequiredView(source, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    target.toggleWhatsapp = finder.castView(view, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    view = finder.findRequiredView(source, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    target.toggleLinkedin = finder.castView(view, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    view = finder.findRequiredView(source, R.id.toggle_instagram, "field 'toggleInstagram'");
    target.toggleInstagram = finder.castView(view, R.id.toggle_instagram, "field 'toggleInstagram'");
    view = finder.findRequiredView(source, R.id.toggle_messenger, "field 'toggleMessenger'");
    target.toggleMessenger = finder.castView(view, R.id.toggle_messenger, "field 'toggleMessenger'");
    view = finder.findRequiredView(source, R.id.toggle_skype, "field 'toggleSkype'");
    target.toggleSkype = finder.castView(view, R.id.toggle_skype, "field 'toggleSkype'");
    view = finder.findRequiredView(source, R.id.toggle_line, "field 'toggleLine'");
    target.toggleLine = finder.castView(view, R.id.toggle_line, "field 'toggleLine'");
    view = finder.findRequiredView(source, R.id.toggle_viber, "field 'toggleViber'");
    target.toggleViber = finder.castView(view, R.id.toggle_viber, "field 'toggleViber'");
    view = finder.findRequiredView(source, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    target.toggleKakaotalk = finder.castView(view, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    view = finder.findRequiredView(source, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    target.toggleVKontakte = finder.castView(view, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    view = finder.findRequiredView(source, R.id.toggle_Gmail, "field 'toggleGmail'");
    target.toggleGmail = finder.castView(view, R.id.toggle_Gmail, "field 'toggleGmail'");
    view = finder.findRequiredView(source, R.id.toggle_Outlook, "field 'toggleOutlook'");
    target.toggleOutlook = finder.castView(view, R.id.toggle_Outlook, "field 'toggleOutlook'");
    view = finder.findRequiredView(source, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    target.toggleSnapchat = finder.castView(view, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    // llNotifed is a container of toggles rather than a toggle, and the activity shows or hides it
    // as a whole.
    view = finder.findRequiredView(source, R.id.llNotifed, "field 'llNotifed'");
    target.llNotifed = finder.castView(view, R.id.llNotifed, "field 'llNotifed'");
    view = finder.findRequiredView(source, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    target.toggleSwitchLayout = finder.castView(view, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    // The scroll view is kept so the activity can scroll the screen back to the top after the app
    // list loads.
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    // The field names in this group start with m while their ids do not; the description string
    // always names the Java field.
    view = finder.findRequiredView(source, R.id.toggle_slack, "field 'mToggleSlack'");
    target.mToggleSlack = finder.castView(view, R.id.toggle_slack, "field 'mToggleSlack'");
    view = finder.findRequiredView(source, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    target.mToggleChatWork = finder.castView(view, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    view = finder.findRequiredView(source, R.id.toggle_telegram, "field 'mToggleTelegram'");
    target.mToggleTelegram = finder.castView(view, R.id.toggle_telegram, "field 'mToggleTelegram'");
    // The ids in this group use the it_ prefix, and the field names follow the same prefix in
    // camel case.
    view = finder.findRequiredView(source, R.id.it_tublr, "field 'itTublr'");
    target.itTublr = finder.castView(view, R.id.it_tublr, "field 'itTublr'");
    view = finder.findRequiredView(source, R.id.it_youtube, "field 'itYoutube'");
    target.itYoutube = finder.castView(view, R.id.it_youtube, "field 'itYoutube'");
    view = finder.findRequiredView(source, R.id.it_pinterest, "field 'itPinterest'");
    target.itPinterest = finder.castView(view, R.id.it_pinterest, "field 'itPinterest'");
    view = finder.findRequiredView(source, R.id.it_calendar, "field 'itCalendar'");
    target.itCalendar = finder.castView(view, R.id.it_calendar, "field 'itCalendar'");
    view = finder.findRequiredView(source, R.id.it_yahoo, "field 'itYahoo'");
    target.itYahoo = finder.castView(view, R.id.it_yahoo, "field 'itYahoo'");
    // No cast is needed here because splitItemView2 is declared as a plain View; the activity only
    // changes its visibility.
    view = finder.findRequiredView(source, R.id.splitItemView2, "field 'splitItemView2'");
    target.splitItemView2 = view;
    // The field name does not match the id here, so a missing toggle_other_all_app view is
    // reported under the name toggleOther.
    view = finder.findRequiredView(source, R.id.toggle_other_all_app, "field 'toggleOther'");
    target.toggleOther = finder.castView(view, R.id.toggle_other_all_app, "field 'toggleOther'");
  }

  /**
   * Clears exactly the set of fields that bind assigned, so the activity no longer keeps these
   * views alive. Any code in the activity that reads one of these fields after this call gets
   * null.
   */
  @Override public void unbind(T target) {
    target.toggleSwitch = null;
    target.toggleCalendar = null;
    target.toggleEmail = null;
    target.toggleMsg = null;
    target.listView = null;
    target.toggleFacebook = null;
    target.toggleWechat = null;
    target.toggleQq = null;
    target.toggleTwitter = null;
    target.toggleWhatsapp = null;
    target.toggleLinkedin = null;
    target.toggleInstagram = null;
    target.toggleMessenger = null;
    target.toggleSkype = null;
    target.toggleLine = null;
    target.toggleViber = null;
    target.toggleKakaotalk = null;
    target.toggleVKontakte = null;
    target.toggleGmail = null;
    target.toggleOutlook = null;
    target.toggleSnapchat = null;
    target.llNotifed = null;
    target.toggleSwitchLayout = null;
    target.myScrollview = null;
    target.mToggleSlack = null;
    target.mToggleChatWork = null;
    target.mToggleTelegram = null;
    target.itTublr = null;
    target.itYoutube = null;
    target.itPinterest = null;
    target.itCalendar = null;
    target.itYahoo = null;
    target.splitItemView2 = null;
    target.toggleOther = null;
  }
}
