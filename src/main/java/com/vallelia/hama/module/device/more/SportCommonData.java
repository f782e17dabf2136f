/*
 * Builds the list of sport entries that a connected device reports as supported, and looks one
 * entry up by its numeric type. getSportModelList reads boolean flags from a SupportFunctionInfo
 * and, for each flag that is set, appends a SportModelData holding a fixed numeric id, a string
 * resource id, a localized name and three drawable ids, in a fixed order. getSportByType takes
 * such a list and a type, picks the name and string resource from its own switch, finds the first
 * entry whose id equals the type, marks that entry checked and returns a SportModelDataSupportSort
 * built from it. Both methods read Resources from IdoApp.getAppContext(), so that call must return
 * a usable context before either runs. isContains is a separate membership test on a string array.
 */
package com.vallelia.hama.module.device.more;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only static helpers and no fields, so calls share no state except the SportModelData
 * objects a caller passes in and receives back.
 */
public class SportCommonData {

    /**
     * Returns true when any element of strList equals str under String.equals. For example,
     * ["walk","run"] with "run" gives true, and with "Run" gives false because the match is
     * case-sensitive. A null strList throws NullPointerException, and a null str matches only a
     * null element.
     */
    public static boolean isContains(String[] strList, String str){

        // Arrays.asList wraps the array in a fixed-size list view without copying it, and contains
        // then scans it linearly, so each call costs time proportional to the array length.
        return Arrays.asList(strList).contains(str) ;
    }

