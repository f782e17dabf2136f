/*
 * Holds fixed sample payloads as static strings and contains no logic: a GPS track, an activity
 * record with heart-rate samples, two sleep summaries and two lists of sleep segments. Nothing
 * here parses or validates the text, so callers read the fields directly and must parse them
 * themselves. The sleep strings pair up by number, and each item list sums to the totals of the
 * summary with the same suffix. gpsData and activityData carry identical month, day, hour, minute
 * and second fields. Every field is public, static and non-final, so a reassignment anywhere is
 * seen by every later reader.
 */
package com.vallelia.hama.data.database.sync;

/**
 * Serves only as a container for the constants below. It declares no constructor, so Java supplies
 * a public no-argument one, but an instance adds nothing because every member is static. The
 * strings use two text forms. gpsData and activityData are JSON objects with quoted keys and
 * colons. The four sleep strings use bare keys, equals signs and single-quoted text, which a
 * standard JSON parser rejects. Whitespace also differs between strings: healthSleepString2 has
 * extra indentation, and sleepItemString1 has blank lines before some closing braces. A reader of
 * these strings has to tolerate that whitespace.
 */
public class GpsString {
    /**
     * A JSON object whose items array lists position strings, each formed as a number with an E
     * suffix, a comma, then a number with an N suffix. Keys are in alphabetical order, so minute,
     * month, second and year follow the array; year holds two digits here but four in
     * activityData. Runs of -0.000000E,-0.000000N entries sit between ordinary ones.
     * Double.parseDouble turns those into negative zero, which equals 0.0 under == but not under
     * Double.equals. Many consecutive entries repeat exactly, so consumers cannot assume each item
     * differs from the one before.
     */
    public static String gpsData = "{\n" +
            "\t\"data_interval\" : 2,\n" +
            "\t\"day\" : 16,\n" +
            "\t\"hour\" : 9,\n" +
            "\t\"items\" : \n" +
            "\t[\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.406700E,3454.541100N\",\n" +
            "\t\t\"13655.404900E,3454.539800N\",\n" +
            "\t\t\"13655.403100E,3454.538400N\",\n" +
            "\t\t\"13655.402200E,3454.537000N\",\n" +
            "\t\t\"13655.402200E,3454.535700N\",\n" +
            "\t\t\"13655.402200E,3454.534300N\",\n" +
            "\t\t\"13655.402200E,3454.533100N\",\n" +
            "\t\t\"13655.402200E,3454.532700N\",\n" +
            "\t\t\"13655.402200E,3454.531300N\",\n" +
            "\t\t\"13655.400300E,3454.529900N\",\n" +
            "\t\t\"13655.398500E,3454.528800N\",\n" +
            "\t\t\"13655.396700E,3454.527900N\",\n" +
            "\t\t\"13655.394800E,3454.527000N\",\n" +
            "\t\t\"13655.393000E,3454.526500N\",\n" +
            "\t\t\"13655.392100E,3454.525800N\",\n" +
            "\t\t\"13655.390300E,3454.525400N\",\n" +
            "\t\t\"13655.388400E,3454.525100N\",\n" +
            "\t\t\"13655.386600E,3454.525100N\",\n" +
            "\t\t\"13655.384800E,3454.525100N\",\n" +
            "\t\t\"13655.383900E,3454.525100N\",\n" +
            "\t\t\"13655.382000E,3454.525100N\",\n" +
            "\t\t\"13655.380200E,3454.525100N\",\n" +
            "\t\t\"13655.378400E,3454.525100N\",\n" +
            "\t\t\"13655.376500E,3454.525100N\",\n" +
            "\t\t\"13655.374700E,3454.525100N\",\n" +
            "\t\t\"13655.372900E,3454.525100N\",\n" +
            "\t\t\"13655.371000E,3454.525100N\",\n" +
            "\t\t\"13655.369200E,3454.525100N\",\n" +
            "\t\t\"13655.367400E,3454.525100N\",\n" +
            "\t\t\"13655.365600E,3454.525100N\",\n" +
            "\t\t\"13655.363700E,3454.525100N\",\n" +
            "\t\t\"13655.361900E,3454.525100N\",\n" +
            "\t\t\"13655.360100E,3454.525100N\",\n" +
            "\t\t\"13655.358200E,3454.525100N\",\n" +
            "\t\t\"13655.356400E,3454.525400N\",\n" +
            "\t\t\"13655.354600E,3454.525400N\",\n" +
            "\t\t\"13655.352700E,3454.525400N\",\n" +
            "\t\t\"13655.350900E,3454.525400N\",\n" +
            "\t\t\"13655.349100E,3454.525400N\",\n" +
            "\t\t\"13655.347200E,3454.525400N\",\n" +
            "\t\t\"13655.345400E,3454.525600N\",\n" +
            "\t\t\"13655.343600E,3454.525800N\",\n" +
            "\t\t\"13655.341700E,3454.526300N\",\n" +
            "\t\t\"13655.339900E,3454.526500N\",\n" +
            "\t\t\"13655.338100E,3454.527000N\",\n" +
            "\t\t\"13655.336300E,3454.527400N\",\n" +
            "\t\t\"13655.334400E,3454.527600N\",\n" +
            "\t\t\"13655.332600E,3454.527600N\",\n" +
            "\t\t\"13655.330800E,3454.527900N\",\n" +
            "\t\t\"13655.328900E,3454.527900N\",\n" +
            "\t\t\"13655.328900E,3454.527900N\",\n" +
            "\t\t\"13655.328000E,3454.527400N\",\n" +
            "\t\t\"13655.326200E,3454.527400N\",\n" +
            "\t\t\"13655.324400E,3454.527400N\",\n" +
            "\t\t\"13655.322500E,3454.527400N\",\n" +
            "\t\t\"13655.320700E,3454.527400N\",\n" +
            "\t\t\"13655.318900E,3454.527000N\",\n" +
            "\t\t\"13655.317000E,3454.526500N\",\n" +
            "\t\t\"13655.315200E,3454.526300N\",\n" +
            "\t\t\"13655.313400E,3454.526300N\",\n" +
            "\t\t\"13655.311500E,3454.526300N\",\n" +
            "\t\t\"13655.309700E,3454.526300N\",\n" +
            "\t\t\"13655.307900E,3454.526300N\",\n" +
            "\t\t\"13655.306000E,3454.526300N\",\n" +
            "\t\t\"13655.304200E,3454.526300N\",\n" +
            "\t\t\"13655.302400E,3454.526300N\",\n" +
            "\t\t\"13655.300500E,3454.526300N\",\n" +
            "\t\t\"13655.298700E,3454.526500N\",\n" +
            "\t\t\"13655.296900E,3454.526500N\",\n" +
            "\t\t\"13655.295100E,3454.526500N\",\n" +
            "\t\t\"13655.293200E,3454.526500N\",\n" +
            "\t\t\"13655.291400E,3454.526500N\",\n" +
            "\t\t\"13655.289600E,3454.526500N\",\n" +
            "\t\t\"13655.287700E,3454.526500N\",\n" +
            "\t\t\"13655.285900E,3454.526500N\",\n" +
            "\t\t\"13655.284100E,3454.526500N\",\n" +
            "\t\t\"13655.283200E,3454.526500N\",\n" +
            "\t\t\"13655.283200E,3454.526500N\",\n" +
            "\t\t\"13655.283200E,3454.526500N\",\n" +
            "\t\t\"13655.282200E,3454.526500N\",\n" +
            "\t\t\"13655.280400E,3454.526500N\",\n" +
            "\t\t\"13655.278600E,3454.526500N\",\n" +
            "\t\t\"13655.276700E,3454.526500N\",\n" +
            "\t\t\"13655.274900E,3454.526500N\",\n" +
            "\t\t\"13655.274000E,3454.526500N\",\n" +
            "\t\t\"13655.272200E,3454.526300N\",\n" +
            "\t\t\"13655.270300E,3454.526300N\",\n" +
            "\t\t\"13655.268500E,3454.526300N\",\n" +
            "\t\t\"13655.266700E,3454.526300N\",\n" +
            "\t\t\"13655.264800E,3454.526300N\",\n" +
            "\t\t\"13655.263900E,3454.526300N\",\n" +
            "\t\t\"13655.262100E,3454.526300N\",\n" +
            "\t\t\"13655.260300E,3454.526300N\",\n" +
            "\t\t\"13655.258400E,3454.526300N\",\n" +
            "\t\t\"13655.256600E,3454.526300N\",\n" +
            "\t\t\"13655.254800E,3454.526300N\",\n" +
            "\t\t\"13655.252900E,3454.526500N\",\n" +
            "\t\t\"13655.251100E,3454.526500N\",\n" +
            "\t\t\"13655.250200E,3454.526500N\",\n" +
            "\t\t\"13655.248400E,3454.526500N\",\n" +
            "\t\t\"13655.246500E,3454.526700N\",\n" +
            "\t\t\"13655.244700E,3454.527200N\",\n" +
            "\t\t\"13655.242900E,3454.527600N\",\n" +
            "\t\t\"13655.241000E,3454.527600N\",\n" +
            "\t\t\"13655.239200E,3454.527900N\",\n" +
            "\t\t\"13655.237400E,3454.528300N\",\n" +
            "\t\t\"13655.237400E,3454.528600N\",\n" +
            "\t\t\"13655.235500E,3454.528800N\",\n" +
            "\t\t\"13655.233700E,3454.528800N\",\n" +
            "\t\t\"13655.232800E,3454.528800N\",\n" +
            "\t\t\"13655.231900E,3454.528600N\",\n" +
            "\t\t\"13655.230100E,3454.528100N\",\n" +
            "\t\t\"13655.228200E,3454.527600N\",\n" +
            "\t\t\"13655.228200E,3454.527200N\",\n" +
            "\t\t\"13655.228200E,3454.526500N\",\n" +
            "\t\t\"13655.227300E,3454.525600N\",\n" +
            "\t\t\"13655.225500E,3454.524700N\",\n" +
            "\t\t\"13655.223600E,3454.523800N\",\n" +
            "\t\t\"13655.223600E,3454.523300N\",\n" +
            "\t\t\"13655.223600E,3454.522600N\",\n" +
            "\t\t\"13655.223600E,3454.522200N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.222700E,3454.521900N\",\n" +
            "\t\t\"13655.221800E,3454.521500N\",\n" +
            "\t\t\"13655.220000E,3454.520600N\",\n" +
            "\t\t\"13655.219100E,3454.520100N\",\n" +
            "\t\t\"13655.219100E,3454.519900N\",\n" +
            "\t\t\"13655.219100E,3454.519400N\",\n" +
            "\t\t\"13655.219100E,3454.518900N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.219100E,3454.518700N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"13655.218200E,3454.516500N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"13655.217200E,3454.515300N\",\n" +
            "\t\t\"13655.215400E,3454.513300N\",\n" +
            "\t\t\"13655.213600E,3454.511500N\",\n" +
            "\t\t\"13655.211800E,3454.510100N\",\n" +
            "\t\t\"13655.209900E,3454.508700N\",\n" +
            "\t\t\"13655.209900E,3454.507600N\",\n" +
            "\t\t\"13655.209900E,3454.506400N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"13655.209900E,3454.505700N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\",\n" +
            "\t\t\"13655.209900E,3454.505600N\",\n" +
            "\t\t\"13655.209900E,3454.505600N\",\n" +
            "\t\t\"13655.209900E,3454.505600N\",\n" +
            "\t\t\"13655.209900E,3454.505600N\",\n" +
            "\t\t\"13655.209900E,3454.505600N\",\n" +
            "\t\t\"13655.209900E,3454.506000N\",\n" +
            "\t\t\"13655.209900E,3454.506700N\",\n" +
            "\t\t\"13655.209900E,3454.507200N\",\n" +
            "\t\t\"13655.209900E,3454.507600N\",\n" +
            "\t\t\"13655.209900E,3454.508300N\",\n" +
            "\t\t\"13655.209900E,3454.508800N\",\n" +
            "\t\t\"13655.210800E,3454.509400N\",\n" +
            "\t\t\"13655.210800E,3454.510100N\",\n" +
            "\t\t\"13655.212600E,3454.510600N\",\n" +
            "\t\t\"13655.214400E,3454.511000N\",\n" +
            "\t\t\"13655.215300E,3454.511500N\",\n" +
            "\t\t\"13655.217200E,3454.512000N\",\n" +
            "\t\t\"13655.219000E,3454.512400N\",\n" +
            "\t\t\"13655.220800E,3454.512600N\",\n" +
            "\t\t\"13655.222700E,3454.513100N\",\n" +
            "\t\t\"13655.224500E,3454.513600N\",\n" +
            "\t\t\"13655.226300E,3454.514000N\",\n" +
            "\t\t\"13655.228200E,3454.514500N\",\n" +
            "\t\t\"13655.230000E,3454.514900N\",\n" +
            "\t\t\"13655.231800E,3454.515400N\",\n" +
            "\t\t\"13655.233700E,3454.515800N\",\n" +
            "\t\t\"13655.235500E,3454.516100N\",\n" +
            "\t\t\"13655.237300E,3454.516300N\",\n" +
            "\t\t\"13655.239100E,3454.516300N\",\n" +
            "\t\t\"13655.241000E,3454.516300N\",\n" +
            "\t\t\"13655.242800E,3454.516300N\",\n" +
            "\t\t\"13655.244600E,3454.516500N\",\n" +
            "\t\t\"13655.246500E,3454.517000N\",\n" +
            "\t\t\"13655.247400E,3454.517500N\",\n" +
            "\t\t\"13655.249200E,3454.517900N\",\n" +
            "\t\t\"13655.251000E,3454.518100N\",\n" +
            "\t\t\"13655.252000E,3454.518400N\",\n" +
            "\t\t\"13655.253800E,3454.518400N\",\n" +
            "\t\t\"13655.255600E,3454.518600N\",\n" +
            "\t\t\"13655.257500E,3454.519100N\",\n" +
            "\t\t\"13655.259300E,3454.519500N\",\n" +
            "\t\t\"13655.261100E,3454.519700N\",\n" +
            "\t\t\"13655.262000E,3454.520200N\",\n" +
            "\t\t\"13655.263900E,3454.520700N\",\n" +
            "\t\t\"13655.265700E,3454.520700N\",\n" +
            "\t\t\"13655.266600E,3454.520700N\",\n" +
            "\t\t\"13655.267500E,3454.520700N\",\n" +
            "\t\t\"13655.269400E,3454.520700N\",\n" +
            "\t\t\"13655.271200E,3454.520700N\",\n" +
            "\t\t\"13655.273000E,3454.520700N\",\n" +
            "\t\t\"13655.274900E,3454.520700N\",\n" +
            "\t\t\"13655.276700E,3454.520700N\",\n" +
            "\t\t\"13655.277600E,3454.520700N\",\n" +
            "\t\t\"13655.279400E,3454.520700N\",\n" +
            "\t\t\"13655.280300E,3454.520700N\",\n" +
            "\t\t\"13655.282200E,3454.520700N\",\n" +
            "\t\t\"13655.284000E,3454.520700N\",\n" +
            "\t\t\"13655.285800E,3454.520700N\",\n" +
            "\t\t\"13655.287700E,3454.520900N\",\n" +
            "\t\t\"13655.288600E,3454.521300N\",\n" +
            "\t\t\"13655.288600E,3454.521800N\",\n" +
            "\t\t\"13655.290400E,3454.521800N\",\n" +
            "\t\t\"13655.292200E,3454.522000N\",\n" +
            "\t\t\"13655.293200E,3454.522300N\",\n" +
            "\t\t\"13655.294100E,3454.522300N\",\n" +
            "\t\t\"13655.295900E,3454.522700N\",\n" +
            "\t\t\"13655.297700E,3454.523200N\",\n" +
            "\t\t\"13655.299600E,3454.523600N\",\n" +
            "\t\t\"13655.301400E,3454.524100N\",\n" +
            "\t\t\"13655.303200E,3454.524300N\",\n" +
            "\t\t\"13655.305100E,3454.524800N\",\n" +
            "\t\t\"13655.306900E,3454.525200N\",\n" +
            "\t\t\"13655.308700E,3454.525200N\",\n" +
            "\t\t\"13655.310600E,3454.525200N\",\n" +
            "\t\t\"13655.312400E,3454.525200N\",\n" +
            "\t\t\"13655.313300E,3454.525200N\",\n" +
            "\t\t\"13655.315100E,3454.525200N\",\n" +
            "\t\t\"13655.317000E,3454.525200N\",\n" +
            "\t\t\"13655.318800E,3454.525200N\",\n" +
            "\t\t\"13655.320600E,3454.525200N\",\n" +
            "\t\t\"13655.322500E,3454.525200N\",\n" +
            "\t\t\"13655.323400E,3454.525200N\",\n" +
            "\t\t\"13655.325200E,3454.525200N\",\n" +
            "\t\t\"13655.327000E,3454.525200N\",\n" +
            "\t\t\"13655.328900E,3454.525500N\",\n" +
            "\t\t\"13655.330700E,3454.525500N\",\n" +
            "\t\t\"13655.332500E,3454.525500N\",\n" +
            "\t\t\"13655.334400E,3454.525500N\",\n" +
            "\t\t\"13655.336200E,3454.525500N\",\n" +
            "\t\t\"13655.338000E,3454.525500N\",\n" +
            "\t\t\"13655.339900E,3454.525500N\",\n" +
            "\t\t\"13655.341700E,3454.525500N\",\n" +
            "\t\t\"13655.343500E,3454.525500N\",\n" +
            "\t\t\"13655.343500E,3454.525500N\",\n" +
            "\t\t\"13655.345300E,3454.525500N\",\n" +
            "\t\t\"13655.347200E,3454.525500N\",\n" +
            "\t\t\"13655.348100E,3454.525500N\",\n" +
            "\t\t\"13655.349900E,3454.525500N\",\n" +
            "\t\t\"13655.351800E,3454.525500N\",\n" +
            "\t\t\"13655.352700E,3454.525500N\",\n" +
            "\t\t\"13655.353600E,3454.525500N\",\n" +
            "\t\t\"13655.355400E,3454.525900N\",\n" +
            "\t\t\"13655.357200E,3454.526400N\",\n" +
            "\t\t\"13655.358200E,3454.526400N\",\n" +
            "\t\t\"13655.360000E,3454.526400N\",\n" +
            "\t\t\"13655.361800E,3454.526400N\",\n" +
            "\t\t\"13655.362700E,3454.526400N\",\n" +
            "\t\t\"13655.364600E,3454.526400N\",\n" +
            "\t\t\"13655.366400E,3454.526400N\",\n" +
            "\t\t\"13655.366400E,3454.526400N\",\n" +
            "\t\t\"13655.368200E,3454.526800N\",\n" +
            "\t\t\"13655.370100E,3454.527300N\",\n" +
            "\t\t\"13655.371900E,3454.527800N\",\n" +
            "\t\t\"13655.373700E,3454.527800N\",\n" +
            "\t\t\"13655.375600E,3454.527800N\",\n" +
            "\t\t\"13655.377400E,3454.527800N\",\n" +
            "\t\t\"13655.379200E,3454.527800N\",\n" +
            "\t\t\"13655.380100E,3454.527800N\",\n" +
            "\t\t\"13655.381100E,3454.527800N\",\n" +
            "\t\t\"13655.382900E,3454.527800N\",\n" +
            "\t\t\"13655.384700E,3454.527500N\",\n" +
            "\t\t\"13655.384700E,3454.527300N\",\n" +
            "\t\t\"13655.384700E,3454.527500N\",\n" +
            "\t\t\"13655.384700E,3454.528000N\",\n" +
            "\t\t\"13655.385600E,3454.528200N\",\n" +
            "\t\t\"13655.385600E,3454.528700N\",\n" +
            "\t\t\"13655.385600E,3454.529100N\",\n" +
            "\t\t\"13655.385600E,3454.529600N\",\n" +
            "\t\t\"13655.385600E,3454.530300N\",\n" +
            "\t\t\"13655.386500E,3454.531200N\",\n" +
            "\t\t\"13655.388400E,3454.532100N\",\n" +
            "\t\t\"13655.389300E,3454.533000N\",\n" +
            "\t\t\"13655.389300E,3454.533900N\",\n" +
            "\t\t\"13655.390200E,3454.534600N\",\n" +
            "\t\t\"13655.392000E,3454.535100N\",\n" +
            "\t\t\"13655.393900E,3454.535800N\",\n" +
            "\t\t\"13655.393900E,3454.536200N\",\n" +
            "\t\t\"13655.393900E,3454.536700N\",\n" +
            "\t\t\"13655.394800E,3454.537100N\",\n" +
            "\t\t\"13655.396600E,3454.537600N\",\n" +
            "\t\t\"13655.398400E,3454.538100N\",\n" +
            "\t\t\"13655.398400E,3454.538500N\",\n" +
            "\t\t\"13655.398400E,3454.539000N\",\n" +
            "\t\t\"13655.398400E,3454.539400N\",\n" +
            "\t\t\"13655.398400E,3454.539900N\",\n" +
            "\t\t\"13655.399400E,3454.540100N\",\n" +
            "\t\t\"13655.400300E,3454.540100N\",\n" +
            "\t\t\"13655.401200E,3454.540100N\",\n" +
            "\t\t\"13655.403000E,3454.540100N\",\n" +
            "\t\t\"13655.403000E,3454.539900N\",\n" +
            "\t\t\"13655.403000E,3454.539900N\",\n" +
            "\t\t\"-0.000000E,-0.000000N\"\n" +
            "\t],\n" +
            "\t\"minute\" : 32,\n" +
            "\t\"month\" : 11,\n" +
            "\t\"second\" : 54,\n" +
            "\t\"year\" : 20\n" +
            "}";

