/*
 * Every server call takes one path. A public method builds a JSON body or query string, then
 * request and call run it on the shared thread pool through HttpURLConnection against BASE_URL.
 * deliver and fail post the result or the HttpException back to the main thread. open adds the
 * stored token header, or a Bearer header for Strava, and turns any non-2xx status into an
 * HttpException carrying that status. Firmware-step records that fail to send are cached in
 * SPUtils per path for reUpdateOTANumber, and downloads stream to a file while reporting percent
 * progress.
 */
package com.vallelia.hama.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.common.bean.ACRankingValue;
import com.vallelia.hama.common.bean.AgpsInfoBean;
import com.vallelia.hama.common.bean.AppVersionInfoBean;
import com.vallelia.hama.common.bean.DeviceReturnLogBean;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.bean.LanguageBean;
import com.vallelia.hama.common.bean.LanguageDataBean;
import com.vallelia.hama.common.bean.LanguageType;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.UpgradeBean;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.util.ListCacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's calls to its cloud server (and to Strava, whose API hangs off the same base URL).
 * Each call runs on a background thread; its reply reaches the callback on the main thread, and a
 * transport failure or an HTTP error status reaches onFaild (errorCode = HTTP status, or -1).
 * Replies are {code, message, data}: typed callbacks are decoded by IHttpCallbackWrapper, String
 * callbacks get the reply text as it came.
 */
public class HttpClient extends AbstractHttpManager {

    /** The last heat log handed to uploadHeatLog, as JSON: what a caller keeps when it fails. */
    public static String LOG_TO_SAVE;

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * get one instance.
     */
    private static HttpClient instance;
    /**
     * Every onSuccess, onFaild and progress callback is posted through this handler, so callers
     * always receive results on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread whenever none is idle, so there is no limit on how many
     * requests run at once.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Null until getAccessToken succeeds. From then on, open sends it as the "token" header on
     * every request that has no Authorization header.
     */
    private String accessToken;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** After a region change: nothing to rebuild, since every call reads BASE_URL afresh. */
    public static void setNeedRestUrl(boolean need) {
    }

    // ---- account ----

    public void login(String account, String shaPwd, String areaType, IHttpCallback<String> callback) {
        // shaPwd must already be hashed by the caller, since unlike register and changePassword
        // nothing is hashed here.
        post("user/login", json("account", account, "pwd", shaPwd, "areaType", areaType), callback);
    }

    /** The password goes out hashed, as login sends it. */
    public void register(UserBean user, IHttpCallback<String> callback) {
        // Gson writes every UserBean field, then addProperty replaces the pwd member, so the body
        // carries the SHA hash instead of the plain user.pwd.
        JsonObject body = new Gson().toJsonTree(user).getAsJsonObject();
        body.addProperty("pwd", EncryptUtil.stringToSHA(user.pwd));
        post("user/register", body, callback);
    }

    /**
     * enc URL-encodes the account and turns null into an empty value.
     */
    public void checkAccountStatus(String account, IHttpCallback<String> callback) {
        get("user/status?account=" + enc(account), callback);
    }

    public void loginWithFacebook(String openId, String headerUrl, String name, boolean migrated, IHttpCallback<String> callback) {
        JsonObject body = json("openId", openId, "headerUrl", headerUrl, "name", name);
        // migrated is added on its own so it goes out as a JSON boolean, while json() only writes
        // string values.
        body.addProperty("migrated", migrated);
        post("user/facebookLogin", body, callback);
    }

    public void changePassword(String userId, String oldPwd, String newPwd, IHttpCallback<String> callback) {
        // Both passwords are hashed here, so callers pass them in plain text.
        post("user/changePassword", json("userId", userId, "oldPwd", EncryptUtil.stringToSHA(oldPwd),
                "newPwd", EncryptUtil.stringToSHA(newPwd)), callback);
    }