    /**
     * Returns a SportModelDataSupportSort for the first entry in sportModelList whose id equals
     * type, or null when there is none. As a side effect it sets isChecked to true on that entry
     * in the caller's list. The name and string resource id come from the switch below, not from
     * the matched entry, while the three image ids come from the entry. Every id that
     * getSportModelList can produce (1 to 29, 48 to 58, and 75) has its own case, so entries built
     * by that method always receive a real name here.
     */
    public static SportModelDataSupportSort getSportByType(ArrayList<SportModelData> sportModelList, int type) {
        // Resources are fetched on every call, so the returned name follows the configuration in
        // effect at call time.
        Resources res = IdoApp.getAppContext().getResources() ;
        // unknown types keep an empty name with the "other" resource id
        String name = "" ;
        int resId = R.string.other ;
        // Maps each known type to a string resource and its resolved text. A type that matches no
        // case, such as 0, 30 to 47, 59 to 74, or anything above 75, keeps the defaults set above.
        // Type 8 also uses the "other" resource, but unlike the default it gets a real name.
        switch (type) {
            ////////////////sport type0
            case 1  : resId = R.string.walk ;  name = res.getString(R.string.walk) ; break;
            case 2  : resId = R.string.run ;  name = res.getString(R.string.run) ; break;
            case 3  : resId = R.string.sport_type0_by_bike ;  name = res.getString(R.string.sport_type0_by_bike) ; break;
            case 4  : resId = R.string.onfoot_str ;  name = res.getString(R.string.onfoot_str) ; break;
            case 5  : resId = R.string.sport_type0_swim ;  name = res.getString(R.string.sport_type0_swim) ; break;
            case 6  : resId = R.string.sport_type0_mountain_climbing ;  name = res.getString(R.string.sport_type0_mountain_climbing) ; break;
            case 7  : resId = R.string.sport_type0_badminton ;  name = res.getString(R.string.sport_type0_badminton) ; break;
            case 8  : resId = R.string.other ;  name = res.getString(R.string.other) ; break;
            // Types 9 to 16 are the second group and line up with the sport_type1 flags that
            // getSportModelList reads.
            case 9  : resId = R.string.sport_type1_fitness ;  name = res.getString(R.string.sport_type1_fitness) ; break;
            case 10  : resId = R.string.sport_type1_spinning ;  name = res.getString(R.string.sport_type1_spinning) ; break;
            case 11  : resId = R.string.sport_type1_ellipsoid ;  name = res.getString(R.string.sport_type1_ellipsoid) ; break;
            case 12  : resId = R.string.sport_type1_treadmill ;  name = res.getString(R.string.sport_type1_treadmill) ; break;
            case 13  : resId = R.string.sport_type1_sit_up ;  name = res.getString(R.string.sport_type1_sit_up) ; break;
            case 14  : resId = R.string.sport_type1_push_up ;  name = res.getString(R.string.sport_type1_push_up) ; break;
            case 15  : resId = R.string.sport_type1_dumbbell ;  name = res.getString(R.string.sport_type1_dumbbell) ; break;
            case 16  : resId = R.string.sport_type1_weightlifting ;  name = res.getString(R.string.sport_type1_weightlifting) ; break;
            // Types 17 to 24 correspond to the sport_type2 resources and flags.
            case 17  : resId = R.string.sport_type2_bodybuilding_exercise ;  name = res.getString(R.string.sport_type2_bodybuilding_exercise) ; break;
            case 18  : resId = R.string.sport_type2_yoga ;  name = res.getString(R.string.sport_type2_yoga) ; break;
            case 19  : resId = R.string.sport_type2_rope_skipping ;  name = res.getString(R.string.sport_type2_rope_skipping) ; break;
            case 20  : resId = R.string.sport_type2_table_tennis ;  name = res.getString(R.string.sport_type2_table_tennis) ; break;
            case 21  : resId = R.string.sport_type2_basketball ;  name = res.getString(R.string.sport_type2_basketball) ; break;
            case 22  : resId = R.string.sport_type2_footballl ;  name = res.getString(R.string.sport_type2_footballl) ; break;
            case 23  : resId = R.string.sport_type2_volleyball ;  name = res.getString(R.string.sport_type2_volleyball) ; break;
            case 24  : resId = R.string.sport_type2_tennis ;  name = res.getString(R.string.sport_type2_tennis) ; break;
            // Types 25 to 29 correspond to the sport_type3 resources and flags.
            case 25  : resId = R.string.sport_type3_golf ;  name = res.getString(R.string.sport_type3_golf) ; break;
            case 26  : resId = R.string.sport_type3_baseball ;  name = res.getString(R.string.sport_type3_baseball) ; break;
            case 27  : resId = R.string.sport_type3_skiing ;  name = res.getString(R.string.sport_type3_skiing) ; break;
            case 28  : resId = R.string.sport_type3_roller_skating ;  name = res.getString(R.string.sport_type3_roller_skating) ; break;
            case 29  : resId = R.string.sport_type3_dance ;  name = res.getString(R.string.sport_type3_dance) ; break;
            // Case 75 sits before 48 to 58 in the source, but Java matches a switch by label
            // value, so the order of the case lines does not change the result.
            case 75 :resId = R.string.sport_type_cricket ;  name = res.getString(R.string.sport_type_cricket) ; break;
            // Types 48 to 58 are the indoor and outdoor variants. They use the same ids that
            // getSportModelList assigns to its indoor, outdoor, HIIT, elliptical, rower and swim
            // entries.
            case 49 : resId = R.string.sport_type_run_door ;  name = res.getString(R.string.sport_type_run_door) ; break;
            case 48 : resId = R.string.sport_run_outdoor ;  name = res.getString(R.string.sport_run_outdoor) ; break;
            case 50 : resId = R.string.sport_bike_outdoor ;  name = res.getString(R.string.sport_bike_outdoor) ; break;
            case 51 : resId = R.string.sport_type_biycle_door ;  name = res.getString(R.string.sport_type_biycle_door) ; break;
            case 52  : resId = R.string.sport_walk_outdoor ;  name = res.getString(R.string.sport_walk_outdoor) ; break;
            case 53  : resId = R.string.sport_type_walk_door ;  name = res.getString(R.string.sport_type_walk_door) ; break;
            case 54 : resId = R.string.sport_type_swim_door ;  name = res.getString(R.string.sport_type_swim_door) ; break;
            case 55 : resId = R.string.sport_type_swim_out_door ;  name = res.getString(R.string.sport_type_swim_out_door) ; break;
            case 56 : resId = R.string.sport_type_elliptical_machine ;  name = res.getString(R.string.sport_type_elliptical_machine) ; break;
            case 57 : resId = R.string.sport_type_border ;  name = res.getString(R.string.sport_type_border) ; break;
            case 58 : resId = R.string.sport_type_hiit ;  name = res.getString(R.string.sport_type_hiit) ; break;

        }


        // The scan is linear and stops at the first match. If the list holds two entries with the
        // same id, only the earlier one is returned and marked checked. An empty list skips the
        // loop and falls through to null.
        for(int i = 0; i< sportModelList.size() ;i++) {
            SportModelData sportModelData = sportModelList.get(i) ;
            // The comparison is on the entry's numeric id. Its own resId and name are not
            // consulted, so a renamed entry still matches by id.
            if(sportModelData.getId() == type) {
                // The small, selected and unselected image ids are taken from the matched entry in
                // that order, and the final argument is passed as true.
                SportModelDataSupportSort sportModelDataSupportSort = new SportModelDataSupportSort(type, resId, name,
                        sportModelData.getSmallImageId(), sportModelData.getSelImageId() , sportModelData.getUnselImageId() , true);
                // The flag is changed on the caller's object rather than on a copy, so later code
                // that reads the list sees this sport as checked.
                sportModelData.setIsChecked(true);
                return sportModelDataSupportSort ;
            }

        }

        // Reached when the list is empty or no entry has this id. Callers must handle a null
        // result before using it.
        return null ;
    }

