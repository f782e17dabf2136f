/*
 * Backs a device settings screen with four jobs: turning a chosen language label into a numeric
 * code on the stored Units, building the list of sport modes the user can tick, turning the ticked
 * list back into QuickSportMode flags, and rebooting the watch over BLE. Sport data goes through
 * getSportDataLists, which ticks each mode from the stored or default QuickSportMode and then
 * reorders it by the stored SportModeSort. getSelectDataLists then picks out the modes to keep,
 * and getSportModeSelectBool turns them back into flags. Almost every method reads its state from
 * LocalDataManager at call time; only basicInfo is read once at construction.
 */
package com.vallelia.hama.module.device.more;

import android.app.Activity;
import android.content.res.Resources;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SportModeSort.SportModeSortItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.ble.RebootCallBackWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.device.IRstartDecivceView;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Presenter for a view typed as IRstartDecivceView; it holds only the few values below and goes to
 * LocalDataManager and BLEManager for everything else.
 */
public class DeviceMorePresenter extends BasePresenter<IRstartDecivceView> {
    /**
     * Read from LocalDataManager once, when the presenter is constructed, and not refreshed by any
     * method here.
     */
    private BasicInfo basicInfo;
    private IDeviceSetView callback;

    public DeviceMorePresenter() {
        basicInfo = LocalDataManager.getBasicInfo();

    }

    /**
     * 更新亮度值
     */
    private void updateBrightnessValue(Activity activity) {
        // Reads the capability flags, the brightness labels and the saved level, with -1 as the
        // default passed to SPUtils; the fineTImeControl branch below does nothing with them.
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        String bright_len[] = activity.getResources().getStringArray(R.array.brightness_level);
        int aIntBrightnessLevel = (Integer) SPUtils.get("BRIGHTNESS_LEVEL_KEY", -1);
        if (supportFunctionInfo != null) {
            if (supportFunctionInfo.fineTImeControl) {

            }
        }

    }

    /**
     * 设置语言
     */
    public Units setLanguageUnit(boolean isChina, int aSelectedPosition, String aSelectValue) {
        // The Units instance from LocalDataManager is changed in place and returned; nothing here
        // sends it to the device or saves it.
        Units units = LocalDataManager.getUnits();
        // On a China build, position 0 of the picker gives code 0 whatever label was picked, so
        // the label switch runs only for the other positions.
        if (isChina && aSelectedPosition == 0) {
            units.language = 0;
        } else {
            // A switch on a String uses equals on the exact label, so a label that differs in
            // spelling or case from the cases below matches nothing and leaves units.language
            // unchanged; a null aSelectValue throws NullPointerException.
            switch (aSelectValue) {
                case "简体中文":
                    units.language = 1;
                    break;
                case "English":
                    units.language = 2;
                    break;
                case "日本語":
                    units.language = 7;
                    break;
                case "Français":
                    units.language = 3;
                    break;
                case "Deutsch":
                    units.language = 4;
                    break;
                case "lingua italiana":
                    units.language = 5;
                    break;
                case "Español":
                    units.language = 6;
                    break;
                case "Polski":
                    units.language = 8;
                    break;
                case "Czech":
                    units.language = 9;
                    break;
                case "România":
                    units.language = 10;
                    break;
                case "Lietuva":
                    units.language = 11;
                    break;
                case "Nederlands":
                    units.language = 12;
                    break;
                case "Slovenija":
                    units.language = 13;
                    break;
                case "Magyar":
                    units.language = 14;
                    break;
                case "русский":
                    units.language = 15;
                    break;
                case "Українська":
                    units.language = 16;
                    break;
                case "Slovenského jazyk":
                    units.language = 17;
                    break;
                case "Svenska":
                    units.language = 18;
                    break;
                case "Hrvatski":
                    units.language = 19;
                    break;
                case "Indonesia":
                    units.language = 20;
                    break;
                case "한국어":
                    units.language = 21;
                    break;
                case "हिन्दी":
                    units.language = 22;
                    break;
                case "Português":
                    units.language = 23;
                    break;
            }
        }
        return units;
    }