    /**
     * A single summary record in key = value form whose totals reconcile with sleepItemString1.
     * lightSleepMinutes 279 plus deepSleepMinutes 123 gives 402, which is 9 short of
     * totalSleepMinutes 411. That 9 is the offsetMinute of the one segment there with sleepStatus
     * 1, which matches awakeCount 1. The counts pair the same way: lightSleepCount 9 and
     * deepSleepCount 8 equal the numbers of segments with sleepStatus 2 and 3. sleepEndedTimeH and
     * sleepEndedTimeM hold an end time here, while every segment in the item lists holds 0 for
     * both.
     */
    public static String healthSleepString1="{\n" +
            "\tisUploaded = false, \n" +
            "\tmacAddress = '00:00:5E:00:53:01', \n" +
            "\tyear = 2020, \n" +
            "\tmonth = 12, \n" +
            "\tday = 10, \n" +
            "\tsleepEndedTimeH = 7, \n" +
            "\tsleepEndedTimeM = 36, \n" +
            "\ttotalSleepMinutes = 411, \n" +
            "\tlightSleepCount = 9, \n" +
            "\tdeepSleepCount = 8, \n" +
            "\tawakeCount = 1, \n" +
            "\tlightSleepMinutes = 279, \n" +
            "\tdeepSleepMinutes = 123, \n" +
            "\tsleepScore = 0 \n" +
            "}";
    /**
     * A second summary record with the same keys as healthSleepString1, but with extra spaces
     * after the tab on most lines. It reconciles with sleepItemString2. The two sleepStatus 2
     * segments last 209 and 38, giving lightSleepMinutes 247 and lightSleepCount 2. The single
     * sleepStatus 1 segment of 5 matches awakeCount 1, and 247 plus 5 gives totalSleepMinutes 252.
     * No segment there has sleepStatus 3, which agrees with deepSleepCount and deepSleepMinutes of
     * 0. sleepScore is 0 in both summaries, so these samples never exercise a nonzero score.
     */
    public static String healthSleepString2="{\n" +
            "\tisUploaded = false, \n" +
            "\t  macAddress = '00:00:5E:00:53:01',\n" +
            "\t  year = 2020, \n" +
            "\t  month = 12, \n" +
            "\t  day = 10, \n" +
            "\t  sleepEndedTimeH = 17, \n" +
            "\t  sleepEndedTimeM = 32, \n" +
            "\t  totalSleepMinutes = 252, \n" +
            "\t  lightSleepCount = 2, \n" +
            "\t  deepSleepCount = 0, \n" +
            "\t  awakeCount = 1, \n" +
            "\t  lightSleepMinutes = 247, \n" +
            "\t  deepSleepMinutes = 0, \n" +
            "\t  sleepScore = 0\n" +
            "}";



