/*
 * Turns stored sport records and watch sport codes into what the history and detail screens show.
 * Sport types are looked up in two fixed tables and a switch. The track is read back from the GPS
 * item table using the record's start and duration, and heart rates are parsed from the JSON array
 * the record keeps. Distances and speeds follow UnitUtil's unit mode, and number strings use US
 * formatting.
 */
package com.vallelia.hama.common.ble;

import android.content.res.Resources;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.hama.util.UnitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sport records as the screens show them: names and icons of the sport types, the track, the
 * heart-rate samples, distance, speed and swim details.
 */
public class SportDataHelper {
    /**
     * Sport type and its name, as the watch numbers them.
     */
    private static final int[][] SPORT_NAMES = {
            {1, R.string.walk}, {2, R.string.run}, {3, R.string.sport_type0_by_bike}, {4, R.string.onfoot_str},
            {5, R.string.sport_type0_swim}, {6, R.string.sport_type0_mountain_climbing}, {7, R.string.sport_type0_badminton},
            {8, R.string.other}, {9, R.string.sport_type1_fitness}, {10, R.string.sport_type1_spinning},
            {11, R.string.sport_type1_ellipsoid}, {12, R.string.sport_type1_treadmill}, {13, R.string.sport_type1_sit_up},
            {14, R.string.sport_type1_push_up}, {15, R.string.sport_type1_dumbbell}, {16, R.string.sport_type1_weightlifting},
            {17, R.string.sport_type2_bodybuilding_exercise}, {18, R.string.sport_type2_yoga},
            {19, R.string.sport_type2_rope_skipping}, {20, R.string.sport_type2_table_tennis},
            {21, R.string.sport_type2_basketball}, {22, R.string.sport_type2_footballl}, {23, R.string.sport_type2_volleyball},
            {24, R.string.sport_type2_tennis}, {25, R.string.sport_type3_golf}, {26, R.string.sport_type3_baseball},
            {27, R.string.sport_type3_skiing}, {28, R.string.sport_type3_roller_skating}, {29, R.string.sport_type3_dance},
            {48, R.string.sport_run_outdoor}, {49, R.string.sport_type_run_door}, {50, R.string.sport_bike_outdoor},
            {51, R.string.sport_type_biycle_door}, {52, R.string.sport_walk_outdoor}, {53, R.string.sport_type_walk_door},
            {54, R.string.sport_type_swim_door}, {55, R.string.sport_type_swim_out_door},
            {56, R.string.sport_type_elliptical_machine}, {57, R.string.sport_type_border}, {58, R.string.sport_type_hiit},
            {75, R.string.sport_type_cricket}};

    /**
     * Outdoor sports that record a track: walk, run, ride, hike and their outdoor modes.
     */
    private static final int[] TRACK_SPORTS = {1, 2, 3, 4, 48, 50, 52};

    /**
     * The name of a sport type; "other" for a type the watch does not name.
     */
    public static String getNameBySportType(int type, Resources resources) {
        // A linear scan of the table; a type missing from it, such as 40, falls back to the other
        // string.
        for (int[] name : SPORT_NAMES) {
            if (name[0] == type) {
                return resources.getString(name[1]);
            }
        }
        return resources.getString(R.string.other);
    }

    /**
     * The names of the sports the watch records with GPS (outdoor run, walk, ride).
     */
    public static String[] getGpsSportType() {
        // Always these three names in this order, taken from the application context rather than
        // from any screen's resources.
        Resources res = IdoApp.getAppContext().getResources();
        return new String[]{res.getString(R.string.sport_run_outdoor), res.getString(R.string.sport_walk_outdoor),
                res.getString(R.string.sport_bike_outdoor)};
    }