    public boolean isSupportSportMode(SupportFunctionInfo supportFunctionInfo) {

        // The supportFunctionInfo argument is not read; the answer comes only from
        // FunctionHelper.isSupportSportMode().
        return FunctionHelper.isSupportSportMode();
    }

    protected boolean isDeviceConnected() {
        // Reports the live BLE link state from BLEManager; checkConfig makes the same check before
        // a reboot.
        return BLEManager.isConnected();
    }


    /**
     * 运动模式页面数据
     */
    public ArrayList<SportModelData> getSportDataLists(Resources resources) {
        // Names of GPS sport types; on devices where the checks below hold, modes with these names
        // are left out of the list.
        String[] gpsArray = SportDataHelper.getGpsSportType();
        ArrayList<SportModelData> outList = new ArrayList<SportModelData>();
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // Candidate modes for this device's capabilities; supportFunctionInfo is fetched twice,
        // once here and once into the local above.
        ArrayList<SportModelData> sportList = SportCommonData.getSportModelList(LocalDataManager.getSupportFunctionInfo());
        QuickSportMode quickSportMode = LocalDataManager.getQuickSportMode();
        // With no stored QuickSportMode, the list is ticked from the defaults in
        // initDefaultSetSportModeSelectBool, so a first-time user sees a preset choice rather than
        // an empty one.
        if (quickSportMode == null) {
            quickSportMode = initDefaultSetSportModeSelectBool();
        }
        // The size is logged as 0 when sportList is null, but the loop below calls
        // sportList.size() with no null guard.
        LogUtil.dAndSave("getSportDataLists().sportList.size=" + (sportList == null ? "0" : "" + sportList.size()), Constants.SPORT_MODE_ADD_PATH);

        for (int aInt = 0; aInt < sportList.size(); aInt++) {
            // The tick state is found by matching the mode's display name against localized
            // resource strings, so it depends on the current app language.
            boolean ischecked = getIsCheckName(quickSportMode, sportList.get(aInt).getName(), resources);
            SportModelData sportModelData = new SportModelData(sportList.get(aInt), ischecked);
            // A mode is skipped only when all three hold: the device reports ex_gps,
            // FunctionHelper.is215G() is true, and the mode name is in gpsArray.
            if (supportFunctionInfo != null && supportFunctionInfo.ex_gps && FunctionHelper.is215G() && isContains(gpsArray, sportModelData.getName())) {
                continue;
            } else {
                if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
                    //当打开了排序功能后，所有的模式设置为不选中，等拿到本地的排序数据后再与其个比较，决策是否选中
                    sportModelData.setIsChecked(false);
                }
                // getSportModelData returns the same object it is given, so the list holds the
                // items built above.
                outList.add(getSportModelData(sportModelData));
            }
        }
        // The reorder below runs whenever stored sort data exists, whether or not sport_mode_sort
        // is set.
        SportModeSort sportModeSort = LocalDataManager.getSportModeSort();
        if (sportModeSort == null) return outList;

        SportModeSortItem[] sportModeSortItems = sportModeSort.items;
        if (sportModeSortItems == null) return outList;

        // Moves the mode whose id equals the aInt-th sort type into position aInt by a swap. For
        // ids [1,2,3] and sort types [3,1], step 0 swaps positions 2 and 0 to give [3,2,1], and
        // step 1 swaps positions 2 and 1 to give [3,1,2].
        for (int aInt = 0; aInt < sportModeSortItems.length; aInt++) {
            SportModeSortItem sportModeSortItem = sportModeSortItems[aInt];
            for (int bInt = 0; bInt < outList.size(); bInt++) {
                if (outList.get(bInt).getId() == (sportModeSortItem.type)) {
                    // When there are more sort items than list entries, a sort item whose position
                    // is past the end of the list causes no swap.
                    if (aInt < outList.size()) {
                        Collections.swap(outList, bInt, aInt);
                        // Stops at the first id match, so one sort item moves at most one entry.
                        break;
                    }
                }
            }
        }