    /**
     * A bracketed list of segment records separated by "}, {", all with the same key set in key =
     * value form; only offsetMinute and sleepStatus change between entries. The offsetMinute
     * values sum to 411, the totalSleepMinutes of healthSleepString1. Grouped by status, the 2s
     * sum to 279 (20+8+8+33+19+56+20+83+32) and the 3s to 123 (16+17+9+17+7+25+12+20), which are
     * the light and deep minute totals there. The only status 1 entry is the first, with 9.
     */
    public static String sleepItemString1="[{\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 9,\n" +
            "\tsleepStatus = 1\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 20,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 16,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 8,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 17,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 8,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 9,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 33,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 17,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 19,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 7,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 56,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 25,\n" +
            "\tsleepStatus = 3\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 20,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 12,\n" +
            "\tsleepStatus = 3\n" +
            "\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 83,\n" +
            "\tsleepStatus = 2\n" +
            "\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 20,\n" +
            "\tsleepStatus = 3\n" +
            "\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 32,\n" +
            "\tsleepStatus = 2\n" +
            "\n" +
            "}]";
    /**
     * Uses the same record layout as sleepItemString1, with three entries whose offsetMinute
     * values 209, 5 and 38 sum to 252, the totalSleepMinutes of healthSleepString2. The
     * sleepStatus 1 entry sits between two sleepStatus 2 entries rather than at the start. Code
     * that totals these lists therefore has to group by status rather than treat the first entry
     * as the status 1 one. Unlike the last entries of sleepItemString1, none here has a blank line
     * before its closing brace.
     */
    public static String sleepItemString2="[{\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 209,\n" +
            "\tsleepStatus = 2\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 5,\n" +
            "\tsleepStatus = 1\n" +
            "}, {\n" +
            "\tisUploaded = false,\n" +
            "\tmacAddress = '00:00:5E:00:53:01',\n" +
            "\tyear = 2020,\n" +
            "\tmonth = 12,\n" +
            "\tday = 10,\n" +
            "\tsleepEndedTimeH = 0,\n" +
            "\tsleepEndedTimeM = 0,\n" +
            "\toffsetMinute = 38,\n" +
            "\tsleepStatus = 2\n" +
            "}]";


