// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;

public class QuickSportMode extends BleModel {
    public boolean outdoor_run;
    public boolean outdoor_walk;
    public boolean outdoor_cycle;
    public boolean indoor_run;
    public boolean indoor_walk;
    public boolean indoor_cycle;
    public boolean pool_swim;
    public boolean open_water_swim;
    public boolean rower;
    public boolean elliptical;
    public boolean HIIT;
    public boolean sport_type0_walk;
    public boolean sport_type0_run;
    public boolean sport_type0_by_bike;
    public boolean sport_type0_on_foot;
    public boolean sport_type0_swim;
    public boolean sport_type0_mountain_climbing;
    public boolean sport_type0_badminton;
    public boolean sport_type0_other;
    public boolean sport_type1_fitness;
    public boolean sport_type1_spinning;
    public boolean sport_type1_ellipsoid;
    public boolean sport_type1_treadmill;
    public boolean sport_type1_sit_up;
    public boolean sport_type1_push_up;
    public boolean sport_type1_dumbbell;
    public boolean sport_type1_weightlifting;
    public boolean sport_type2_bodybuilding_exercise;
    public boolean sport_type2_yoga;
    public boolean sport_type2_rope_skipping;
    public boolean sport_type2_table_tennis;
    public boolean sport_type2_basketball;
    public boolean sport_type2_footballl;
    public boolean sport_type2_tennis;
    public boolean sport_type2_volleyball;
    public boolean sport_type3_golf;
    public boolean sport_type3_baseball;
    public boolean sport_type3_skiing;
    public boolean sport_type3_roller_skating;
    public boolean sport_type3_dance;
}