    public static boolean isTrackSport(int type) {
        // Walk and run count as track sports here, but their indoor modes 49 and 53 do not.
        for (int track : TRACK_SPORTS) {
            if (track == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTrackSport(ProHealthActivity activity) {
        // A null activity is not a track sport.
        return activity != null && isTrackSport(activity.getType());
    }

    /**
     * The icon of a sport type in the history list.
     */
    public static int getSportImgByType(int type) {
        switch (type) {
            case 2:
            case 48:
            case 49:
                return R.drawable.sport_type_run;
            case 1:
            case 52:
            case 53:
                return R.drawable.sport_type_walk;
            case 3:
            case 50:
            case 51:
                return R.drawable.sport_type_riding;
            case 4:
                return R.drawable.sport_type_onfoot;
            // Every type not listed above, swims and most indoor modes included, gets the generic
            // icon.
            default:
                return R.drawable.sport_type_qita;
        }
    }

    /**
     * The track of an activity: the GPS points stored from its start to its end, oldest first.
     */
    public static List<LatLngBean> getLatLngBeans(ProHealthActivity activity) {
        List<LatLngBean> beans = new ArrayList<>();
        // No record or no start date gives an empty track without querying.
        if (activity == null || activity.getDate() == null) {
            return beans;
        }
        Date start = activity.getDate();
        // The 1000L keeps the product long; in int it would overflow beyond 2,147,483 s. Example:
        // a start of 10:00:00 with durations 1800 gives an end of 10:30:00.
        Date end = new Date(start.getTime() + activity.getDurations() * 1000L);
        // Points are matched by time alone, with both ends of the window included, and come back
        // oldest first.
        List<ProHealthGpsItem> items = DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao().queryBuilder()
                .where(ProHealthGpsItemDao.Properties.Date.between(start, end))
                .orderAsc(ProHealthGpsItemDao.Properties.Date).list();
        for (ProHealthGpsItem item : items) {
            LatLngBean bean = new LatLngBean(item.latitude, item.longitude);
            // The stored time is formatted the same way DeviceSportRunPresenter stamps live fixes.
            bean.currentTimeMillis = DateUtil.getSimpleDateFormatByArea().format(item.date);
            bean.isGps = true;
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The heart-rate samples of an activity (a JSON array of values), one per sample index.
     */
    public static List<TimeLineHeartRateItem> resovleHeartRate(String hrJson) {
        List<TimeLineHeartRateItem> items = new ArrayList<>();
        int[] values = parseHeartRate(hrJson);
        for (int i = 0; i < values.length; i++) {
            TimeLineHeartRateItem item = new TimeLineHeartRateItem();
            // hrTime is the sample index, not a time: in records saved by DeviceSportRunPresenter,
            // index 0 was taken at 5 s and index 3 at 20 s.
            item.setHrTime(i);
            item.setHrValue(values[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * The average of the measured (non-zero) samples, "--" without any.
     */
    public static String getAvgHeartRate(String hrJson) {
        int sum = 0;
        int count = 0;
        for (int value : parseHeartRate(hrJson)) {
            // Zeros are gaps, not readings: 0, 100 and 101 give 201 / 2 = 100, with the fraction
            // dropped.
            if (value > 0) {
                sum += value;
                count++;
            }
        }
        return count == 0 ? "--" : String.valueOf(sum / count);
    }

    public static boolean isHaveHeartData(ProHealthActivity activity) {
        // The activity must not be null; a missing or unreadable JSON counts as no data.
        for (int value : parseHeartRate(activity.getHr_data_vlaue_json())) {
            if (value > 0) {
                return true;
            }
        }
        return false;
    }

    private static int[] parseHeartRate(String hrJson) {
        // Null, empty, JSON null and unparsable text all give an empty array, so callers never see
        // null.
        if (TextUtils.isEmpty(hrJson)) {
            return new int[0];
        }
        try {
            int[] values = GsonUtil.fromJson(hrJson, int[].class);
            return values == null ? new int[0] : values;
        } catch (Exception e) {
            return new int[0];
        }
    }

    /**
     * "km" or "mi", as the watch's distance unit is set.
     */
    public static String getKMorMile() {
        return UnitUtil.getUnitByType();
    }

    /**
     * Metres as kilometres or miles, two decimals.
     */
    public static String getDistance(int meters) {
        // Example: 1500 m is 1.5 km and prints as 1.50; in mode 2 the km value is converted to
        // miles first.
        float km = meters / 1000f;
        // Locale.US keeps a dot as the decimal sign whatever the phone's language.
        return String.format(Locale.US, "%.2f", UnitUtil.getMode() == 2 ? UnitUtil.km2mile(km) : km);
    }

    /**
     * The average speed in km/h or mph, two decimals; "0.00" without time.
     */
    public static String getSpeed(int durationSeconds, int meters) {
        // Zero or negative time would break the division, so the speed shows as 0.00.
        if (durationSeconds <= 0) {
            return "0.00";
        }
        float km = meters / 1000f;
        if (UnitUtil.getMode() == 2) {
            km = UnitUtil.km2mile(km);
        }
        // Example: 5000 m in 1800 s is 5 km times 3600 / 1800, which gives 10.00 km/h.
        return String.format(Locale.US, "%.2f", km * 3600f / durationSeconds);
    }

    /**
     * Minutes as "1h20min", or "45min" below an hour.
     */
    public static String fomatDuration(int minutes) {
        Resources res = IdoApp.getAppContext().getResources();
        String min = minutes % 60 + res.getString(R.string.unit_minute_zh);
        // Example: 80 gives 1, the hour unit, then 20 and the minute unit; 45 gives only 45 and
        // the minute unit; 120 gives 2 hours and 0 minutes.
        return minutes >= 60 ? minutes / 60 + res.getString(R.string.unit_hour_zh) + min : min;
    }

    /**
     * The sport type of a swim: pool (54) or open water (55).
     */
    public static int getSwimType(int swimType) {
        // Both 1 and 55 map to open water; every other value, 0 included, maps to pool.
        return swimType == 1 || swimType == 55 ? 55 : 54;
    }

    /**
     * The stroke of a swim: mixed, freestyle, breaststroke, backstroke or butterfly.
     */
    public static String getSwimGesture(int posture) {
        String[] gestures = IdoApp.getAppContext().getResources().getStringArray(R.array.swim_gestures);
        // A posture that is negative or past the end of the array falls back to the first entry,
        // so the array must not be empty.
        return posture >= 0 && posture < gestures.length ? gestures[posture] : gestures[0];
    }
}
