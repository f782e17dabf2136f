/*
 * Turns locally stored sport activities into Strava uploads, and completes the OAuth login that
 * supplies the token those uploads need. uploadDatas is the entry point. It checks the network,
 * the token and a five-minute throttle, filters the activities, and then picks one of three paths
 * for each activity: a GPX file when location points exist, a TCX file when only heart data
 * exists, or a plain data upload otherwise. GPX and TCX files are built on a background task,
 * cached on disk by start time, and passed to realUploadStravaGps, whose callback requests a token
 * refresh on a 401 failure. getStravaCode and getStravaCodeFromBrowser accept a redirect only when
 * it carries the state generated when the class loads, and then exchange the code for a token on a
 * new thread.
 */
package com.vallelia.hama.module.strava;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.common.bean.LatLngBean;
import com.vallelia.hama.common.bean.StravaUploadResult;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.database.ProHealthDataManager;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.ListCacheUtil;
import com.vallelia.hama.util.ObjectUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Uploads stored activities to Strava and handles the OAuth code exchange. Its state lives in
 * SPUtils under "strava_access_token" and "strava_last_upload_time" and in the
 * "strava_timestamp_list" cache; the class's only field is the OAuth state.
 */
public class StravaModel {

    /**
     * strava 授权回调地址 (the app's own scheme, the only redirect getStravaCode accepts)
     */
    public static final String REDIRECT_URI = "sampleapp://";

    /**
     * Sent as the OAuth state and checked in the redirect, so only a code this app asked for is exchanged.
     */
    private static final String STATE = UUID.randomUUID().toString();

    /**
     * strava 授权页地址,手机浏览器登录
     */
    public static final String URL_STRAVA = "https://www.strava.com/oauth/authorize?client_id=YOUR_CLIENT_ID&"
            + "response_type=code&redirect_uri=" + REDIRECT_URI + "&approval_prompt=force&scope=activity:write&state=" + STATE;

    /**
     * strava 隐私政策
     */
    public static final String URL_PRIVACY = "https://www.strava.com/legal/privacy";

    /**
     * 浏览器授权后回退的uri
     */
    public static final String BROWSER_REDIRECT_URI = "sampleapp://";
    /**
     * 每隔5分钟上传一次数据到strava
     */
    private static final int SPACE_TIME_FOR_UPDATE_STRAVA_DATA = 5 * 60 * 1000;