    /**
     * Builds a new list on each call. An entry appears only for a flag that is true, and entries
     * follow the order of the if blocks below, not numeric id order. For example, with only
     * sport_type0_walk and outdoor_run set, the result is [id 1, id 48], because the walk block
     * comes before the outdoor run block. If no flag is set, the result is an empty list. A null
     * functionInfo throws NullPointerException at the first flag read.
     */
    public static ArrayList<SportModelData> getSportModelList(SupportFunctionInfo functionInfo) {

        // Most blocks resolve names through this Resources instance. The elliptical, rower, pool
        // swim and open water swim blocks use HamaFitProApp.getApp().getResStr instead.
        Resources res = IdoApp.getAppContext().getResources() ;

        ArrayList<SportModelData> sportModelList = new ArrayList<>() ;
        // This single local is reassigned with a new object in each block before it is added.
        // Every entry in the list is therefore a distinct instance, and marking one checked later
        // does not affect the others.
        SportModelData sportModelData = null ;
        // Outdoor walk gets id 52. getSportByType maps that id to the same sport_walk_outdoor
        // string.
        if(functionInfo.outdoor_walk) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(52);
            sportModelData.setResId(R.string.sport_walk_outdoor);
            sportModelData.setName(res.getString(R.string.sport_walk_outdoor));
            // Outdoor walk shares its three images with the basic walk entry (id 1) further down.
            sportModelData.setSelImageId(R.drawable.add_sel_walk);
            sportModelData.setSmallImageId(R.drawable.walk_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk);
            sportModelList.add(sportModelData) ;
        }
        // Indoor walk gets id 53. Its selected image is also used as its small image.
        if(functionInfo.indoor_walk) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(53);
            sportModelData.setResId(R.string.sport_type_walk_door);
            sportModelData.setName(res.getString(R.string.sport_type_walk_door));
            sportModelData.setSelImageId(R.drawable.add_sel_walk_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_walk_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk_indoor);
            sportModelList.add(sportModelData) ;
        }
        // The basic walk type (id 1) is added after the two extended walk variants. When all three
        // flags are set, it appears third.
        if(functionInfo.sport_type0_walk) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(1);
            sportModelData.setResId(R.string.walk);
            sportModelData.setName(res.getString(R.string.walk));
            sportModelData.setSelImageId(R.drawable.add_sel_walk);
            sportModelData.setSmallImageId(R.drawable.walk_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_walk);
            sportModelList.add(sportModelData) ;
        }
        // Outdoor run gets id 48 and uses the same run images as the basic run entry (id 2).
        if(functionInfo.outdoor_run) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(48);
            sportModelData.setResId(R.string.sport_run_outdoor);
            sportModelData.setName(res.getString(R.string.sport_run_outdoor));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }
        // Indoor run gets id 49. Like the other indoor variants, it uses its selected drawable as
        // the small image.
        if(functionInfo.indoor_run) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(49);
            sportModelData.setResId(R.string.sport_type_run_door);
            sportModelData.setName(res.getString(R.string.sport_type_run_door));
            sportModelData.setSelImageId(R.drawable.add_sel_run_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_run_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run_indoor);
            sportModelList.add(sportModelData) ;
        }
        if(functionInfo.sport_type0_run) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(2);
            sportModelData.setResId(R.string.run);
            sportModelData.setName(res.getString(R.string.run));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }
        // Outdoor cycling gets id 50 and reuses the bike images of the basic cycling entry (id 3).
        if(functionInfo.outdoor_cycle) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(50);
            sportModelData.setResId(R.string.sport_bike_outdoor);
            sportModelData.setName(res.getString(R.string.sport_bike_outdoor));
            sportModelData.setSelImageId(R.drawable.add_sel_bike);
            sportModelData.setSmallImageId(R.drawable.bike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bike);
            sportModelList.add(sportModelData) ;
        }
        // Indoor cycling gets id 51, and its string resource is sport_type_biycle_door.
        if(functionInfo.indoor_cycle) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(51);
            sportModelData.setResId(R.string.sport_type_biycle_door);
            sportModelData.setName(res.getString(R.string.sport_type_biycle_door));
            sportModelData.setSelImageId(R.drawable.add_sel_bicyc_indoor);
            sportModelData.setSmallImageId(R.drawable.add_sel_bicyc_indoor);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bicyc_indoor);
            sportModelList.add(sportModelData) ;
        }
        // The basic cycling type (id 3) follows its two extended variants, in the same pattern as
        // walk and run above.
        if(functionInfo.sport_type0_by_bike) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(3);
            sportModelData.setResId(R.string.sport_type0_by_bike);
            sportModelData.setName(res.getString(R.string.sport_type0_by_bike));
            sportModelData.setSelImageId(R.drawable.add_sel_bike);
            sportModelData.setSmallImageId(R.drawable.bike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_bike);
            sportModelList.add(sportModelData) ;
        }

        // The HIIT flag maps to id 58 with dedicated HIIT images, and its selected image doubles
        // as the small one.
        if(functionInfo.HIIT) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(58);
            sportModelData.setResId(R.string.sport_type_hiit);
            sportModelData.setName(res.getString(R.string.sport_type_hiit));
            sportModelData.setSelImageId(R.drawable.add_sel_hiit);
            sportModelData.setSmallImageId(R.drawable.add_sel_hiit);
            sportModelData.setUnselImageId(R.drawable.add_unsel_hiit);
            sportModelList.add(sportModelData) ;
        }

        // Elliptical gets id 56. This entry is separate from sport_type1_ellipsoid (id 11) further
        // down, so both can appear when both flags are set.
        if(functionInfo.elliptical) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(56);
            sportModelData.setResId(R.string.sport_type_elliptical_machine);
            // For this entry the name comes from HamaFitProApp.getApp().getResStr rather than from
            // res.getString, so that app object must be available when this block runs.
            sportModelData.setName(HamaFitProApp.getApp().getResStr(R.string.sport_type_elliptical_machine));
            sportModelData.setSelImageId(R.drawable.add_sel_elliptical);
            sportModelData.setSmallImageId(R.drawable.add_sel_elliptical);
            sportModelData.setUnselImageId(R.drawable.add_unsel_elliptical);
            sportModelList.add(sportModelData) ;
        }

        // The rower flag maps to id 57 with the sport_type_border string and the add_sel_border
        // and add_unsel_border images.
        if(functionInfo.rower) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(57);
            sportModelData.setResId(R.string.sport_type_border);
            sportModelData.setName(HamaFitProApp.getApp().getResStr(R.string.sport_type_border));
            sportModelData.setSelImageId(R.drawable.add_sel_border);
            sportModelData.setSmallImageId(R.drawable.add_sel_border);
            sportModelData.setUnselImageId(R.drawable.add_unsel_border);
            sportModelList.add(sportModelData) ;
        }
        // Pool swim gets id 54. It is separate from the basic swim entry (id 5) added later in the
        // method.
        if(functionInfo.pool_swim) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(54);
            sportModelData.setResId(R.string.sport_type_swim_door);
            sportModelData.setName(HamaFitProApp.getApp().getResStr(R.string.sport_type_swim_door));
            sportModelData.setSelImageId(R.drawable.add_sel_indoor_swim);
            sportModelData.setSmallImageId(R.drawable.add_sel_indoor_swim);
            sportModelData.setUnselImageId(R.drawable.add_unsel_indoor_swim);
            sportModelList.add(sportModelData) ;
        }

        // Open water swim gets id 55, and its name is again resolved through getResStr.
        if(functionInfo.open_water_swim) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(55);
            sportModelData.setResId(R.string.sport_type_swim_out_door);
            sportModelData.setName(HamaFitProApp.getApp().getResStr(R.string.sport_type_swim_out_door));
            sportModelData.setSelImageId(R.drawable.add_sel_open_swim);
            sportModelData.setSmallImageId(R.drawable.add_sel_open_swim);
            sportModelData.setUnselImageId(R.drawable.add_unsel_open_swim);
            sportModelList.add(sportModelData) ;
        }
        // The on-foot flag maps to id 4 with the onfoot_str string and the hike images.
        if(functionInfo.sport_type0_on_foot) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(4);
            sportModelData.setResId(R.string.onfoot_str);
            sportModelData.setName(res.getString(R.string.onfoot_str));
            sportModelData.setSelImageId(R.drawable.add_sel_hike);
            sportModelData.setSmallImageId(R.drawable.hike_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_hike);
            sportModelList.add(sportModelData) ;
        }
        // Mountain climbing gets id 6. Ids 4, 6 and 7 are added here, while id 5 is only added
        // much later, so the list is not sorted by id.
        if(functionInfo.sport_type0_mountain_climbing) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(6);
            sportModelData.setResId(R.string.sport_type0_mountain_climbing);
            sportModelData.setName(res.getString(R.string.sport_type0_mountain_climbing));
            sportModelData.setSelImageId(R.drawable.add_sel_climb);
            sportModelData.setSmallImageId(R.drawable.climb_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_climb);
            sportModelList.add(sportModelData) ;
        }
        // Badminton gets id 7, with its own list and add images.
        if(functionInfo.sport_type0_badminton) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(7);
            sportModelData.setResId(R.string.sport_type0_badminton);
            sportModelData.setName(res.getString(R.string.sport_type0_badminton));
            sportModelData.setSelImageId(R.drawable.add_sel_badminton);
            sportModelData.setSmallImageId(R.drawable.badminton_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_badminton);
            sportModelList.add(sportModelData) ;
        }
        // Fitness gets id 9. It uses the workout images, which the "other" entry at the end of the
        // method also uses.
        if(functionInfo.sport_type1_fitness) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(9);
            sportModelData.setResId(R.string.sport_type1_fitness);
            sportModelData.setName(res.getString(R.string.sport_type1_fitness));
            sportModelData.setSelImageId(R.drawable.add_sel_workout);
            sportModelData.setSmallImageId(R.drawable.workout_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_workout);
            sportModelList.add(sportModelData) ;
        }
        // Spinning gets id 10. Id 11 is skipped here and added later with the ellipsoid flag.
        if(functionInfo.sport_type1_spinning) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(10);
            sportModelData.setResId(R.string.sport_type1_spinning);
            sportModelData.setName(res.getString(R.string.sport_type1_spinning));
            sportModelData.setSelImageId(R.drawable.add_sel_spinning);
            sportModelData.setSmallImageId(R.drawable.spinning_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_spinning);
            sportModelList.add(sportModelData) ;
        }
        // Treadmill gets id 12, followed directly by yoga (18), so ids 13 to 17 come later in the
        // list.
        if(functionInfo.sport_type1_treadmill) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(12);
            sportModelData.setResId(R.string.sport_type1_treadmill);
            sportModelData.setName(res.getString(R.string.sport_type1_treadmill));
            sportModelData.setSelImageId(R.drawable.add_sel_treadmill);
            sportModelData.setSmallImageId(R.drawable.treadmill_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_treadmill);
            sportModelList.add(sportModelData) ;
        }
        // Yoga gets id 18 with dedicated yoga images.
        if(functionInfo.sport_type2_yoga) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(18);
            sportModelData.setResId(R.string.sport_type2_yoga);
            sportModelData.setName(res.getString(R.string.sport_type2_yoga));
            sportModelData.setSelImageId(R.drawable.add_sel_yoga);
            sportModelData.setSmallImageId(R.drawable.yoga_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_yoga);
            sportModelList.add(sportModelData) ;
        }
        // Basketball gets id 21 with dedicated basketball images.
        if(functionInfo.sport_type2_basketball) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(21);
            sportModelData.setResId(R.string.sport_type2_basketball);
            sportModelData.setName(res.getString(R.string.sport_type2_basketball));
            sportModelData.setSelImageId(R.drawable.add_sel_basketball);
            sportModelData.setSmallImageId(R.drawable.basketball_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_basketball);
            sportModelList.add(sportModelData) ;
        }
        // The sport_type2_footballl flag maps to id 22 with the football images.
        if(functionInfo.sport_type2_footballl) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(22);
            sportModelData.setResId(R.string.sport_type2_footballl);
            sportModelData.setName(res.getString(R.string.sport_type2_footballl));
            sportModelData.setSelImageId(R.drawable.add_sel_football);
            sportModelData.setSmallImageId(R.drawable.football_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_football);
            sportModelList.add(sportModelData) ;
        }
        // Tennis gets id 24. It is the last of the blocks that use sport-specific list images.
        if(functionInfo.sport_type2_tennis) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(24);
            sportModelData.setResId(R.string.sport_type2_tennis);
            sportModelData.setName(res.getString(R.string.sport_type2_tennis));
            sportModelData.setSelImageId(R.drawable.add_sel_tennis);
            sportModelData.setSmallImageId(R.drawable.tennis_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_tennis);
            sportModelList.add(sportModelData) ;
        }
        // Dance gets id 29. Its selected image is also used as its small image.
        if(functionInfo.sport_type3_dance) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(29);
            sportModelData.setResId(R.string.sport_type3_dance);
            sportModelData.setName(res.getString(R.string.sport_type3_dance));
            sportModelData.setSelImageId(R.drawable.add_sel_dance);
            sportModelData.setSmallImageId(R.drawable.add_sel_dance);
            sportModelData.setUnselImageId(R.drawable.add_unsel_dance);
            sportModelList.add(sportModelData) ;
        }

        // From this block through roller skating, every entry uses the same add_sel_run, run_list
        // and add_unsel_run images. These entries differ only by id, string resource and name.
        if(functionInfo.sport_type0_swim) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(5);
            sportModelData.setResId(R.string.sport_type0_swim);
            sportModelData.setName(res.getString(R.string.sport_type0_swim));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Ellipsoid gets id 11. It is distinct from the elliptical entry (id 56) and can coexist
        // with it in the list.
        if(functionInfo.sport_type1_ellipsoid) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(11);
            sportModelData.setResId(R.string.sport_type1_ellipsoid);
            sportModelData.setName(res.getString(R.string.sport_type1_ellipsoid));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Sit-up gets id 13 and shares the run images.
        if(functionInfo.sport_type1_sit_up) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(13);
            sportModelData.setResId(R.string.sport_type1_sit_up);
            sportModelData.setName(res.getString(R.string.sport_type1_sit_up));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Push-up gets id 14 and shares the run images.
        if(functionInfo.sport_type1_push_up) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(14);
            sportModelData.setResId(R.string.sport_type1_push_up);
            sportModelData.setName(res.getString(R.string.sport_type1_push_up));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Dumbbell gets id 15 and shares the run images.
        if(functionInfo.sport_type1_dumbbell) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(15);
            sportModelData.setResId(R.string.sport_type1_dumbbell);
            sportModelData.setName(res.getString(R.string.sport_type1_dumbbell));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Weightlifting gets id 16 and shares the run images.
        if(functionInfo.sport_type1_weightlifting) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(16);
            sportModelData.setResId(R.string.sport_type1_weightlifting);
            sportModelData.setName(res.getString(R.string.sport_type1_weightlifting));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Bodybuilding exercise gets id 17 and shares the run images.
        if(functionInfo.sport_type2_bodybuilding_exercise) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(17);
            sportModelData.setResId(R.string.sport_type2_bodybuilding_exercise);
            sportModelData.setName(res.getString(R.string.sport_type2_bodybuilding_exercise));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Rope skipping gets id 19 and shares the run images.
        if(functionInfo.sport_type2_rope_skipping) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(19);
            sportModelData.setResId(R.string.sport_type2_rope_skipping);
            sportModelData.setName(res.getString(R.string.sport_type2_rope_skipping));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Volleyball gets id 23 and is added before table tennis (id 20), again not in id order.
        if(functionInfo.sport_type2_volleyball) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(23);
            sportModelData.setResId(R.string.sport_type2_volleyball);
            sportModelData.setName(res.getString(R.string.sport_type2_volleyball));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Table tennis gets id 20 and shares the run images.
        if(functionInfo.sport_type2_table_tennis) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(20);
            sportModelData.setResId(R.string.sport_type2_table_tennis);
            sportModelData.setName(res.getString(R.string.sport_type2_table_tennis));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Golf gets id 25, the first of the sport_type3 ids added in this shared-image run.
        if(functionInfo.sport_type3_golf) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(25);
            sportModelData.setResId(R.string.sport_type3_golf);
            sportModelData.setName(res.getString(R.string.sport_type3_golf));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Baseball gets id 26 and shares the run images.
        if(functionInfo.sport_type3_baseball) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(26);
            sportModelData.setResId(R.string.sport_type3_baseball);
            sportModelData.setName(res.getString(R.string.sport_type3_baseball));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }


        // Skiing gets id 27 and shares the run images.
        if(functionInfo.sport_type3_skiing) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(27);
            sportModelData.setResId(R.string.sport_type3_skiing);
            sportModelData.setName(res.getString(R.string.sport_type3_skiing));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Roller skating gets id 28. It is the last entry that uses the shared run images.
        if(functionInfo.sport_type3_roller_skating) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(28);
            sportModelData.setResId(R.string.sport_type3_roller_skating);
            sportModelData.setName(res.getString(R.string.sport_type3_roller_skating));
            sportModelData.setSelImageId(R.drawable.add_sel_run);
            sportModelData.setSmallImageId(R.drawable.run_list);
            sportModelData.setUnselImageId(R.drawable.add_unsel_run);
            sportModelList.add(sportModelData) ;
        }

        // Cricket gets id 75, the highest id produced here, with dedicated cricket images.
        if(functionInfo.cricket) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(75);
            sportModelData.setResId(R.string.sport_type_cricket);
            sportModelData.setName(res.getString(R.string.sport_type_cricket));
            sportModelData.setSelImageId(R.drawable.add_sel_cricket);
            sportModelData.setSmallImageId(R.drawable.add_sel_cricket);
            sportModelData.setUnselImageId(R.drawable.add_unsel_cricket);
            sportModelList.add(sportModelData) ;
        }

        // The "other" flag maps to id 8 with the workout images. Because it is the last block,
        // this entry is always at the end of the list when present.
        if(functionInfo.sport_type0_other) {
            sportModelData = new SportModelData() ;
            sportModelData.setId(8);
            sportModelData.setResId(R.string.other);
            sportModelData.setName(res.getString(R.string.other));
            sportModelData.setSelImageId(R.drawable.add_sel_workout);
            sportModelData.setSmallImageId(R.drawable.add_sel_workout);
            sportModelData.setUnselImageId(R.drawable.add_unsel_workout);
            sportModelList.add(sportModelData) ;
        }

        // The list is returned to the caller without any sorting. Its order stays the insertion
        // order of the blocks above.
        return sportModelList ;
    }
}
