// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the function table of the watch; the app shows or hides its screens by these flags.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class SupportFunctionInfo extends BleModel {
    public int alarmCount, sport_show_num;
    public boolean activity_switch, alarmCustom, alarmDating, alarmMedicine, alarmMetting, alarmParty;
    public boolean alarmSleep, alarmSport, alarmWakeUp, allAppNotice, ancs, antilost;
    public boolean bilateralAntiLost, BindAuth, BindCodeAuth, bleControlMusic, bleControlTakePhoto, BloodPressure;
    public boolean breathe_train, calendar, calling, callingContact, callingNum, cricket;
    public boolean defaultConfig, deviceUpdate, displayMode, disturb_have_rang_repeat, doNotDisturb, downloadLanguage;
    public boolean elliptical, ex_gps, ex_id107_l_dial, ex_lang1_danish, ex_lang1_slovak, ex_lang2_croatian;
    public boolean ex_lang2_hindi, ex_lang2_indonesian, ex_lang2_korean, ex_lang2_portuguese, ex_lang_dutch, ex_lang_hungarian;
    public boolean ex_lang_lithuanian, ex_lang_polish, ex_lang_romanian, ex_lang_russian, ex_lang_slovenian, ex_lang_ukrainian;
    public boolean ex_main3_calorie_goal, ex_main3_distance_goal, ex_main3_get_do_not_disturb, ex_main3_menstruation, ex_main3_pressure, ex_main3_spo2_data;
    public boolean ex_main3_v3_pressure, ex_main3_v3_spo2_data, ex_main4_v3_activity_data, ex_main4_v3_gps_data_data, ex_main4_v3_hr_data, ex_main4_v3_swim;
    public boolean ex_main7_photo_wallpaper, ex_noitice_128byte, ex_notice_250byte, ex_screen_brightness, ex_sleep_period, ex_table_main11_support_cloud_dial;
    public boolean ex_table_main8_screen_brightness_3_level, ex_table_main8_ublox_model, ex_table_main8_v3_get_heat_log, ex_table_main8_v3_spo2_off_change, ex_weight_scale, exFuncTable;
    public boolean factory_reset, fastSync, findDevice, findPhone, fineTImeControl, FiveHRInterval;
    public boolean Gmail, heartRate, heartRateMonitor, hidPhoto, HIIT, indoor_cycle;
    public boolean indoor_run, indoor_walk, instagram, KakaoTalk, lang_ch, lang_czech;
    public boolean lang_eng, lang_french, lang_german, lang_italian, lang_japanese, lang_spanish;
    public boolean level5_hr_interval, liftingWristBacklight, Line, linked_in, logIn, messengre;
    public boolean multiActivityNoUseApp, multiDial, night_auto_brightness, noShowHRInterval, notice_chatwork, notice_pinterest_yahoo;
    public boolean notice_slack, notice_tumblr, notice_yahoo_mail, notice_youtube, noticeEmail, noticeFacebook;
    public boolean noticeMessage, noticeQQ, noticeSinaWeibo, noticeTwitter, noticeWeixin, open_water_swim;
    public boolean outdoor_cycle, outdoor_run, outdoor_walk, Outlook, pool_swim, realtimeData;
    public boolean rower, screen_brightness_5_level, sedentariness, shortcut, singleSport, skype;
    public boolean Snapchat, sport_mode_sort, sport_type0_badminton, sport_type0_by_bike, sport_type0_mountain_climbing, sport_type0_on_foot;
    public boolean sport_type0_other, sport_type0_run, sport_type0_swim, sport_type0_walk, sport_type1_dumbbell, sport_type1_ellipsoid;
    public boolean sport_type1_fitness, sport_type1_push_up, sport_type1_sit_up, sport_type1_spinning, sport_type1_treadmill, sport_type1_weightlifting;
    public boolean sport_type2_basketball, sport_type2_bodybuilding_exercise, sport_type2_footballl, sport_type2_rope_skipping, sport_type2_table_tennis, sport_type2_tennis;
    public boolean sport_type2_volleyball, sport_type2_yoga, sport_type3_baseball, sport_type3_dance, sport_type3_golf, sport_type3_roller_skating;
    public boolean sport_type3_skiing, staticHR, stepCalculation, Telegram, timeLine, tipInfoContact;
    public boolean tipInfoContent, tipInfoNum, unitSet, upHandGestrue, versionInfo, Viber;
    public boolean VKontakte, walk_reminder, WatchDial, weather, wechatSport, whatsapp;
}