    /**
     * Everything up to the dispatch of each upload runs on the caller's thread. GPX and TCX work
     * continues on background tasks after this returns, while the plain upload goes straight to
     * HttpClient. Every early return leaves the stored last-upload time untouched, so the next
     * call can try again without waiting.
     */
    public static void uploadDatas() {
        //判断网络是否连接
        if (!NetUtils.isConnected()) {
            return;
        }
        //判断是否抗议获取token,没有授权 直接返回
        String stravaAccessToken = (String) SPUtils.get("strava_access_token", "");
        // An empty token means no authorization has completed, so nothing is built or sent.
        // realUploadStravaGps checks the token again because file uploads happen later.
        if (TextUtils.isEmpty(stravaAccessToken)) {
            return;
        }
        long lastTime = (long) SPUtils.get("strava_last_upload_time", 0L);
        // The throttle compares against the time saved before the first dispatch of an earlier
        // pass. Math.abs makes the check symmetric, so a stored time up to five minutes in the
        // future also blocks. Example: last 10:00:00 and now 10:04:59 give 299000 ms, which is
        // below 300000, so the pass stops.
        long currentTime = System.currentTimeMillis();
        //要求5分钟之内不能重复上传strava数据
        if (Math.abs(currentTime - lastTime) < SPACE_TIME_FOR_UPDATE_STRAVA_DATA) {
            return;
        }
        // A null list ends the pass. An empty list falls through and is caught by the size check
        // after filtering.
        List<ProHealthActivity> healthActivities = ProHealthDataManager.getProHealthActivityAllData();
        if (healthActivities == null) {
            return;
        }
        //按开始时间去重,过滤运动时长为0的数据
        List<ProHealthActivity> uploadLocalSportHealthActivities = new ArrayList<>();
        List<Long> uploadLocalSportHealthActivityDates = new ArrayList<>();
        // The first pass keeps one activity per start time in milliseconds and drops null entries
        // and those with a duration of zero or less. The duplicate check comes before the duration
        // check, and a time is recorded only for kept items. So if the first of two same-start
        // activities has zero duration, it is skipped without recording its time, and the second
        // one is still kept.
        for (ProHealthActivity item : healthActivities) {
            if (item == null) {
                continue;
            }
            if (uploadLocalSportHealthActivityDates.contains(item.getDate().getTime())) {
                continue;
            }
            //当运动时间不为0时可以上传
            if (item.getDurations() <= 0) {
                continue;
            }
            uploadLocalSportHealthActivities.add(item);
            uploadLocalSportHealthActivityDates.add(item.getDate().getTime());
        }
        if (uploadLocalSportHealthActivities.size() == 0) {
            return;
        }
        // Holds the start times of activities already on Strava. A null list means no activity is
        // skipped for this reason.
        ArrayList<Long> stravaTimeStamps = ListCacheUtil.getStravaTimestampList("strava_timestamp_list");
        for (ProHealthActivity healthActivity : uploadLocalSportHealthActivities) {
            //已经上传的strava不再上传
            if (stravaTimeStamps != null && stravaTimeStamps.contains(healthActivity.getDate().getTime())) {
                continue;
            }
            // A type with no Strava mapping gives an empty sport type, and that activity is
            // skipped. The duration test repeats the filter from the first pass.
            String uploadSportType = getSportType(healthActivity.getType());
            // Whether location points exist decides the format: GPX when there are points,
            // otherwise TCX or the plain upload.
            List<LatLngBean> latLngBeans = SportDataHelper.getLatLngBeans(healthActivity);
            if (!TextUtils.isEmpty(uploadSportType) && healthActivity.getDurations() > 0) {
                // The throttle time is stored before each dispatch rather than after a success, so
                // a failed upload still starts a new five-minute wait. Every activity in one pass
                // stores the same currentTime.
                SPUtils.put("strava_last_upload_time", currentTime);
                //没有经纬度时,有心率数据上传TCX文件,否则上传基本运动数据
                if (ObjectUtil.isCollectionEmpty(latLngBeans)) {
                    // With heart data the TCX path runs on a background task. Otherwise the plain
                    // upload passes the sport type in two argument positions, and passes the start
                    // time both as milliseconds and as the unconverted getLocalDate string, e.g.
                    // "2020-05-03T12:13:43.000 UTC".
                    if (SportDataHelper.isHaveHeartData(healthActivity)) {
                        uploadStravaTCX(healthActivity, uploadSportType);
                    } else {
                        //上传基本运动数据
                        HttpClient.getInstance().uploadStravaData(stravaAccessToken,
                                healthActivity.getDate().getTime(),
                                uploadSportType, uploadSportType,
                                getLocalDate(healthActivity.getDate().getTime()), healthActivity);
                    }
                } else {
                    //上传文件到strava
                    uploadStravaGps(healthActivity, latLngBeans, uploadSportType);
                }
            }
        }
    }

    private static List<LatLngBean> getTestLatLngBean() {
        List<LatLngBean> latLngBeans = new ArrayList<>();
        LatLngBean latLngBean1 = new LatLngBean(51.6395658, -3.3623858);
        LatLngBean latLngBean2 = new LatLngBean(56.6395658, -2.3623858);
        LatLngBean latLngBean3 = new LatLngBean(59.6395658, -1.3623858);
        latLngBean1.currentTimeMillis = "2020-05-3 20:13:43";
        latLngBean2.currentTimeMillis = "2020-05-4 20:13:43";
        latLngBean3.currentTimeMillis = "2020-05-5 20:13:43";
        latLngBeans.add(latLngBean1);
        latLngBeans.add(latLngBean2);
        latLngBeans.add(latLngBean3);
        return latLngBeans;
    }