    public void closeAccount(String userId, IHttpCallback<String> callback) {
        post("user/close", json("userId", userId), callback);
    }

    /** The profile fields of the logged-in user (account, password and id stay as they are). */
    public void updateUserInfo(UserBean user, IHttpCallback<String> callback) {
        // A non-String body is serialized whole with GsonUtil.toJson.
        post("user/update", user, callback);
    }

    /** Keeps the avatar picture of the user; data = its URL. */
    public void uploadHeader(String userId, File picture, IHttpCallback<String> callback) {
        try {
            // The whole picture is read into memory on the caller's thread. NO_WRAP keeps line
            // breaks out of the Base64 string inside the JSON.
            post("user/header", json("userId", userId, "image",
                    android.util.Base64.encodeToString(Files.readAllBytes(picture.toPath()), android.util.Base64.NO_WRAP)), wrap(callback));
        } catch (IOException e) {
            // A failed file read goes through failure, so the callback receives errorCode -1 and
            // no request is sent.
            fail(callback, failure(e));
        }
    }

    /** The user's steps and distance of one day (yyyy-MM-dd) for the ranking. */
    public void uploadRankInfo(String userId, String date, int steps, int distance, IHttpCallback<String> callback) {
        JsonObject body = json("userId", userId, "date", date);
        // steps and distance go out as JSON numbers, while userId and date stay strings.
        body.addProperty("steps", steps);
        body.addProperty("distance", distance);
        post("rank/upload", body, callback);
    }

    /** The ranking of one day: the user's places and the lists by steps and by distance. */
    public void getRankList(String userId, String date, IHttpCallback<ACRankingValue> callback) {
        get("rank/list?userId=" + enc(userId) + "&date=" + enc(date), wrap(callback));
    }

    public void updateLastUseTime(String userId, String time, IHttpCallback<String> callback) {
        post("user/lastUseTime", json("userId", userId, "lastUseTime", time), callback);
    }