    /**
     * A JSON object whose month, day, hour, minute and second match gpsData, while year holds four
     * digits rather than two. Pairing the two records therefore needs the year brought to one form
     * first. The heart-rate samples sit under the key hr_data_vlaue, with hr_data_interval_minute
     * holding 5 alongside them. Summary fields such as avg_hr_value, max_hr_value, calories,
     * distance, step and durations are stored as given, and nothing in this class derives them
     * from the array. As in gpsData, keys appear alphabetically, so year comes last.
     */
    public static String activityData = "{\n" +
            "\t\"aerobic_mins\" : 0,\n" +
            "\t\"avg_hr_value\" : 101,\n" +
            "\t\"burn_fat_mins\" : 3,\n" +
            "\t\"calories\" : 82,\n" +
            "\t\"day\" : 16,\n" +
            "\t\"distance\" : 660,\n" +
            "\t\"durations\" : 943,\n" +
            "\t\"hour\" : 9,\n" +
            "\t\"hr_data_interval_minute\" : 5,\n" +
            "\t\"hr_data_vlaue\" : \n" +
            "\t[\n" +
            "\t\t70,\n" +
            "\t\t70,\n" +
            "\t\t105,\n" +
            "\t\t98,\n" +
            "\t\t100,\n" +
            "\t\t100,\n" +
            "\t\t100,\n" +
            "\t\t101,\n" +
            "\t\t102,\n" +
            "\t\t105,\n" +
            "\t\t104,\n" +
            "\t\t101,\n" +
            "\t\t100,\n" +
            "\t\t100,\n" +
            "\t\t102,\n" +
            "\t\t103,\n" +
            "\t\t103,\n" +
            "\t\t106,\n" +
            "\t\t111,\n" +
            "\t\t111,\n" +
            "\t\t113,\n" +
            "\t\t114,\n" +
            "\t\t114,\n" +
            "\t\t112,\n" +
            "\t\t111,\n" +
            "\t\t107,\n" +
            "\t\t104,\n" +
            "\t\t108,\n" +
            "\t\t107,\n" +
            "\t\t103,\n" +
            "\t\t99,\n" +
            "\t\t94,\n" +
            "\t\t94,\n" +
            "\t\t99,\n" +
            "\t\t100,\n" +
            "\t\t98,\n" +
            "\t\t97,\n" +
            "\t\t97,\n" +
            "\t\t95,\n" +
            "\t\t96,\n" +
            "\t\t96,\n" +
            "\t\t94,\n" +
            "\t\t91,\n" +
            "\t\t92,\n" +
            "\t\t98,\n" +
            "\t\t99,\n" +
            "\t\t99,\n" +
            "\t\t101,\n" +
            "\t\t104,\n" +
            "\t\t104,\n" +
            "\t\t103,\n" +
            "\t\t104,\n" +
            "\t\t104,\n" +
            "\t\t103,\n" +
            "\t\t108,\n" +
            "\t\t110,\n" +
            "\t\t107,\n" +
            "\t\t101,\n" +
            "\t\t99,\n" +
            "\t\t99,\n" +
            "\t\t97,\n" +
            "\t\t92,\n" +
            "\t\t89,\n" +
            "\t\t92,\n" +
            "\t\t97,\n" +
            "\t\t99,\n" +
            "\t\t101,\n" +
            "\t\t105,\n" +
            "\t\t106,\n" +
            "\t\t103,\n" +
            "\t\t99,\n" +
            "\t\t99,\n" +
            "\t\t99,\n" +
            "\t\t96,\n" +
            "\t\t91,\n" +
            "\t\t91,\n" +
            "\t\t90,\n" +
            "\t\t90,\n" +
            "\t\t95,\n" +
            "\t\t94,\n" +
            "\t\t97,\n" +
            "\t\t101,\n" +
            "\t\t104,\n" +
            "\t\t105,\n" +
            "\t\t103,\n" +
            "\t\t101,\n" +
            "\t\t100,\n" +
            "\t\t99,\n" +
            "\t\t101,\n" +
            "\t\t100,\n" +
            "\t\t99,\n" +
            "\t\t102,\n" +
            "\t\t101,\n" +
            "\t\t100,\n" +
            "\t\t97,\n" +
            "\t\t98,\n" +
            "\t\t102,\n" +
            "\t\t106,\n" +
            "\t\t104,\n" +
            "\t\t98,\n" +
            "\t\t97,\n" +
            "\t\t99,\n" +
            "\t\t106,\n" +
            "\t\t108,\n" +
            "\t\t101,\n" +
            "\t\t99,\n" +
            "\t\t99,\n" +
            "\t\t98,\n" +
            "\t\t94,\n" +
            "\t\t96,\n" +
            "\t\t98,\n" +
            "\t\t101,\n" +
            "\t\t106,\n" +
            "\t\t108,\n" +
            "\t\t106,\n" +
            "\t\t104,\n" +
            "\t\t104,\n" +
            "\t\t106,\n" +
            "\t\t104,\n" +
            "\t\t102,\n" +
            "\t\t103,\n" +
            "\t\t105,\n" +
            "\t\t106,\n" +
            "\t\t104,\n" +
            "\t\t105,\n" +
            "\t\t105,\n" +
            "\t\t106,\n" +
            "\t\t107,\n" +
            "\t\t106,\n" +
            "\t\t105,\n" +
            "\t\t108,\n" +
            "\t\t108,\n" +
            "\t\t105,\n" +
            "\t\t103,\n" +
            "\t\t102,\n" +
            "\t\t105,\n" +
            "\t\t108,\n" +
            "\t\t112,\n" +
            "\t\t115,\n" +
            "\t\t117,\n" +
            "\t\t117,\n" +
            "\t\t115,\n" +
            "\t\t113,\n" +
            "\t\t111,\n" +
            "\t\t110,\n" +
            "\t\t110,\n" +
            "\t\t108,\n" +
            "\t\t108,\n" +
            "\t\t106,\n" +
            "\t\t106,\n" +
            "\t\t109,\n" +
            "\t\t110,\n" +
            "\t\t106,\n" +
            "\t\t101,\n" +
            "\t\t98,\n" +
            "\t\t94,\n" +
            "\t\t91\n" +
            "\t],\n" +
            "\t\"limit_mins\" : 0,\n" +
            "\t\"max_hr_value\" : 118,\n" +
            "\t\"minute\" : 32,\n" +
            "\t\"month\" : 11,\n" +
            "\t\"second\" : 54,\n" +
            "\t\"step\" : 1044,\n" +
            "\t\"type\" : 52,\n" +
            "\t\"year\" : 2020\n" +
            "}";


}
