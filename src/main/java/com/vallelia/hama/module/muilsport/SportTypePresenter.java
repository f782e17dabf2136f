/*
 * Builds the list of sport types a user can pick, each a SportTypeBean holding a name string, an
 * icon and an int type code. When a device is bound, the list is filtered by the feature flags in
 * functionInfos; otherwise a fixed default list is used. getSupportSportTypeBean is the entry
 * point: it picks one branch, hands the result to the attached view and also returns it. List
 * order follows the order of the checks, so reordering them reorders the picker.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.SportTypeBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;

import java.util.ArrayList;
import java.util.List;

public class SportTypePresenter extends BasePresenter<ISportTypeView> {
	
	/**
	 * Read once when the presenter is constructed; the methods below do not fetch it again. Every
	 * flag check dereferences it, so it must be non-null whenever normalSportType runs.
	 */
	protected SupportFunctionInfo functionInfos = BleSdkWrapper.getSupportFunctionInfo();


	/**
	 * Collects the indoor and machine types (codes 49, 51, 53, 56, 57, 58), each only when its own
	 * flag is set, and returns an empty list when none are. Only normalSportType calls it,
	 * appending the result last.
	 */
	List<SportTypeBean> sportyType139() {
		List<SportTypeBean> beans = new ArrayList<>();
		if (functionInfos.indoor_run) {
			beans.add(new SportTypeBean(R.string.sport_type_run_door, R.drawable.sport_more_run_indoor, 49));
		}
		if (functionInfos.indoor_cycle) {
			beans.add(new SportTypeBean(R.string.sport_type_biycle_door, R.drawable.sport_more_bike_indoor, 51));
		}
		if (functionInfos.indoor_walk) {
			beans.add(new SportTypeBean(R.string.sport_type_walk_door, R.drawable.sport_more_walk_indoor, 53));
		}
		if (functionInfos.elliptical) {
			beans.add(new SportTypeBean(R.string.sport_type_elliptical_machine, R.drawable.sport_more_tuoyuanqiu, 56));
		}
		if (functionInfos.rower) {
			beans.add(new SportTypeBean(R.string.sport_type_border, R.drawable.sport_border, 57));
		}
		if (functionInfos.HIIT) {
			// Only this entry uses the four-argument constructor, passing the extra string "HIIT"
			// besides the name resource.
			beans.add(new SportTypeBean(R.string.sport_type_hiit, R.drawable.sport_hiit, 58, "HIIT"));
		}

		return beans;
	}

	/**
	 * Checks each flag in order and adds the matching type. Codes run 6 to 29, with 8 mapped to
	 * the generic other string, then 75, then the indoor group. Each flag adds at most one bean,
	 * and all codes differ, so none appears twice. For example, if only the badminton and yoga
	 * flags are set, the result is codes 7 and 18 in that order.
	 */
	List<SportTypeBean> normalSportType() {
		List<SportTypeBean> beans = new ArrayList<>();
		if (functionInfos.sport_type0_mountain_climbing) {
			beans.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
		}
		if (functionInfos.sport_type0_badminton) {
			beans.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
		}
		if (functionInfos.sport_type0_other) {
			beans.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));
		}

		if (functionInfos.sport_type1_fitness) {
			beans.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
		}
		if (functionInfos.sport_type1_spinning) {
			beans.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
		}
		if (functionInfos.sport_type1_ellipsoid) {
			beans.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));
		}
		if (functionInfos.sport_type1_treadmill) {
			beans.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
		}
		if (functionInfos.sport_type1_sit_up) {
			beans.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
		}
		if (functionInfos.sport_type1_push_up) {
			beans.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));
		}
		if (functionInfos.sport_type1_dumbbell) {
			beans.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
		}
		if (functionInfos.sport_type1_weightlifting) {
			beans.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));
		}

		if (functionInfos.sport_type2_bodybuilding_exercise) {
			beans.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));
		}
		if (functionInfos.sport_type2_yoga) {
			beans.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
		}
		if (functionInfos.sport_type2_rope_skipping) {
			beans.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));
		}
		if (functionInfos.sport_type2_table_tennis) {
			beans.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));
		}
		if (functionInfos.sport_type2_basketball) {
			beans.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
		}
		if (functionInfos.sport_type2_footballl) {
			beans.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
		}
		if (functionInfos.sport_type2_volleyball) {
			beans.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));
		}
		if (functionInfos.sport_type2_tennis) {
			beans.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
		}

		if (functionInfos.sport_type3_golf) {
			beans.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));
		}
		if (functionInfos.sport_type3_baseball) {
			beans.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));
		}
		if (functionInfos.sport_type3_skiing) {
			beans.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));
		}
		if (functionInfos.sport_type3_roller_skating) {
			beans.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));
		}
		if (functionInfos.sport_type3_dance) {
			beans.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
		}
		if (functionInfos.cricket) {
			beans.add(new SportTypeBean(R.string.sport_type_cricket, R.drawable.sport_more_cricket, 75));
		}

		// The indoor types go after cricket, at the very end of the list.
		beans.addAll(sportyType139());

		return beans;
	}

	/**
	 * BleSdkWrapper.isBind picks the source: a bound device gives the flag-filtered list, and an
	 * unbound one gives the default ten. The view callback fires only while a view is attached,
	 * but the list is returned either way, so callers without a view can still use it.
	 */
	public List<SportTypeBean> getSupportSportTypeBean() {
		List<SportTypeBean> beans = new ArrayList<>();
		if (BleSdkWrapper.isBind()) {
			beans.addAll(normalSportType());
		} else {
			beans.addAll(getDefaultValue());
		}
		if (isAttachView()) {
			getView().getSupportSportType(beans);
		}

		return beans;
	}

	/**
	 * Ten fixed entries with no flag checks: codes 6, 7, 9, 10, 12, 18, 21, 22, 24 and 29. A fresh
	 * list is built on each call, so callers may change it freely.
	 */
	private List<SportTypeBean> getDefaultValue() {
		List<SportTypeBean> beans = new ArrayList<>();
		beans.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
		beans.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
		beans.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
		beans.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
		beans.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));

		beans.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
		beans.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
		beans.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
		beans.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
		beans.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
		return beans;
	}
}