        return outList;
    }

    /**
     * Matching uses String.equals over the whole array; a null array throws, and a null target
     * matches only a null entry.
     */
    public static boolean isContains(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

    /**
     * 初始化的时候进行默认勾选设置
     */
    public QuickSportMode initDefaultSetSportModeSelectBool() {
        // Default tick sets depend on sport_show_num and on FunctionHelper.isNewSwim(); when
        // supportFunctionInfo is null the flags are returned as QuickSportMode's constructor
        // leaves them.
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();

        QuickSportMode mQuickSportMode = new QuickSportMode();

        if (supportFunctionInfo != null) {
            // Devices showing 3 or 4 modes get walk, run and bike; 4 also adds fitness. The
            // sport_show_num check comes before isNewSwim, so a 3- or 4-mode device never gets the
            // swim set.
            if (supportFunctionInfo.sport_show_num == 3 || supportFunctionInfo.sport_show_num == 4) {
                mQuickSportMode.sport_type0_walk = true;
                mQuickSportMode.sport_type0_run = true;
                mQuickSportMode.sport_type0_by_bike = true;
                if (supportFunctionInfo.sport_show_num == 4) {
                    //如果是运动模式有四个的需要多设置一个
                    mQuickSportMode.sport_type1_fitness = true;
                }
            }else if (FunctionHelper.isNewSwim()){
                // These are the outdoor, indoor and swim flags that getIsCheckName reads near the
                // end of its chain, so these defaults tick modes found by those names.
                mQuickSportMode.outdoor_walk = true;
                mQuickSportMode.outdoor_run = true;
                mQuickSportMode.outdoor_cycle = true;
                mQuickSportMode.indoor_walk = true;
                mQuickSportMode.pool_swim = true;
                mQuickSportMode.open_water_swim = true;
                mQuickSportMode.HIIT = true;
            }   else {
                // Any other device gets eight defaults from the older sport_type0/1/2 flags.
                mQuickSportMode.sport_type0_walk = true;
                mQuickSportMode.sport_type0_run = true;
                mQuickSportMode.sport_type0_by_bike = true;
                mQuickSportMode.sport_type0_on_foot = true;
                mQuickSportMode.sport_type2_basketball = true;
                mQuickSportMode.sport_type0_badminton = true;
                mQuickSportMode.sport_type1_fitness = true;
                mQuickSportMode.sport_type1_treadmill = true;

            }
        }

        return mQuickSportMode;
    }

    /**
     * 用于区别翻译前的名字
     */
    private boolean getIsCheckName(QuickSportMode aQuickSportMode, String aName, Resources resources) {
        //判断名字对应的模式，返回其是否选中
        if (aQuickSportMode != null) {
            //走路
            if (aName.equals(resources.getString(R.string.walk))) {
                // The checks run in order and the first match returns. If two resource strings
                // resolve to the same text in the current language, the earlier flag wins; for
                // example, sport_type1_treadmill is checked before sport_type_run_door.
                return aQuickSportMode.sport_type0_walk;
            }
            //跑步
            if (aName.equals(resources.getString(R.string.run))) {
                return aQuickSportMode.sport_type0_run;
            }
            //单车
            if (aName.equals(resources.getString(R.string.sport_type0_by_bike))) {
                return aQuickSportMode.sport_type0_by_bike;
            }
            //徒步
            if (aName.equals(resources.getString(R.string.onfoot_str))) {
                return aQuickSportMode.sport_type0_on_foot;
            }
            //游泳
            if (aName.equals(resources.getString(R.string.sport_type0_swim))) {
                return aQuickSportMode.sport_type0_swim;
            }
            //爬山
            if (aName.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
                return aQuickSportMode.sport_type0_mountain_climbing;
            }
            //羽毛球
            if (aName.equals(resources.getString(R.string.sport_type0_badminton))) {
                return aQuickSportMode.sport_type0_badminton;
            }
            //其他
            if (aName.equals(resources.getString(R.string.other))) {
                return aQuickSportMode.sport_type0_other;
            }

            //类型1
            //健身
            if (aName.equals(resources.getString(R.string.sport_type1_fitness))) {
                return aQuickSportMode.sport_type1_fitness;
            }
            //智能动感单车
            if (aName.equals(resources.getString(R.string.sport_type1_spinning))) {
                return aQuickSportMode.sport_type1_spinning;
            }
            //椭圆机
            if (aName.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
                return aQuickSportMode.sport_type1_ellipsoid;
            }
            //仰卧起坐
            if (aName.equals(resources.getString(R.string.sport_type1_sit_up))) {
                return aQuickSportMode.sport_type1_sit_up;
            }
            //俯卧
            if (aName.equals(resources.getString(R.string.sport_type1_push_up))) {
                return aQuickSportMode.sport_type1_push_up;
            }
            //哑铃运动
            if (aName.equals(resources.getString(R.string.sport_type1_dumbbell))) {
                return aQuickSportMode.sport_type1_dumbbell;
            }
            //负重力量
            if (aName.equals(resources.getString(R.string.sport_type1_weightlifting))) {
                return aQuickSportMode.sport_type1_weightlifting;
            }
            //跑步机
            if (aName.equals(resources.getString(R.string.sport_type1_treadmill))) {
                return aQuickSportMode.sport_type1_treadmill;
            }
            //类型2
            //健美操
            if (aName.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
                return aQuickSportMode.sport_type2_bodybuilding_exercise;
            }
            //瑜伽
            if (aName.equals(resources.getString(R.string.sport_type2_yoga))) {
                return aQuickSportMode.sport_type2_yoga;
            }
            //跳绳
            if (aName.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
                return aQuickSportMode.sport_type2_rope_skipping;
            }
            //排球
            if (aName.equals(resources.getString(R.string.sport_type2_volleyball))) {
                return aQuickSportMode.sport_type2_volleyball;
            }
            //篮球
            if (aName.equals(resources.getString(R.string.sport_type2_basketball))) {
                return aQuickSportMode.sport_type2_basketball;
            }
            //网球
            if (aName.equals(resources.getString(R.string.sport_type2_tennis))) {
                return aQuickSportMode.sport_type2_tennis;
            }
            //足球
            if (aName.equals(resources.getString(R.string.sport_type2_footballl))) {
                return aQuickSportMode.sport_type2_footballl;
            }
            //乒乓球
            if (aName.equals(resources.getString(R.string.sport_type2_table_tennis))) {
                return aQuickSportMode.sport_type2_table_tennis;
            }
            //类型3
            //舞蹈
            if (aName.equals(resources.getString(R.string.sport_type3_dance))) {
                return aQuickSportMode.sport_type3_dance;
            }

            //高尔夫
            if (aName.equals(resources.getString(R.string.sport_type3_golf))) {
                return aQuickSportMode.sport_type3_golf;
            }
            //棒球
            if (aName.equals(resources.getString(R.string.sport_type3_baseball))) {
                return aQuickSportMode.sport_type3_baseball;
            }
            //滑雪
            if (aName.equals(resources.getString(R.string.sport_type3_skiing))) {
                return aQuickSportMode.sport_type3_skiing;
            }
            //溜冰
            if (aName.equals(resources.getString(R.string.sport_type3_roller_skating))) {
                return aQuickSportMode.sport_type3_roller_skating;
            }

            //************************ 兼容和过滤 ************************
            //户外跑步
            if (aName.equals(resources.getString(R.string.sport_run_outdoor))) {
                // Newer mode names are checked only after all the older sport_typeN names have
                // failed to match.
                return aQuickSportMode.outdoor_run;
            }
            //户外步行
            if (aName.equals(resources.getString(R.string.sport_walk_outdoor))) {
                return aQuickSportMode.outdoor_walk;
            }
            //跑步机
            if (aName.equals(resources.getString(R.string.sport_type_run_door))) {
                return aQuickSportMode.indoor_run;
            }
            //骑行机
            if (aName.equals(resources.getString(R.string.sport_type_biycle_door))) {
                return aQuickSportMode.indoor_cycle;
            }
            //走路机
            if (aName.equals(resources.getString(R.string.sport_type_walk_door))) {
                return aQuickSportMode.indoor_walk;
            }
            //赛艇机
            if (aName.equals(resources.getString(R.string.sport_type_border))) {
                return aQuickSportMode.rower;
            }
            //椭圆机
            if (aName.equals(resources.getString(R.string.sport_type_elliptical_machine))) {
                return aQuickSportMode.elliptical;
            }
            //泳池游泳
            if (aName.equals(resources.getString(R.string.sport_type_swim_door))) {
                return aQuickSportMode.pool_swim;
            }
            //公开水域游泳
            if (aName.equals(resources.getString(R.string.sport_type_swim_out_door))) {
                return aQuickSportMode.open_water_swim;
            }
            //HIIT
            if (aName.equals(resources.getString(R.string.sport_type_hiit))) {
                return aQuickSportMode.HIIT;
            }
            //板球
            if (aName.equals(resources.getString(R.string.sport_type_cricket))) {

            }
        }
        // Reached when aQuickSportMode is null, when no name matches, or when the name is the
        // cricket string, whose branch returns nothing; in all these cases the mode is shown
        // unticked.
        return false;
    }

    private SportModelData getSportModelData(SportModelData sportModelData) {

        // Looks in the stored sort for an entry whose type matches this item, but every path
        // returns the argument unchanged, so callers get back the instance they passed in.
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
            SportModeSort sportModeSort = LocalDataManager.getSportModeSort();
            if (sportModeSort == null) {
                return sportModelData;
            }

            SportModeSortItem[] sportModeSortItems = sportModeSort.items;
            if (sportModeSortItems == null) {
                return sportModelData;
            }

            for (SportModeSortItem sportModeSortItem : sportModeSortItems) {
                // Wraps the single item in a list so SportCommonData.getSportByType can test it
                // against one sort type.
                ArrayList<SportModelData> list = new ArrayList<>();
                list.add(sportModelData);
                SportModelData tempData = SportCommonData.getSportByType(list, sportModeSortItem.type);
                if (tempData != null) {
                    return sportModelData;
                }
            }
            return sportModelData;
        } else {
            return sportModelData;
        }
    }

    /**
     * 获取选中的数据
     */
    public ArrayList<SportModelData> getSelectDataLists(ArrayList<SportModelData> aList) {
        ArrayList<SportModelData> outList = new ArrayList<SportModelData>();
        // A null input gives an empty list, not null, so callers can iterate the result without a
        // check.
        if (aList == null) {
            return outList;
        }
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        //sport_mode_sort 为true时，需要进行一次排序操作
        if (supportFunctionInfo != null && supportFunctionInfo.sport_mode_sort) {
            // With sorting on, missing sort data or sort items give an empty result rather than
            // falling back to the ticked items.
            SportModeSort sportModeSort = LocalDataManager.getSportModeSort();
            if (sportModeSort == null) {
                return outList;
            }
            SportModeSortItem[] sportModeSortItems = sportModeSort.items;
            if (sportModeSortItems == null) {
                return outList;
            }


            // In this branch isChecked is not read: the result is exactly the modes named by the
            // stored sort items, placed by their saved positions.
            for (SportModeSortItem sportModeSortItem : sportModeSortItems) {
                // Assumes getSportByType returns the matching entry from aList, so setType and
                // setIndex act on that entry itself.
                SportModelDataSupportSort tempData = SportCommonData.getSportByType(aList, sportModeSortItem.type);

                if (tempData != null) {
                    tempData.setType(sportModeSortItem.type);
                    tempData.setIndex(sportModeSortItem.index);
                    //根据保存的index进行添加
                    int curIndex = sportModeSortItem.index;
                    if ((curIndex - 1) < outList.size()) {
                        outList.add(curIndex - 1, tempData);
                    } else {
                        // An index past the current end is appended, so gaps in the stored indexes
                        // close up instead of failing.
                        outList.add(tempData);
                    }
                }
            }
        } else {
            // Without sorting, the result keeps the modes whose isChecked is true, in the input
            // order.
            for (int aInt2 = 0; aInt2 < aList.size(); aInt2++) {
                SportModelData sportModelData = aList.get(aInt2);
                if (sportModelData.isChecked()) {
                    DebugLog.d("getSelectDataLists=" + sportModelData.isChecked() + ",sportModelData.getName()=" + sportModelData.getName());
                    outList.add(sportModelData);
                }
            }
        }


        return outList;
    }

    /**
     * 更新数组中选中的值
     */
    public QuickSportMode getSportModeSelectBool(ArrayList<SportModelData> mList, Resources resources) {
        // Starts from a new QuickSportMode, so any mode not ticked in mList keeps the value the
        // constructor gives it; the stored selection is not merged in.
        QuickSportMode mQuickSportMode = new QuickSportMode();
        if (mList != null && mList.size() > 0) {
            for (int aInt = 0; aInt < mList.size(); aInt++) {
                SportModelData sportModelData = mList.get(aInt);
                if (sportModelData.isChecked()) {
                    DebugLog.d("checked ====>" + sportModelData.getName());
                    // Each ticked item sets one flag on the same object, which is passed along and
                    // handed back on each step.
                    mQuickSportMode = getSportModeSelectBool(mQuickSportMode, sportModelData.getName(), resources, sportModelData);
                }
            }

        }
        return mQuickSportMode;
    }

    /**
     * 用于区别翻译前的名字
     */
    private QuickSportMode getSportModeSelectBool(QuickSportMode aQuickSportMode, String aName, Resources resources, SportModelData sportModelData) {
        //判断如果等于之前的名字，就标记为true
        if (aName.equals(resources.getString(R.string.walk))) {
            //走路
            aQuickSportMode.sport_type0_walk = true;
        } else if (aName.equals(resources.getString(R.string.run))) {
            //跑步
            aQuickSportMode.sport_type0_run = true;
        } else if (aName.equals(resources.getString(R.string.sport_type0_by_bike))) {
            //单车
            aQuickSportMode.sport_type0_by_bike = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_treadmill))) {
            //跑步机
            aQuickSportMode.sport_type1_treadmill = true;
        } else if (aName.equals(resources.getString(R.string.onfoot_str))) {
            //徒步
            aQuickSportMode.sport_type0_on_foot = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_fitness))) {
            //健身
            aQuickSportMode.sport_type1_fitness = true;
        }

        //篮球
        else if (aName.equals(resources.getString(R.string.sport_type2_basketball))) {
            aQuickSportMode.sport_type2_basketball = true;
        }
        //羽毛球
        else if (aName.equals(resources.getString(R.string.sport_type0_badminton))) {
            aQuickSportMode.sport_type0_badminton = true;
        }
        //网球
        else if (aName.equals(resources.getString(R.string.sport_type2_tennis))) {
            aQuickSportMode.sport_type2_tennis = true;
        }
        //足球
        else if (aName.equals(resources.getString(R.string.sport_type2_footballl))) {
            aQuickSportMode.sport_type2_footballl = true;
        }
        //爬山
        else if (aName.equals(resources.getString(R.string.sport_type0_mountain_climbing))) {
            aQuickSportMode.sport_type0_mountain_climbing = true;
        }
        //智能单车
        else if (aName.equals(resources.getString(R.string.sport_type1_spinning))) {
            aQuickSportMode.sport_type1_spinning = true;
        }
        //瑜伽
        else if (aName.equals(resources.getString(R.string.sport_type2_yoga))) {
            aQuickSportMode.sport_type2_yoga = true;
        }
        //舞蹈
        else if (aName.equals(resources.getString(R.string.sport_type3_dance))) {
            aQuickSportMode.sport_type3_dance = true;
        } else if (aName.equals(resources.getString(R.string.sport_type0_swim))) {
            aQuickSportMode.sport_type0_swim = true;
        } else if (aName.equals(resources.getString(R.string.other))) {
            aQuickSportMode.sport_type0_other = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_ellipsoid))) {
            aQuickSportMode.sport_type1_ellipsoid = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_sit_up))) {
            aQuickSportMode.sport_type1_sit_up = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_push_up))) {
            aQuickSportMode.sport_type1_push_up = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_dumbbell))) {
            aQuickSportMode.sport_type1_dumbbell = true;
        } else if (aName.equals(resources.getString(R.string.sport_type1_weightlifting))) {
            aQuickSportMode.sport_type1_weightlifting = true;
        } else if (aName.equals(resources.getString(R.string.sport_type2_bodybuilding_exercise))) {
            aQuickSportMode.sport_type2_bodybuilding_exercise = true;
        } else if (aName.equals(resources.getString(R.string.sport_type2_rope_skipping))) {
            aQuickSportMode.sport_type2_rope_skipping = true;
        } else if (aName.equals(resources.getString(R.string.sport_type2_volleyball))) {
            aQuickSportMode.sport_type2_volleyball = true;
        } else if (aName.equals(resources.getString(R.string.sport_type2_table_tennis))) {
            aQuickSportMode.sport_type2_table_tennis = true;
        } else if (aName.equals(resources.getString(R.string.sport_type3_golf))) {
            aQuickSportMode.sport_type3_golf = true;
        } else if (aName.equals(resources.getString(R.string.sport_type3_baseball))) {
            aQuickSportMode.sport_type3_baseball = true;
        } else if (aName.equals(resources.getString(R.string.sport_type3_skiing))) {
            aQuickSportMode.sport_type3_skiing = true;
        } else if (aName.equals(resources.getString(R.string.sport_type3_roller_skating))) {
            aQuickSportMode.sport_type3_roller_skating = true;
        } else {
            //如果这些字符串都没有就用id来区分，
            switch (sportModelData.getId()) {
                case 48://户外跑步
                    aQuickSportMode.outdoor_run = true;
                    break;
                case 49://室内跑步
                    aQuickSportMode.indoor_run = true;
                    break;
                case 50://户外骑行
                    aQuickSportMode.outdoor_cycle = true;
                    break;
                case 51://室内骑行
                    aQuickSportMode.indoor_cycle = true;
                    break;
                case 52://户外步行
                    aQuickSportMode.outdoor_walk = true;
                    break;
                case 53://室内步行
                    aQuickSportMode.indoor_walk = true;
                    break;
                case 54://泳池游泳
                    aQuickSportMode.pool_swim = true;
                    break;
                case 55://公开水域游泳
                    aQuickSportMode.open_water_swim = true;
                    break;
                case 56://椭圆机
                    aQuickSportMode.elliptical = true;
                    break;
                case 57://划船机
                    aQuickSportMode.rower = true;
                    break;
                case 58://HIIT
                    aQuickSportMode.HIIT = true;
                    break;
                default:
                    break;
            }
        }
        return aQuickSportMode;
    }

    /**
     * 重启设备
     */
    public void reStartDevice(IDeviceSetView callback) {

        // When the link is down, checkConfig has already reported the error to callback, so the
        // method returns without registering anything or sending a reboot.
        if (checkConfig(callback)) {
            return;
        }
        // The wrapper is registered before reBoot is sent, so it is in place when the device
        // answers; each call registers a new wrapper.
        BLEManager.registerRebootCallBack(new RebootCallBackWrapper(callback));
        BLEManager.reBoot();
    }

    /**
     * 检测设备是否连接
     */
    private boolean checkConfig(IDeviceSetView callback) {
        // The return value is true when the caller must stop, which is the reverse of what the
        // name suggests; a null callback just skips the error report.
        if (!BLEManager.isConnected()) {
            if (callback != null) {
                // The error is handed to the callback as an Exception object and never thrown, so
                // the caller gets control back.
                callback.error(new Exception("蓝牙未连接"));
            }
            return true;
        }
        return false;
    }

}