    /**
     * 配合上传strava数据使用
     * 创建GPX文件
     *
     * @return XML文件
     */
    public static File createGPXFileNew(List<LatLngBean> latLngBeans, ProHealthActivity healthActivity) {
        File gpxFile = null;
        try {
            // Files are cached by start time in milliseconds, e.g. 1588508023000.gpx. Once a file
            // exists, every later pass returns it as it is, even if the activity's data has
            // changed since.
            gpxFile = new File(LogPath.STRAVA_GPX_DIR, healthActivity.getDate().getTime() + ".gpx");
            if (gpxFile.exists()) {
                return gpxFile;
            }
            // Builds gpx > trk > trkseg in memory. Track points are appended to trkseg below, and
            // the file is opened only after the whole tree is built.
            DocumentBuilderFactory DocumentBuilderFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            DocumentBuilder DocumentBuilder = DocumentBuilderFactory.newDocumentBuilder();
            Document doc = DocumentBuilder.newDocument();
            Element root = doc.createElement("gpx");
            Element trk = doc.createElement("trk");
            Element trkseg = doc.createElement("trkseg");
            root.setAttribute("version", "1.1");
            doc.appendChild(root);
            root.appendChild(trk);
            trk.appendChild(trkseg);
            // Heart values arrive as array text. The brackets are stripped and every ",255" is
            // removed before splitting. Example: "[80,255,82,84]" becomes "80,82,84" and then
            // three values. A null text throws, and the catch below turns that into a null return.
            String[] hr_data_value = healthActivity.getHr_data_vlaue_json().replace("[", "").replace("]", "")
                    .replace(",255", "").split(",");
            if (hr_data_value == null || hr_data_value.length == 0) {
                return null;
            }
            // The first layout applies when there are at least as many location points as heart
            // values. It writes one track point per location, and points beyond the end of the
            // heart list get heart rate 0. Example: 4 points and 3 values give v0, v1, v2, 0.
            if (latLngBeans.size() >= hr_data_value.length) {
                for (int i = 0; i < latLngBeans.size(); i++) {
                    Element trkpt = doc.createElement("trkpt");
                    Element time = doc.createElement("time");
                    Element extensions = doc.createElement("extensions");
                    Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                    Element heart = doc.createElement("gpxtpx:hr");
                    trkpt.setAttribute("lat", latLngBeans.get(i).getLatitude() + "");
                    trkpt.setAttribute("lon", latLngBeans.get(i).getLongitude() + "");
                    Log.i("gpsTime", "gps time before = " + latLngBeans.get(i).getCurrentTimeMillis());
                    // Each point's time string is parsed with the area formatter from DateUtil and
                    // rewritten as UTC with a trailing Z. A string the formatter cannot read
                    // throws ParseException, so the whole file is abandoned and null is returned.
                    long gpsTime = DateUtil.getSimpleDateFormatByArea().parse(latLngBeans.get(i).getCurrentTimeMillis()).getTime();
                    Log.i("gpsTime", "gps time after = " + gpsTime);
                    time.setTextContent(getStravaDataTime(getLocalDate(gpsTime)));
                    if (i >= hr_data_value.length) {
                        heart.setTextContent("0");
                    } else {
                        heart.setTextContent(String.valueOf(hr_data_value[i]));
                    }
                    trkseg.appendChild(trkpt);
                    trkpt.appendChild(time);
                    trkpt.appendChild(extensions);
                    extensions.appendChild(trackPointExtension);
                    trackPointExtension.appendChild(heart);
                }
            } else {
                // Otherwise one track point is written per heart value. Once the locations run
                // out, the last location's position and time are repeated. Example: 2 points and 4
                // values give positions p0, p1, p1, p1, and the last three share p1's time.
                for (int i = 0; i < hr_data_value.length; i++) {
                    Element trkpt = doc.createElement("trkpt");
                    Element time = doc.createElement("time");
                    Element extensions = doc.createElement("extensions");
                    Element trackPointExtension = doc.createElement("gpxtpx:TrackPointExtension");
                    Element heart = doc.createElement("gpxtpx:hr");
                    if (latLngBeans.size() > i) {
                        trkpt.setAttribute("lat", latLngBeans.get(i).getLatitude() + "");
                        trkpt.setAttribute("lon", latLngBeans.get(i).getLongitude() + "");
                        time.setTextContent(getStravaDataTime(getLocalDate(DateUtil.getSimpleDateFormatByArea()
                                .parse(latLngBeans.get(i).getCurrentTimeMillis()).getTime())));
                    } else {
                        trkpt.setAttribute("lat", latLngBeans.get(latLngBeans.size() - 1).getLatitude() + "");
                        trkpt.setAttribute("lon", latLngBeans.get(latLngBeans.size() - 1).getLongitude() + "");
                        time.setTextContent(getStravaDataTime(getLocalDate(DateUtil.getSimpleDateFormatByArea()
                                .parse(latLngBeans.get(latLngBeans.size() - 1).getCurrentTimeMillis()).getTime())));
                    }
                    heart.setTextContent(hr_data_value[i]);
                    trkseg.appendChild(trkpt);
                    trkpt.appendChild(time);
                    trkpt.appendChild(extensions);
                    extensions.appendChild(trackPointExtension);
                    trackPointExtension.appendChild(heart);
                }
            }

            doc.setXmlVersion("1.0");

            // Serializes the finished tree as UTF-8 XML. The parent directory is created on first
            // use.
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");

            DOMSource source = new DOMSource(doc);

            if (!gpxFile.getParentFile().exists()) {
                gpxFile.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(gpxFile);
            StreamResult result = new StreamResult(fos);
            transformer.transform(source, result);

            fos.flush();
            fos.close();
            return gpxFile;
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (javax.xml.transform.TransformerException tfe) {
            tfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only after an exception has been printed. A null return tells
        // uploadStravaGps there is nothing to upload.
        return null;
    }

    /**
     * 配合上传strava数据使用
     * 创建TCX文件
     *
     * @return XML文件
     */
    public static File createTCXFileNew(ProHealthActivity healthActivity) {
        File tcxFile = null;
        try {
            // A start time of zero produces no file, and so no upload.
            if (healthActivity.getDate().getTime() == 0) {
                return null;
            }
            // Shares the GPX directory and naming but uses the .tcx extension, so both formats for
            // one activity can coexist. An existing file is returned unchanged.
            tcxFile = new File(LogPath.STRAVA_GPX_DIR, healthActivity.getDate().getTime() + ".tcx");
            if (tcxFile.exists()) {
                return tcxFile;
            }
            DocumentBuilderFactory DocumentBuilderFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            DocumentBuilder DocumentBuilder = DocumentBuilderFactory.newDocumentBuilder();
            Document doc = DocumentBuilder.newDocument();
            //根节点
            Element root = doc.createElement("TrainingCenterDatabase");
            doc.appendChild(root);

            Element activities = doc.createElement("Activities");
            root.appendChild(activities);

            Element activity = doc.createElement("Activity");
            // Uses the same mapping that uploadDatas checked, so the attribute is non-empty when
            // reached from there.
            activity.setAttribute("Sport", getSportType(healthActivity.getType()));
            activities.appendChild(activity);

            // Id and the lap's StartTime are both the activity start in UTC ISO form with Z, e.g.
            // "2020-05-03T12:13:43.000Z".
            Element id = doc.createElement("Id");
            id.setTextContent(getStravaDataTime(getLocalDate(healthActivity.getDate().getTime())));
            Element lap = doc.createElement("Lap");
            lap.setAttribute("StartTime", getStravaDataTime(getLocalDate(healthActivity.getDate().getTime())));
            activity.appendChild(id);
            activity.appendChild(lap);
            // Lap totals are copied from the activity: duration, distance, calories, and average
            // and maximum heart rate. Each is written as the text of the stored number.
            Element totalTimeSeconds = doc.createElement("TotalTimeSeconds");
            totalTimeSeconds.setTextContent(healthActivity.getDurations() + "");
            lap.appendChild(totalTimeSeconds);
            Element distanceMeters = doc.createElement("DistanceMeters");
            distanceMeters.setTextContent(healthActivity.getDistance() + "");
            lap.appendChild(distanceMeters);
            Element calories = doc.createElement("Calories");
            calories.setTextContent(healthActivity.getCalories() + "");
            lap.appendChild(calories);
            Element averageHeartRateBpm = doc.createElement("AverageHeartRateBpm");
            lap.appendChild(averageHeartRateBpm);
            Element averageHeartRateValue = doc.createElement("Value");
            averageHeartRateValue.setTextContent(healthActivity.getAvg_hr_value() + "");
            averageHeartRateBpm.appendChild(averageHeartRateValue);
            Element maximumHeartRateBpm = doc.createElement("MaximumHeartRateBpm");
            lap.appendChild(maximumHeartRateBpm);
            Element maximumHeartRateValue = doc.createElement("Value");
            maximumHeartRateValue.setTextContent(healthActivity.getMax_hr_value() + "");
            maximumHeartRateBpm.appendChild(maximumHeartRateValue);

            // Intensity and the trigger method are fixed values. Track receives one Trackpoint per
            // heart value in the loop below.
            Element intensity = doc.createElement("Intensity");
            intensity.setTextContent("Active");
            lap.appendChild(intensity);
            Element triggerMethod = doc.createElement("TriggerMethod");
            triggerMethod.setTextContent("Manual");
            lap.appendChild(triggerMethod);
            Element track = doc.createElement("Track");
            lap.appendChild(track);
            // Heart values are parsed the same way as in the GPX builder.
            String[] hr_data_value = healthActivity.getHr_data_vlaue_json().replace("[", "").replace("]", "")
                    .replace(",255", "").split(",");
            if (hr_data_value == null || hr_data_value.length == 0) {
                return null;
            }
            // The total distance is split evenly across trackpoints by integer division, then
            // alternates one above and one below after the first point. Example: distance 1000
            // with 10 heart values gives steps of 100, 99, 101, 99, 101 and so on, and each point
            // carries the running total (100, 199, 300, ...). split always returns at least one
            // element, so the divisor is never zero.
            int currentDistance = healthActivity.getDistance() / hr_data_value.length;
            int totalDistance = 0;
            //每个心率点间隔5秒
            for (int i = 0; i < hr_data_value.length; i++) {
                // Point i is placed i * 5 seconds after the start, e.g. i = 3 at start + 15000 ms.
                // When timeStamp2Date returns empty text, the point is skipped entirely: its
                // distance step is not added, and the index still advances.
                String gpsTime = TimeUtil.timeStamp2Date(healthActivity.getDate().getTime() + (i * 5 * 1000));
                if (TextUtils.isEmpty(gpsTime)) {
                    continue;
                }
                // The same instant in UTC and ISO form, e.g. "2020-05-03T12:13:43.000Z".
                String gpsTimeStr = getStravaDataTime(getLocalDate(healthActivity.getDate().getTime() + (i * 5 * 1000)));
                int realDistance;
                if (i == 0) {
                    realDistance = currentDistance;
                } else {
                    if (i % 2 == 0) {
                        realDistance = currentDistance + 1;
                    } else {
                        realDistance = currentDistance - 1;
                    }
                }
                Element trackpoint = doc.createElement("Trackpoint");
                track.appendChild(trackpoint);
                Element time = doc.createElement("Time");
                time.setTextContent(gpsTimeStr);
                trackpoint.appendChild(time);
                Element distanceMeters1 = doc.createElement("DistanceMeters");
                // DistanceMeters is cumulative and can end below the lap distance. Example:
                // distance 1005 with 10 values gives a step of 100. Then 100 + five steps of 99 +
                // four steps of 101 reach 999, because the remainder of 5 is dropped and the
                // alternating steps end one below.
                totalDistance += realDistance;
                distanceMeters1.setTextContent(totalDistance + "");
                trackpoint.appendChild(distanceMeters1);
                Element heartRateBpm = doc.createElement("HeartRateBpm");
                trackpoint.appendChild(heartRateBpm);
                Element value = doc.createElement("Value");
                // Heart values are written as the raw strings from the split, without being
                // parsed.
                value.setTextContent(hr_data_value[i]);
                heartRateBpm.appendChild(value);
            }
            doc.setXmlVersion("1.0");

            // Serialization is the same as for GPX: UTF-8 output, with the parent directory
            // created if it is missing.
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");

            DOMSource source = new DOMSource(doc);

            if (!tcxFile.getParentFile().exists()) {
                tcxFile.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(tcxFile);
            StreamResult result = new StreamResult(fos);
            transformer.transform(source, result);

            fos.flush();
            fos.close();
            return tcxFile;
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (javax.xml.transform.TransformerException tfe) {
            tfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in the GPX builder, null means there is nothing for uploadStravaTCX to send.
        return null;
    }

    /**
     * Keeps the text before the first space and appends "Z", so "2020-05-03T12:13:43.000 UTC"
     * becomes "2020-05-03T12:13:43.000Z". Text without a space is returned unchanged.
     */
    private static String getStravaDataTime(String timeZoneStr) {
        if (timeZoneStr.contains(" ")) {
            return timeZoneStr.split(" ")[0] + "Z";
        }
        return timeZoneStr;
    }


    /**
     * 异步生成GPX文件并上传到strava
     */
    static void uploadStravaGps(final ProHealthActivity healthActivity,
                                final List<LatLngBean> latLngBeans, final String sportType) {
        // The GPX is built in the background step of AsyncTaskUtil. onPostExecute uploads it only
        // if the result is non-null and exists on disk, so a failed build skips the activity
        // without reporting anything.
        AsyncTaskUtil al = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... param) {
                File gpxFile = createGPXFileNew(latLngBeans, healthActivity);
                return gpxFile;
            }

            @Override
            public void onPostExecute(Object result) {
                if (result != null && ((File) result).exists()) {
                    realUploadStravaGps(((File) result).getAbsolutePath(), "gpx", sportType, healthActivity.getDate().getTime());
                }
            }
        });
        // doInBackground does not read the string argument.
        al.execute("");
    }

    /**
     * 异步生成TCX文件并上传到strava
     */
    static void uploadStravaTCX(final ProHealthActivity healthActivity, final String sportType) {
        // Follows the same flow as uploadStravaGps, using the TCX builder and the file type "tcx".
        AsyncTaskUtil al = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... param) {
                File gpxFile = createTCXFileNew(healthActivity);
                return gpxFile;
            }

            @Override
            public void onPostExecute(Object result) {
                if (result != null && ((File) result).exists()) {
                    realUploadStravaGps(((File) result).getAbsolutePath(), "tcx", sportType, healthActivity.getDate().getTime());
                }
            }
        });
        al.execute("");
    }