    /** Fetches the token that later calls carry in the "token" header. */
    public void getAccessToken(final IHttpCallback<String> callback) {
        // The body is an empty JSON object, "{}". The reply goes through wrap, so token is the
        // decoded data of the reply.
        post("auth/token", new JsonObject(), wrap(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // The token is stored before the caller hears of it, so any request the caller
                // starts in onSuccess already carries it.
                accessToken = token;
                callback.onSuccess(token);
            }

            @Override
            public void onFaild(HttpException e) {
                callback.onFaild(e);
            }
        }));
    }

    /** Keeps a backup of the local database (tables as JSON) for the user; data = its URL. */
    public void backUpHealthData(String userId, String json, IHttpCallback<String> callback) {
        // json is a String, so post sends it unchanged. The userId travels in the query string
        // instead.
        post("user/backup?userId=" + enc(userId), json, wrap(callback));
    }

    // ---- firmware ----

    /** Reply text whose data is the newest firmware (UpgradeBean) for deviceId, or null. */
    public void getDeviceUpdateInfo(int age, int deviceId, int gender, String mac, String model, int type, int version, IHttpCallback<String> callback) {
        get("firmware/check?deviceId=" + deviceId + "&version=" + version + "&type=" + type + "&age=" + age
                + "&gender=" + gender + "&mac=" + enc(mac) + "&model=" + enc(model), callback);
    }

    public void getLatestByFirmwareId(int firmwareId, IHttpCallback<UpgradeBean> callback) {
        get("firmware/latest?firmwareId=" + firmwareId, wrap(callback));
    }

    /**
     * Counts one step of a firmware update (path is "firmware/recordStep…"); the whole ResultBean
     * is handed on, since code 80010 (download limit) is an answer, not a failure. A record that
     * cannot be sent is kept and sent again by reUpdateOTANumber.
     */
    public void updateOTANumber(BasicInfo info, BLEDevice device, final String path, final IHttpCallback<ResultBean> callback) {
        // The body is built on the caller's thread. A null device sends mac as an empty string.
        final JsonObject body = new JsonObject();
        body.addProperty("deviceId", info.deivceId);
        body.addProperty("firmwareVersion", info.firmwareVersion);
        body.addProperty("mac", device == null ? "" : device.mDeviceAddress);
        POOL.execute(() -> {
            try {
                // resultBean throws when the reply does not decode, so an unreadable reply also
                // lands in the catch below and gets cached.
                deliver(callback, resultBean(call("POST", path, body.toString())));
            } catch (HttpException e) {
                // Each path keeps its own list, so records of different step kinds are resent
                // separately. The failed body is appended to that list before the failure is
                // reported.
                String key = "ota_cache_" + path;
                SPUtils.put(key, ListCacheUtil.addJsonToList(body.toString(), ListCacheUtil.getLocalList(key)));
                fail(callback, e);
            }
        });
    }

    /** Sends again the records of path that updateOTANumber could not send. */
    public void reUpdateOTANumber(final String path, final IHttpCallback<ResultBean> callback) {
        POOL.execute(() -> {
            String key = "ota_cache_" + path;
            ArrayList<String> cached = ListCacheUtil.getLocalList(key);
            // The loop walks a copy because the cached list is changed inside the loop. A missing
            // list means nothing is sent.
            for (String record : cached == null ? new ArrayList<String>() : new ArrayList<>(cached)) {
                try {
                    ResultBean bean = resultBean(call("POST", path, record));
                    // After a successful send, the record's mac and the cached list go to
                    // ListCacheUtil.updateList, and the list is saved again. The callback hears
                    // once for every record sent.
                    ListCacheUtil.updateList(JsonParser.parseString(record).getAsJsonObject().get("mac").getAsString(), cached);
                    SPUtils.put(key, GsonUtil.toJson(cached));
                    deliver(callback, bean);
                } catch (HttpException e) {
                    // The first failure ends the run, and the records after it stay in the cache
                    // for a later call.
                    fail(callback, e);
                    return;
                }
            }
        });
    }

    // ---- dials and languages ----

    public void getDefaultListById(int deviceId, int type, IHttpCallback<List<DialDefaultBean>> callback) {
        get("dial/default?deviceId=" + deviceId + "&type=" + type, wrap(callback));
    }

    public void getDialMarketListById(int deviceId, IHttpCallback<List<DialCloudBean>> callback) {
        get("dial/market?deviceId=" + deviceId, wrap(callback));
    }

    /** By id when id > 0, else by the dial's file stem. */
    public void getDialByIdOrName(int id, String name, IHttpCallback<DialCloudBean> callback) {
        get("dial/detail?id=" + id + "&name=" + enc(name), wrap(callback));
    }

    public void getLanguageListById(int deviceId, IHttpCallback<List<LanguageBean>> callback) {
        get("language/list?deviceId=" + deviceId, wrap(callback));
    }

    public void getLanguageId(LanguageType languageType, IHttpCallback<LanguageDataBean> callback) {
        // The LanguageType object is serialized by Gson into the request body.
        post("language/current", languageType, wrap(callback));
    }

    public void coverageLanguageId(Map<String, Object> map, IHttpCallback<LanguageDataBean> callback) {
        // The map is serialized by Gson, so its keys become the body's top-level fields.
        post("language/coverage", map, wrap(callback));
    }

    // ---- heat logs, weather, AGPS ----

    public void uploadHeatLog(DeviceReturnLogBean log, String errFlags, String date, IHttpCallback<String> callback) {
        // The log bean is serialized first, then the err and date fields are added to it.
        JsonObject body = new Gson().toJsonTree(log).getAsJsonObject();
        body.addProperty("err", errFlags);
        body.addProperty("date", date);
        LOG_TO_SAVE = body.toString();
        post("heatLog/upload", LOG_TO_SAVE, new IHttpCallbackForHeatLog<>(callback));
    }

    /** jsonArray: heat logs kept by earlier failed uploads, "[log,log,…]". */
    public void uploadLocalHeatLog(String jsonArray, IHttpCallback<String> callback) {
        // The array text is sent as it came, with no parsing or checking.
        post("heatLog/uploadList", jsonArray, new IHttpCallbackForHeatLog<>(callback));
    }

    public void getWeather(String pointKey, IHttpCallback<String> callback) {
        get("weather?pointKey=" + enc(pointKey), callback);
    }

    public void checkAgpsFile(IHttpCallback<AgpsInfoBean> callback) {
        get("agps/latest", wrap(callback));
    }

    /** The newest app version that the server offers. */
    public void getAppVersion(IHttpCallback<AppVersionInfoBean> callback) {
        get("appVersion/latest", wrap(callback));
    }

    // ---- downloads ----

    /** Writes url to path, reporting the size and then the percentage (100 when done). */
    public void downFile(final String url, final String path, final IHttpProgressCallback callback) {
        // A null callback still downloads, but its progress and errors are dropped.
        POOL.execute(() -> {
            try {
                // Each Progress call is posted to the main thread, so the callback never runs on
                // the pool thread.
                download(url, new File(path), callback == null ? null : new Progress() {
                    @Override
                    public void size(long size) {
                        MAIN.post(() -> callback.onDownloadFileSize(size));
                    }

                    @Override
                    public void percent(int percent) {
                        MAIN.post(() -> callback.onProgress(percent));
                    }
                });
            } catch (HttpException e) {
                if (callback != null) {
                    MAIN.post(() -> callback.onError(e));
                }
            }
        });
    }

    /** Writes url to dir/fileName, keeps its size under SPUtils.OTA_FILE_SIZE, hands on the path. */
    public void down2(final String url, final String dir, final String fileName, final IHttpDownloadCallback<String> callback) {
        // callback must not be null here, since percent, deliver's result and fail all reach it.
        POOL.execute(() -> {
            File file = new File(dir, fileName);
            try {
                download(url, file, new Progress() {
                    @Override
                    public void size(long size) {
                    }

                    @Override
                    public void percent(int percent) {
                        MAIN.post(() -> callback.onProgress(percent));
                    }
                });
                // The size is stored as a String, and only after the whole file has been written.
                SPUtils.put(SPUtils.OTA_FILE_SIZE, String.valueOf(file.length()));
                deliver(callback, file.getAbsolutePath());
            } catch (HttpException e) {
                fail(callback, e);
            }
        });
    }

    // ---- Strava ----

    /** Trades an OAuth code for tokens and keeps them ("strava_access_token"). */
    public void getStravaToken(String code, IHttpCallback callback) {
        stravaToken(json("grant_type", "authorization_code", "code", code), callback);
    }

    /**
     * Static, so it can run without an instance at hand. It sends the stored refresh token, or an
     * empty string when none is kept.
     */
    public static void refreshStravaToken(IHttpCallback callback) {
        getInstance().stravaToken(json("grant_type", "refresh_token",
                "refresh_token", (String) SPUtils.get("strava_refresh_token", "")), callback);
    }

    @SuppressWarnings("unchecked")
    private void stravaToken(final JsonObject body, final IHttpCallback callback) {
        POOL.execute(() -> {
            try {
                String reply = call("POST", "strava/oauth/token", body.toString());
                JsonObject token = JsonParser.parseString(reply).getAsJsonObject();
                // Both tokens are saved before deliver, so the callback can read them from SPUtils
                // right away.
                SPUtils.put("strava_access_token", token.get("access_token").getAsString());
                SPUtils.put("strava_refresh_token", token.get("refresh_token").getAsString());
                deliver(callback, reply);
            } catch (HttpException e) {
                fail(callback, e);
            }
        });
    }

    /** Posts an activity without a track; its timestamp is kept once Strava takes it. */
    public void uploadStravaData(String token, long timestamp, String name, String type, String startDateLocal, ProHealthActivity activity) {
        JsonObject body = json("name", name, "type", type, "start_date_local", startDateLocal);
        // elapsed_time and distance are taken from the activity and sent as JSON values set by
        // their getters' types.
        body.addProperty("elapsed_time", activity.getDurations());
        body.addProperty("distance", activity.getDistance());
        // An anonymous IHttpCallbackStrava with no overrides, so a success only records the
        // timestamp and a failure is only logged.
        send("strava/api/v3/activities", body.toString().getBytes(StandardCharsets.UTF_8), token, new IHttpCallbackStrava(timestamp) {
        });
    }

    /** Uploads a GPX or TCX file (dataType "gpx"/"tcx"). */
    public void uploadStravaDataFile(String token, String dataType, String sportType, String path, IHttpCallbackStrava callback) {
        try {
            // The whole file is read on the caller's thread and sent as the raw request body.
            send("strava/api/v3/uploads?data_type=" + enc(dataType) + "&activity_type=" + enc(sportType),
                    Files.readAllBytes(new File(path).toPath()), token, callback);
        } catch (IOException e) {
            // A read failure is wrapped straight into HttpException rather than through failure,
            // so errorCode is not set to -1 here.
            fail(callback, new HttpException(e));
        }
    }

    /**
     * The Bearer Authorization header makes open skip the app token for Strava calls.
     */
    private void send(final String path, final byte[] body, final String token, final IHttpCallback<String> callback) {
        POOL.execute(() -> {
            try {
                HttpURLConnection c = open("POST", url(path), body, "Bearer " + token);
                deliver(callback, new String(read(c.getInputStream()), StandardCharsets.UTF_8));
            } catch (HttpException e) {
                fail(callback, e);
            } catch (IOException e) {
                fail(callback, failure(e));
            }
        });
    }

    /** Marks the activity with this timestamp as sent to Strava ("strava_timestamp_list"). */
    public abstract static class IHttpCallbackStrava implements IHttpCallback<String> {
        private final long timestamp;

        public IHttpCallbackStrava(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public void onSuccess(String result) {
            // Appends this timestamp to the stored list. A subclass that overrides onSuccess must
            // call super to keep this record.
            SPUtils.put("strava_timestamp_list", ListCacheUtil.addTimestamp2List(timestamp,
                    ListCacheUtil.getStravaTimestampList("strava_timestamp_list")));
        }

        @Override
        public void onFaild(HttpException e) {
            LogUtil.d("strava upload failed: " + e);
        }
    }

    // ---- plumbing ----

    private interface Progress {
        void size(long size);

        void percent(int percent);
    }

    private <T> IHttpCallback<String> wrap(IHttpCallback<T> callback) {
        // GlobalParas.isCustomization is read at every wrap, so a change to it applies to the
        // calls started after it.
        return new IHttpCallbackWrapper<>(callback, GlobalParas.isCustomization);
    }

    private void get(final String path, final IHttpCallback<String> callback) {
        // A null body makes open send no request body and no Content-Type header.
        request("GET", path, null, callback);
    }

    private void post(String path, Object body, IHttpCallback<String> callback) {
        // A String is taken as ready JSON and not quoted again; any other object goes through
        // GsonUtil.toJson.
        request("POST", path, body instanceof String ? (String) body : GsonUtil.toJson(body), callback);
    }

    private void request(final String method, final String path, final String body, final IHttpCallback<String> callback) {
        POOL.execute(() -> {
            try {
                // Any HttpException raised on the pool thread reaches the callback through fail.
                // The reply text goes through deliver as it came.
                deliver(callback, call(method, path, body));
            } catch (HttpException e) {
                fail(callback, e);
            }
        });
    }

    private String call(String method, String path, String body) throws HttpException {
        try {
            HttpURLConnection c = open(method, url(path), body == null ? null : body.getBytes(StandardCharsets.UTF_8), null);
            return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IOException here means no HTTP status came back, so failure marks it with
            // errorCode -1.
            throw failure(e);
        }
    }

    private static String url(String path) {
        // BASE_URL is read at every call, so a changed base URL applies to the next request.
        return BASE_URL + path;
    }

    private HttpURLConnection open(String method, String url, byte[] body, String authorization) throws IOException, HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Connecting gives up after 15 s, and reading the reply after 30 s; either timeout
        // surfaces as an IOException.
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        c.setRequestMethod(method);
        // An explicit Authorization header wins, so the Strava calls never carry the app token.
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        } else if (accessToken != null) {
            c.setRequestProperty("token", accessToken);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written before getResponseCode, which is the point where the request is
            // actually sent.
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = c.getResponseCode();
        // Integer division keeps only the status class: 204 gives 2 and passes, while 304 gives 3
        // and 404 gives 4 and throw.
        if (status / 100 != 2) {
            InputStream err = c.getErrorStream();
            // The message holds the status, the URL and, when there is one, the server's error
            // body.
            HttpException e = new HttpException("HTTP " + status + " " + url + (err == null ? "" : " " + new String(read(err), StandardCharsets.UTF_8)));
            e.errorCode = status;
            throw e;
        }
        return c;
    }

    private void download(String url, File file, Progress progress) throws HttpException {
        try {
            // An empty or null URL becomes an IOException, so the caller gets errorCode -1.
            if (url == null || url.isEmpty()) {
                throw new IOException("no url");
            }
            HttpURLConnection c = open("GET", url, null, null);
            // This is -1 when the server sends no length, so percent stays 0 until the final 100.
            long size = c.getContentLengthLong();
            if (progress != null) {
                progress.size(size);
            }
            // Missing folders are created first. mkdirs' result is not checked, so a failure shows
            // up when the FileOutputStream opens.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            int last = -1;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                // Worked example: size 200000 and done 16384 give 16384 * 100 / 200000 = 8. The
                // value is capped below 100 here, so 100 comes only after the loop ends.
                int percent = size > 0 ? (int) (done * 100 / size) : 0;
                // last ensures each percent value is reported only once, even when several buffers
                // land on the same value.
                if (progress != null && percent != last && percent < 100) {
                    progress.percent(percent);
                    last = percent;
                }
            }
            out.close();
            in.close();
            if (progress != null) {
                progress.percent(100);
            }
        } catch (IOException e) {
            throw failure(e);
        }
    }

    /**
     * An errorCode of -1 tells a transport failure apart from an HTTP status.
     */
    private static HttpException failure(IOException e) {
        HttpException httpException = new HttpException(e);
        httpException.errorCode = -1;
        return httpException;
    }

    private static ResultBean resultBean(String reply) throws HttpException {
        ResultBean bean = GsonUtil.fromJson(reply, ResultBean.class);
        // When the reply does not decode into a ResultBean, the reply text becomes the exception
        // message.
        if (bean == null) {
            throw new HttpException(reply);
        }
        return bean;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the stream returns -1 and closes the stream itself, so callers never close
        // it.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static <T> void deliver(final IHttpCallback<T> callback, final T value) {
        // A null callback makes the result go nowhere, which is why fire-and-forget calls may pass
        // null.
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(value));
        }
    }

    private static void fail(final IHttpCallback<?> callback, final HttpException e) {
        if (callback != null) {
            MAIN.post(() -> callback.onFaild(e));
        }
    }

    private static JsonObject json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        // Reads the arguments as key/value pairs; a trailing key with no value is dropped, so
        // json("a", "1", "b") gives {"a":"1"}. A null value is stored as JSON null.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String enc(String s) {
        try {
            // URLEncoder turns a space into "+" and every non-ASCII character into %XX bytes of
            // its UTF-8 form. The catch is only needed because the encoding is named by string.
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
