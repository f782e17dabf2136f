/*
 * Builds a newline-separated text report of every feature flag in the SupportFunctionInfo returned
 * by LocalDataManager. The single static method fetches that object once, appends one
 * "label:value" line per field in a fixed order, and returns the joined text. No state is kept
 * between calls, so each call reflects whatever object LocalDataManager returns at that moment.
 */
package com.vallelia.hama.module.test;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

/**
 * Holds only a static method, so callers use it without creating an instance.
 */
public class TestHelper {
	/**
	 * 获取手环支持的功能
	 */
	public static String printlnFun() {
		// info is dereferenced by the very next append with no check, so this call must return an
		// object for the method to finish and produce any text.
		SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
		// One builder collects all lines. In each statement below, the label and the field value
		// are first joined by string concatenation, which turns the value into text as
		// String.valueOf would, and only then is the newline appended.
		StringBuilder sBuilder = new StringBuilder();

		// Each line has the form label:value. For example, if ex_gps holds true, this appends
		// "ex_gps(是否支持GPS):true" followed by a newline. The label is literal text, not derived
		// from the field, so renaming a field leaves its printed label unchanged.
		sBuilder.append("ex_gps(是否支持GPS):" + info.ex_gps).append("\n");
		sBuilder.append("bleControlMusic(是否支持音乐):" + info.bleControlMusic).append("\n");
		sBuilder.append("BindAuth(是否支持绑定码):" + info.BindAuth).append("\n");
		sBuilder.append("BindCodeAuth:" + info.BindCodeAuth).append("\n");
		sBuilder.append("FiveHRInterval(是否支持5个心率区间):" + info.FiveHRInterval).append("\n");
		// The lines from here report per-app notification flags. Their order in the source is
		// exactly the order in the report, so a new field has to be placed by hand where it should
		// appear.
		sBuilder.append("Gmail(是否支持Gmail提醒):" + info.Gmail).append("\n");
		sBuilder.append("HIIT(高强度运动):" + info.HIIT).append("\n");
		sBuilder.append("KakaoTalk(是否支持KakaoTalk提醒):" + info.KakaoTalk).append("\n");
		sBuilder.append("Line(是否支持Line提醒):" + info.Line).append("\n");
		sBuilder.append("Outlook(是否支持Outlook提醒):" + info.Outlook).append("\n");
		sBuilder.append("Snapchat(是否支持Snapchat提醒):" + info.Snapchat).append("\n");
		sBuilder.append("Telegram(是否支持Telegram提醒):" + info.Telegram).append("\n");
		sBuilder.append("VKontakte(是否支持VKontakte提醒):" + info.VKontakte).append("\n");
		sBuilder.append("Viber(是否支持Viber提醒):" + info.Viber).append("\n");
		sBuilder.append("whatsapp(是否支持whatsapp提醒):" + info.whatsapp).append("\n");
		sBuilder.append("tumblr(是否支持tumblr提醒):" + info.notice_tumblr).append("\n");
		sBuilder.append("noticeFacebook(是否支持Facebook提醒):" + info.noticeFacebook).append("\n");
		// The parentheses in this label are empty, so the line prints as noticeQQ():value, with
		// the raw value after the colon.
		sBuilder.append("noticeQQ():" + info.noticeQQ).append("\n");
		sBuilder.append("Twitter(是否提醒):" + info.noticeTwitter).append("\n");
		sBuilder.append("Weixin(是否支持微信提醒):" + info.noticeWeixin).append("\n");
		sBuilder.append("notice_yahoo_mail(是否支持雅虎提醒):" + info.notice_yahoo_mail).append("\n");
		sBuilder.append("chatwork(是否支持chatwork提醒):" + info.notice_chatwork).append("\n");
		sBuilder.append("slack(是否支持提醒):" + info.notice_slack).append("\n");
		sBuilder.append("noticeEmail(是否支持邮件提醒):" + info.noticeEmail).append("\n");
		sBuilder.append("noticeMessage(是否支持Message提醒):" + info.noticeMessage).append("\n");

		sBuilder.append("noticeSinaWeibo(是否支持微博提醒):" + info.noticeSinaWeibo).append("\n");
		sBuilder.append("youtube(是否支持youtube提醒):" + info.notice_youtube).append("\n");

		// Sport-type flags follow, grouped by the type0, type1 and type2 prefixes of the field
		// names, each still printed on its own line.
		sBuilder.append("sport_type0_other(是否支持其他运动):" + info.sport_type0_other).append("\n");
		sBuilder.append("sport_type0_on_foot(是否支持徒步):" + info.sport_type0_on_foot).append("\n");

		sBuilder.append("sport_type0_swim(是否支持游泳):" + info.sport_type0_swim).append("\n");
		sBuilder.append("sport_type0_run(是否支持跑步):" + info.sport_type0_run).append("\n");
		sBuilder.append("sport_type0_walk(是否支持走路):" + info.sport_type0_walk).append("\n");
		sBuilder.append("sport_type0_by_bike(是否支持骑行):" + info.sport_type0_by_bike).append("\n");
		sBuilder.append("sport_mode_sort(是否支持运动排序):" + info.sport_mode_sort).append("\n");
		// The label of sport_show_num describes a display count rather than a yes/no flag, so the
		// line prints whatever value the field holds. For example, a value of 8 gives
		// "sport_show_num(运动显示个数):8".
		sBuilder.append("sport_show_num(运动显示个数):" + info.sport_show_num).append("\n");

		sBuilder.append("sport_type0_badminton(是否支持羽毛球):" + info.sport_type0_badminton).append("\n");

		sBuilder.append("sport_type0_mountain_climbing(是否支持登山):" + info.sport_type0_mountain_climbing).append("\n");

		sBuilder.append("sport_type1_dumbbell(是否支持哑铃):" + info.sport_type1_dumbbell).append("\n");

		sBuilder.append("sport_type1_ellipsoid(是否支持椭圆球):" + info.sport_type1_ellipsoid).append("\n");

		sBuilder.append("sport_type1_fitness(是否支持健身):" + info.sport_type1_fitness).append("\n");

		sBuilder.append("sport_type1_push_up(是否支持俯卧撑):" + info.sport_type1_push_up).append("\n");

		sBuilder.append("sport_type1_sit_up(是否支持仰卧起坐):" + info.sport_type1_sit_up).append("\n");

		sBuilder.append("sport_type1_spinning(是否支持动感单车):" + info.sport_type1_spinning).append("\n");

		sBuilder.append("sport_type1_treadmill(是否支持跑步机):" + info.sport_type1_treadmill).append("\n");

		sBuilder.append("sport_type1_weightlifting(是否支持举重):" + info.sport_type1_weightlifting).append("\n");

		sBuilder.append("sport_type2_basketball(是否支持篮球):" + info.sport_type2_basketball).append("\n");

		sBuilder.append("sport_type2_bodybuilding_exercise(是否支持健美操):" + info.sport_type2_bodybuilding_exercise).append("\n");
		sBuilder.append("sport_type2_footballl(是否支持足球):" + info.sport_type2_footballl).append("\n");

		sBuilder.append("sport_type2_rope_skipping(是否支持跳绳):" + info.sport_type2_rope_skipping).append("\n");

		sBuilder.append("sport_type2_table_tennis(是否支持乒乓球):" + info.sport_type2_table_tennis).append("\n");
		sBuilder.append("sport_type2_tennis(是否支持网球):" + info.sport_type2_tennis).append("\n");

		sBuilder.append("sport_type2_volleyball(是否支持排球):" + info.sport_type2_volleyball).append("\n");
		sBuilder.append("sport_type2_yoga(是否支持瑜伽):" + info.sport_type2_yoga).append("\n");
		// The indoor and outdoor variants of run, walk and cycle, the two swim settings and the
		// rower and elliptical flags come next. Each variant is its own field, so the indoor and
		// outdoor lines can show different values.
		sBuilder.append("outdoor_run(是否支持户外跑步):" + info.outdoor_run).append("\n");
		sBuilder.append("indoor_run(是否支持室内跑步):" + info.indoor_run).append("\n");
		sBuilder.append("outdoor_walk(是否支持户外走路):" + info.outdoor_walk).append("\n");
		sBuilder.append("indoor_walk(是否支持室内走路):" + info.indoor_walk).append("\n");
		sBuilder.append("outdoor_cycle(是否支持户外骑行):" + info.outdoor_cycle).append("\n");
		sBuilder.append("indoor_cycle(是否支持室内骑行):" + info.indoor_cycle).append("\n");
		sBuilder.append("open_water_swim(是否支持开放游泳):" + info.open_water_swim).append("\n");
		sBuilder.append("pool_swim(是否支持泳池游泳):" + info.pool_swim).append("\n");
		sBuilder.append("rower(是否支持划船机):" + info.rower).append("\n");
		sBuilder.append("elliptical(是否支持椭圆机):" + info.elliptical).append("\n");
		// General device feature flags begin here, starting with dial settings and the activity
		// switch. alarmCount is printed as its raw value, with the same label:value pattern as the
		// boolean-looking fields around it.
		sBuilder.append("WatchDial(是否支持表盘设置):" + info.WatchDial).append("\n");
		sBuilder.append("activity_switch(是否支持运动开关):" + info.activity_switch).append("\n");
		sBuilder.append("alarmCount(是否支持闹钟):" + info.alarmCount).append("\n");
		sBuilder.append("allAppNotice(是否支持所有APP提醒):" + info.allAppNotice).append("\n");
		sBuilder.append("ancs(是否支持):" + info.ancs).append("\n");
		sBuilder.append("antilost(是否支持防丢提醒):" + info.antilost).append("\n");
		sBuilder.append("bilateralAntiLost(是否支持):" + info.bilateralAntiLost).append("\n");
		sBuilder.append("bleControlTakePhoto(是否支持拍照):" + info.bleControlTakePhoto).append("\n");
		sBuilder.append("breathe_train(是否支持呼吸训练):" + info.breathe_train).append("\n");
		sBuilder.append("calendar(是否支持日历提醒):" + info.calendar).append("\n");

		// The calling, callingContact and callingNum fields are printed on separate lines, so the
		// report shows each of the three values on its own.
		sBuilder.append("calling(是否支持来电提醒):" + info.calling).append("\n");
		sBuilder.append("callingContact(是否支持):" + info.callingContact).append("\n");
		sBuilder.append("callingNum(是否支持):" + info.callingNum).append("\n");
		sBuilder.append("defaultConfig(是否支持):" + info.defaultConfig).append("\n");
		sBuilder.append("deviceUpdate(是否支持固件更新):" + info.deviceUpdate).append("\n");

		sBuilder.append("displayMode(是否支持显示模式):" + info.displayMode).append("\n");
		sBuilder.append("disturb_have_rang_repeat(是否支持勿扰时间段):" + info.disturb_have_rang_repeat).append("\n");
		sBuilder.append("doNotDisturb(是否支持勿扰):" + info.doNotDisturb).append("\n");
		sBuilder.append("exFuncTable(是否支持):" + info.exFuncTable).append("\n");
		sBuilder.append("ex_id107_l_dial(是否支持):" + info.ex_id107_l_dial).append("\n");
		// Language support flags use the ex_lang, ex_lang1 and ex_lang2 field prefixes. The
		// Chinese text in each label is fixed and printed exactly as written.
		sBuilder.append("ex_lang2_indonesian(是否支持印地语):" + info.ex_lang2_indonesian).append("\n");
		sBuilder.append("ex_lang2_hindi(是否支持印度语):" + info.ex_lang2_hindi).append("\n");
		sBuilder.append("ex_lang2_korean(是否支持韩语):" + info.ex_lang2_korean).append("\n");
		sBuilder.append("ex_lang2_portuguese(是否支持葡萄牙语):" + info.ex_lang2_portuguese).append("\n");
		sBuilder.append("ex_lang2_croatian(是否支持克罗地亚语):" + info.ex_lang2_croatian).append("\n");
		sBuilder.append("ex_lang1_danish(是否支持丹麦语):" + info.ex_lang1_danish).append("\n");
		sBuilder.append("ex_lang1_slovak(是否支持斯洛伐克语):" + info.ex_lang1_slovak).append("\n");

		sBuilder.append("ex_lang_ukrainian(是否支持乌克兰语):" + info.ex_lang_ukrainian).append("\n");
		sBuilder.append("ex_lang_russian(是否支持俄语):" + info.ex_lang_russian).append("\n");
		sBuilder.append("ex_lang_hungarian(是否支持匈牙利语):" + info.ex_lang_hungarian).append("\n");
		sBuilder.append("ex_lang_dutch(是否支持荷兰语):" + info.ex_lang_dutch).append("\n");
		sBuilder.append("ex_lang_lithuanian(是否支持意大利语):" + info.ex_lang_lithuanian).append("\n");
		sBuilder.append("ex_lang_romanian(是否支持罗马语):" + info.ex_lang_romanian).append("\n");
		sBuilder.append("ex_lang_polish(是否支持波斯语):" + info.ex_lang_polish).append("\n");
		sBuilder.append("ex_lang_slovenian(是否支持斯洛文尼亚语):" + info.ex_lang_slovenian).append("\n");
		// The ex_main3 and ex_main4 fields cover goals, health data and v3 data. The v3 and non-v3
		// pressure and SpO2 fields each get their own line, so both values appear next to each
		// other.
		sBuilder.append("ex_main3_calorie_goal(是否支持卡路里目标):" + info.ex_main3_calorie_goal).append("\n");

		sBuilder.append("ex_main3_distance_goal(是否支持距离目标):" + info.ex_main3_distance_goal).append("\n");
		sBuilder.append("ex_main3_get_do_not_disturb(是否支持):" + info.ex_main3_get_do_not_disturb).append("\n");
		sBuilder.append("ex_main3_menstruation(是否支持):" + info.ex_main3_menstruation).append("\n");
		sBuilder.append("ex_main3_pressure(是否支持压力):" + info.ex_main3_pressure).append("\n");
		sBuilder.append("ex_main3_spo2_data(是否支持血氧):" + info.ex_main3_spo2_data).append("\n");
		sBuilder.append("ex_main3_v3_pressure(是否支持压力):" + info.ex_main3_v3_pressure).append("\n");
		sBuilder.append("ex_main3_v3_spo2_data(是否支持血氧):" + info.ex_main3_v3_spo2_data).append("\n");
		sBuilder.append("ex_main4_v3_activity_data(是否支持):" + info.ex_main4_v3_activity_data).append("\n");

		sBuilder.append("ex_main4_v3_gps_data_data(是否支持):" + info.ex_main4_v3_gps_data_data).append("\n");
		sBuilder.append("ex_main4_v3_hr_data(是否支持秒级心率):" + info.ex_main4_v3_hr_data).append("\n");

		sBuilder.append("ex_main4_v3_swim(是否支持):" + info.ex_main4_v3_swim).append("\n");
		// The two notice-size fields are printed one after the other, so the report shows both
		// values together.
		sBuilder.append("ex_noitice_128byte(是否支持):" + info.ex_noitice_128byte).append("\n");
		sBuilder.append("ex_notice_250byte(是否支持):" + info.ex_notice_250byte).append("\n");
		sBuilder.append("ex_screen_brightness(是否支持亮度调节):" + info.ex_screen_brightness).append("\n");
		sBuilder.append("ex_sleep_period(是否支持睡眠监测):" + info.ex_sleep_period).append("\n");
		sBuilder.append("ex_weight_scale(是否支持体脂称):" + info.ex_weight_scale).append("\n");
		sBuilder.append("factory_reset(是否支持恢复出厂设置):" + info.factory_reset).append("\n");
		sBuilder.append("fastSync(是否支持):" + info.fastSync).append("\n");
		sBuilder.append("findDevice(是否支持寻找设备):" + info.findDevice).append("\n");
		sBuilder.append("findPhone(是否支持寻找手机):" + info.findPhone).append("\n");
		sBuilder.append("fineTImeControl(是否支持):" + info.fineTImeControl).append("\n");
		// heartRate and heartRateMonitor are distinct fields, and each is printed even when their
		// values are the same.
		sBuilder.append("heartRate(是否支持心率):" + info.heartRate).append("\n");
		sBuilder.append("heartRateMonitor(是否支持):" + info.heartRateMonitor).append("\n");
		sBuilder.append("hidPhoto(是否支持):" + info.hidPhoto).append("\n");
		sBuilder.append("liftingWristBacklight(是否支持):" + info.liftingWristBacklight).append("\n");
		sBuilder.append("logIn(是否支持登录):" + info.logIn).append("\n");
		sBuilder.append("multiActivityNoUseApp(是否支持不允许APP发起运动):" + info.multiActivityNoUseApp).append("\n");
		sBuilder.append("multiDial(是否支持表盘下载):" + info.multiDial).append("\n");
		sBuilder.append("night_auto_brightness(是否支持夜间自动):" + info.night_auto_brightness).append("\n");

		sBuilder.append("noShowHRInterval(是否支持):" + info.noShowHRInterval).append("\n");
		sBuilder.append("realtimeData(是否支持):" + info.realtimeData).append("\n");
		// screen_brightness_5_level sits next to ex_screen_brightness only by field; the two are
		// printed at different points in the report, so both must be checked when reading
		// brightness support.
		sBuilder.append("screen_brightness_5_level(是否支持5级亮度):" + info.screen_brightness_5_level).append("\n");
		sBuilder.append("+info.sedentariness(是否支持久坐):" + info.sedentariness).append("\n");
		sBuilder.append("shortcut(是否支持快捷方式):" + info.shortcut).append("\n");
		sBuilder.append("singleSport(是否支持):" + info.singleSport).append("\n");
		sBuilder.append("staticHR(是否支持):" + info.staticHR).append("\n");
		sBuilder.append("stepCalculation(是否支持):" + info.stepCalculation).append("\n");
		sBuilder.append("timeLine(是否支持时间轴):" + info.timeLine).append("\n");
		sBuilder.append("tipInfoContact(是否支持):" + info.tipInfoContact).append("\n");
		sBuilder.append("tipInfoContent(是否支持):" + info.tipInfoContent).append("\n");
		sBuilder.append("tipInfoNum(是否支持):" + info.tipInfoNum).append("\n");
		// unitSet, upHandGestrue and weather are printed under their field names as spelled in
		// SupportFunctionInfo, so searching the report for a field name finds its line.
		sBuilder.append("unitSet(是否支持单位设置):" + info.unitSet).append("\n");
		sBuilder.append("upHandGestrue(是否支持抬腕识别):" + info.upHandGestrue).append("\n");
		sBuilder.append("weather(是否支持天气):" + info.weather).append("\n");
		sBuilder.append("wechatSport(是否支持):" + info.wechatSport).append("\n");
		sBuilder.append("versionInfo(是否支持):" + info.versionInfo).append("\n");
		// walk_reminder is the last field printed. Its trailing newline is why the returned text
		// ends with a line break.
		sBuilder.append("walk_reminder(是否支持走动提醒):" + info.walk_reminder).append("\n");

		// With no early exits or branches, every call returns the same set of lines in the same
		// order; only the values after the colons differ between devices.
		return sBuilder.toString();

	}
}