    /**
     * The token is read again at upload time because the file was built asynchronously after
     * uploadDatas read it, and an empty token drops the upload. The start time passed to the
     * callback links the response to its local activity.
     */
    static void realUploadStravaGps(String absoluteFilePath, String fileType, String sportType, long timestamp){
        String stravaAccessToken = (String) SPUtils.get("strava_access_token", "");
        if (TextUtils.isEmpty(stravaAccessToken)) {
            return;
        }
        HttpClient.getInstance().uploadStravaDataFile(stravaAccessToken,
                fileType, sportType,
                absoluteFilePath, new MyIHttpCallbackStrava(timestamp));
    }

    /**
     * Wraps HttpClient.IHttpCallbackStrava, adding a check on the response body for success and a
     * token refresh on failure.
     */
    static class MyIHttpCallbackStrava extends HttpClient.IHttpCallbackStrava {

        public MyIHttpCallbackStrava(long timestamp) {
            //上传的本地数据时间戳
            super(timestamp);
        }

        @Override
        public void onSuccess(String result) {
            // The base success handling runs only when the body parses to a StravaUploadResult
            // with an empty error. An unparsable body or a reported error tells the base class
            // neither success nor failure.
            StravaUploadResult stravaUploadResult = GsonUtil.fromJson(result, StravaUploadResult.class);
            if (stravaUploadResult != null && TextUtils.isEmpty(stravaUploadResult.error)) {
                super.onSuccess(result);
            }
        }

        @Override
        public void onFaild(HttpException e) {
            // The base failure handling always runs first. A refresh follows only when the
            // exception text contains "401", and this upload is not retried afterwards.
            super.onFaild(e);
            if (e.toString().contains("401")) {
                refreshStravaCode();
            }
        }
    }

    /**
     * Formats in UTC, with the zone name after a space, e.g. "2020-05-03T12:13:43.000 UTC", so the
     * "Z" that getStravaDataTime puts in its place is true. getStravaDataTime depends on that space.
     */
    private static String getLocalDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS zzz");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date2 = sdf.format(date);
        return date2;
    }

    /**
     * Receives the outcome of exchanging an OAuth code for a token. Both callers skip a null
     * listener.
     */
    public interface StravaAccreditListener {
        void accreditSuccess();

        void accreditFailed();
    }

    /**
     * 从网页跳转获取strava code
     */
    public static void getStravaCode(String url, final StravaAccreditListener listener) {
        DebugLog.d("url====>received");
        // Only links using the app's own scheme, the same one as BROWSER_REDIRECT_URI, and
        // carrying this app's state are handled; anything else is ignored.
        if (!url.startsWith("sampleapp://") || !STATE.equals(Uri.parse(url).getQueryParameter("state"))) {
            return;
        }
        // The URL is split on "&", and the first piece that starts with "code" and splits into
        // exactly two parts on "=" supplies the code. Example: "...&code=abc&scope=x" yields
        // "abc", while "code=a=b" gives three parts and is passed over.
        String[] str = url.split("&");
        String[] strFinal;
        for (String s : str) {
            if (s.startsWith("code")) {
                strFinal = s.split("=");
                if (strFinal.length == 2) {
                    DebugLog.d("code====>received");
                    final String[] finalStrFinal = strFinal;
                    // The exchange starts on a new thread, and the listener hears success or
                    // failure from HttpClient's callback. When no usable code is found, the
                    // listener is never called.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpClient.getInstance().getStravaToken(finalStrFinal[1], new IHttpCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (listener != null) {
                                        listener.accreditSuccess();
                                    }
                                }

                                @Override
                                public void onFaild(HttpException e) {
                                    if (listener != null) {
                                        listener.accreditFailed();
                                    }
                                }
                            });
                        }
                    }).start();
                    // Stops at the first usable code, so only one exchange starts.
                    break;
                }
            }
        }
    }

    /**
     * 刷新token
     */
    public static void refreshStravaCode() {
        // Both outcomes are ignored here, so callers cannot tell whether the refresh worked.
        HttpClient.refreshStravaToken(new IHttpCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFaild(HttpException e) {
            }
        });
    }

    /**
     * 从浏览器跳转获取strava code
     */
    public static void getStravaCodeFromBrowser(String url, final StravaAccreditListener listener) {
        DebugLog.d("url====>received");
        // Applies the same scheme and state check as getStravaCode. The code is then read with Uri
        // query parsing, which finds it in any position and decodes it.
        if (!url.startsWith("sampleapp://") || !STATE.equals(Uri.parse(url).getQueryParameter("state"))) {
            return;
        }
        final String code = Uri.parse(url).getQueryParameter("code");
        // A redirect without a code returns without calling the listener.
        if (code == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().getStravaToken(code, new IHttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (listener != null) {
                            listener.accreditSuccess();
                        }
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        if (listener != null) {
                            listener.accreditFailed();
                        }
                    }
                });
            }
        }).start();

    }

    //本地运动类型编号对应的strava运动类型
    private static String getSportType(int type) {
        String sportType = "";
        // Several local numbers share one Strava name: 2, 48 and 49 give "Run"; 1, 52 and 53 give
        // "Walk"; 3, 50 and 51 give "Ride". Any other number returns the empty string, which
        // uploadDatas treats as not uploadable.
        switch (type) {
            case 2:
            case 48:
            case 49: {
                sportType = "Run";
            }
            break;
            case 4: {
                sportType = "Hike";
            }
            break;
            case 1:
            case 52:
            case 53: {
                sportType = "Walk";
            }
            break;
            case 5: {
                sportType = "Swim";
            }
            break;
            case 3: {
                sportType = "Ride";
            }
            break;
            case 50:
            case 51: {
                sportType = "Ride";
            }
            break;
            case 6: {
                sportType = "RockClimbing";
            }
            break;
            case 16: {
                sportType = "WeightTraining";
            }
            break;
            case 27: {
                sportType = "Snowshoe";
            }
            break;
            case 28: {
                sportType = "IceSkate";
            }
            break;
            case 31: {
                sportType = "Rowing";
            }
            break;
            case 18: {
                sportType = "Yoga";
            }
            break;
            case 11: {
                sportType = "Elliptical";
            }
            break;
            default:
                break;
        }
        return sportType;
    }

}
