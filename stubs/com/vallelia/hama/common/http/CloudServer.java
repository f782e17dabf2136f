/*
 * Requests are routed by path in handle: paths under files/, app/ or impressum/ and paths ending
 * in .ashx are served as raw bytes from the in-memory files map, strava/ paths go to strava, and
 * every other path goes to api, whose Failure becomes an envelope sent with HTTP 200 unless its
 * code is 404. Every route runs under the instance lock, so the maps need no other guarding. The
 * constructor fills files from the seed, and start must run before any request, because reply URLs
 * embed the static baseUrl it sets.
 */
package com.vallelia.hama.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallelia.hama.util.UpdateAgpsUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's cloud server (the REST server behind HttpClient, its file host, the
 * u-blox AGPS server and the Strava API, whose sign-in is a plain stand-in that takes any code). It
 * runs on a free port of this machine, keeps everything in memory and is seeded from
 * stubs/cloud-server.json (or the file named by -Dcloud.server.data). Replies are {code, resultCode,
 * message, data}, 1 = success; an unknown path is answered with HTTP 404.
 */
public class CloudServer {

    private static HttpServer server;
    private static String baseUrl;

    private final JsonObject seed;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, Integer> status = new HashMap<>();
    public final Map<String, String> lastUseTimes = new HashMap<>();
    public final Map<String, Integer> otaCounts = new HashMap<>();
    public final List<JsonElement> heatLogs = new ArrayList<>();
    public final Map<String, JsonObject> languageOfMac = new HashMap<>();
    public final List<JsonObject> stravaActivities = new ArrayList<>();
    public final List<byte[]> stravaUploads = new ArrayList<>();
    public final List<byte[]> backups = new ArrayList<>();
    private final Map<String, String> stravaRefresh = new HashMap<>();
    private final List<String> stravaAccess = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> ranks = new HashMap<>();
    private int nextId = 1000;

    /** The running server, for tests that look at what it kept. */
    public static CloudServer instance;

    /**
     * Starts the server once, points the app's server settings (AbstractHttpManager.SERVER_URL and BASE_URL,
     * UpdateAgpsUtil.UBLOX_URL) at it and returns that URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                String data = System.getProperty("cloud.server.data", "stubs/cloud-server.json");
                InputStreamReader reader = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8);
                instance = new CloudServer(JsonParser.parseReader(reader).getAsJsonObject());
                reader.close();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", instance::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "cloud-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException("cloud server did not start", e);
            }
        }
        AbstractHttpManager.SERVER_URL = AbstractHttpManager.BASE_URL = UpdateAgpsUtil.UBLOX_URL = baseUrl;
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Cloud server stand-in at " + start());
        Thread.currentThread().join();
    }

    private CloudServer(JsonObject seed) throws Exception {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.addProperty("pwd", EncryptUtil.stringToSHA(user.remove("password").getAsString()));
            addUser(user);
        }
        for (JsonElement e : seed.getAsJsonArray("firmware")) {
            JsonObject fw = e.getAsJsonObject();
            files.put("firmware/" + fw.get("firmwareId") + "_" + fw.get("version") + ".bin", bytes(fw.get("content").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("marketDials")) {
            JsonObject dial = e.getAsJsonObject();
            files.put("dial/" + dial.get("imageName").getAsString() + ".zip", zip(dial.getAsJsonObject("files")));
            files.put("dial/" + dial.get("imageName").getAsString() + ".png", preview(dial.get("imageName").getAsString()));
        }
        for (Map.Entry<String, JsonElement> device : seed.getAsJsonObject("defaultDials").entrySet()) {
            for (JsonElement e : device.getValue().getAsJsonArray()) {
                files.put("dial/default_" + e.getAsJsonObject().get("id") + ".png", preview("default_" + e.getAsJsonObject().get("id")));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            JsonObject lang = e.getAsJsonObject();
            files.put("language/" + lang.get("firmwareLanguageId") + ".zip", zip(lang.getAsJsonObject("files")));
        }
        files.put("agps/cep_pak.bin", bytes(seed.getAsJsonObject("agps").get("content").getAsString()));
        // Both .ashx paths here return the one seeded AGPS blob and ignore every query parameter,
        // token included, whereas the u-blox service checks its token and builds the data from the
        // query.
        files.put("GetOfflineData.ashx", files.get("agps/cep_pak.bin"));
        files.put("GetOnlineData.ashx", files.get("agps/cep_pak.bin"));
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            files.put(page.getKey(), bytes(page.getValue().getAsString()));
        }
    }

    private void addUser(JsonObject user) {
        if (!user.has("id")) {
            user.addProperty("id", String.valueOf(nextId++));
        }
        accounts.put(user.get("account").getAsString(), user);
        status.put(user.get("account").getAsString(), 2);
    }

    private JsonObject userById(String id) {
        for (JsonObject user : accounts.values()) {
            if (user.get("id").getAsString().equals(id) && status.get(user.get("account").getAsString()) == 2) {
                return user;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = read(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("files/") || path.startsWith("app/") || path.startsWith("impressum/") || path.endsWith(".ashx")) {
                    byte[] file = files.get(path.startsWith("files/") ? path.substring(6) : path);
                    send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                } else if (path.startsWith("strava/")) {
                    strava(ex, path.substring(7), q, raw);
                } else {
                    JsonObject body = raw.length > 0 && raw[0] == '{' ? JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
                    String reply;
                    int status = 200;
                    try {
                        reply = envelope(1, "ok", api(path, q, body, raw));
                    } catch (Failure f) {
                        reply = envelope(f.code, f.getMessage(), null);
                        status = f.code == 404 ? 404 : 200;
                    }
                    send(ex, status, bytes(reply));
                }
            }
        } catch (Exception e) {
            try {
                send(ex, 500, bytes(envelope(500, String.valueOf(e), null)));
            } catch (Exception ignored) {
            }
        }
    }

    /** Does the work of one call and returns the data of its reply. */
    private Object api(String path, Map<String, String> q, JsonObject body, byte[] raw) throws Exception {
        switch (path) {
            case "user/login": {
                JsonObject user = accounts.get(str(body, "account"));
                if (user == null || status.get(str(body, "account")) != 2) throw new Failure(10011, "account does not exist");
                if (!user.get("pwd").getAsString().equals(str(body, "pwd"))) throw new Failure(10024, "wrong password");
                return publicUser(user);
            }
            case "user/status": {
                Integer s = status.get(q.get("account"));
                return s == null ? 0 : s;
            }
            case "user/register": {
                String account = str(body, "account");
                if (account.isEmpty() || str(body, "pwd").isEmpty()) throw new Failure(10002, "account and password needed");
                if (Integer.valueOf(2).equals(status.get(account))) throw new Failure(10014, "account exists");
                body.remove("id");
                addUser(body);
                return publicUser(body);
            }
            case "user/facebookLogin": {
                String account = "facebook:" + str(body, "openId");
                JsonObject user = accounts.get(account);
                if (user == null || status.get(account) != 2) {
                    user = new JsonObject();
                    user.addProperty("account", account);
                    user.addProperty("username", str(body, "name"));
                    user.addProperty("headerUrl", str(body, "headerUrl"));
                    user.addProperty("pwd", "");
                    addUser(user);
                }
                return publicUser(user);
            }
            case "user/changePassword": {
                JsonObject user = userById(str(body, "userId"));
                if (user == null) throw new Failure(10011, "account does not exist");
                if (!user.get("pwd").getAsString().equals(str(body, "oldPwd"))) throw new Failure(10024, "wrong password");
                user.addProperty("pwd", str(body, "newPwd"));
                return null;
            }
            case "user/close": {
                JsonObject user = userById(str(body, "userId"));
                if (user == null) throw new Failure(10011, "account does not exist");
                status.put(user.get("account").getAsString(), 1);
                return null;
            }
            case "user/update": {
                JsonObject user = userById(str(body, "id"));
                if (user == null) throw new Failure(10011, "account does not exist");
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("account") && !e.getKey().equals("pwd")) {
                        user.add(e.getKey(), e.getValue());
                    }
                }
                return publicUser(user);
            }
            case "user/header": {
                JsonObject user = userById(str(body, "userId"));
                if (user == null) throw new Failure(10011, "account does not exist");
                String name = store("header/" + str(body, "userId") + ".png", java.util.Base64.getDecoder().decode(str(body, "image")));
                user.addProperty("headerUrl", baseUrl + "files/" + name);
                return baseUrl + "files/" + name;
            }
            case "rank/upload": {
                if (userById(str(body, "userId")) == null) throw new Failure(10011, "account does not exist");
                ranks.computeIfAbsent(str(body, "date"), k -> new HashMap<>()).put(str(body, "userId"), body);
                return null;
            }
            case "rank/list":
                return ranking(q.get("userId"), ranks.getOrDefault(q.get("date"), new HashMap<>()));
            case "user/lastUseTime": {
                if (userById(str(body, "userId")) == null) throw new Failure(10011, "account does not exist");
                lastUseTimes.put(str(body, "userId"), str(body, "lastUseTime"));
                return null;
            }
            case "user/backup": {
                backups.add(raw);
                return baseUrl + "files/" + store("backup/" + q.get("userId") + "_" + backups.size() + ".zip", raw);
            }
            case "auth/token":
                return UUID.randomUUID().toString();
            case "firmware/latest":
                return firmware(Integer.parseInt(q.get("firmwareId")));
            case "firmware/check":
                return firmware(Integer.parseInt(q.get("deviceId")));
            case "firmware/recordStep1": {
                JsonObject fw = firmware(body.get("deviceId").getAsInt());
                int count = otaCounts.getOrDefault(path + "/" + body.get("deviceId"), 0);
                if (fw != null && count >= fw.get("maxDownloads").getAsInt()) throw new Failure(80010, "download limit reached");
                otaCounts.put(path + "/" + body.get("deviceId"), count + 1);
                return null;
            }
            case "firmware/recordStep1WithoutLimit":
            case "firmware/recordStep2":
            case "firmware/recordStep3":
            case "firmware/recordStep4":
                otaCounts.merge(path + "/" + body.get("deviceId"), 1, Integer::sum);
                return null;
            case "dial/default": {
                JsonArray list = seed.getAsJsonObject("defaultDials").getAsJsonArray(q.get("deviceId"));
                JsonArray out = new JsonArray();
                if (list != null) {
                    for (JsonElement e : list) {
                        JsonObject dial = e.getAsJsonObject().deepCopy();
                        dial.addProperty("image", baseUrl + "files/dial/default_" + dial.get("id") + ".png");
                        out.add(dial);
                    }
                }
                return out;
            }
            case "dial/market": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("marketDials")) {
                    if (e.getAsJsonObject().getAsJsonArray("deviceIds").contains(JsonParser.parseString(q.get("deviceId")))) {
                        out.add(dial(e.getAsJsonObject()));
                    }
                }
                return out;
            }
            case "dial/detail": {
                for (JsonElement e : seed.getAsJsonArray("marketDials")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("id").getAsString().equals(q.get("id")) || d.get("imageName").getAsString().equals(q.get("name"))) {
                        return dial(d);
                    }
                }
                throw new Failure(30001, "no such dial");
            }
            case "language/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("languages")) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.getAsJsonArray("deviceIds").contains(JsonParser.parseString(q.get("deviceId")))) {
                        JsonObject bean = new JsonObject();
                        bean.add("language", l.get("language"));
                        bean.add("languageCode", l.get("languageCode"));
                        bean.add("firmwareLanguageId", l.get("firmwareLanguageId"));
                        String name = "language/" + l.get("firmwareLanguageId") + ".zip";
                        JsonObject res = new JsonObject();
                        res.addProperty("url", baseUrl + "files/" + name);
                        res.addProperty("fileSize", files.get(name).length);
                        bean.add("resource", res);
                        out.add(bean);
                    }
                }
                return out;
            }
            case "language/current": {
                JsonObject current = languageOfMac.get(str(body, "mac"));
                if (current == null) throw new Failure(50001, "no language stored for this watch");
                return current;
            }
            case "language/coverage":
                languageOfMac.put(str(body, "mac"), body);
                return body;
            case "heatLog/upload":
                heatLogs.add(body);
                return null;
            case "heatLog/uploadList":
                heatLogs.addAll(JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonArray().asList());
                return null;
            case "weather": {
                JsonObject w = nearestWeather(q.get("pointKey"));
                if (w == null) throw new Failure(40001, "no weather for this location");
                return w;
            }
            case "agps/latest": {
                JsonObject agps = new JsonObject();
                agps.addProperty("url", baseUrl + "files/agps/cep_pak.bin");
                agps.addProperty("md5", md5(files.get("agps/cep_pak.bin")));
                return agps;
            }
            case "appVersion/latest":
                return seed.get("appVersion");
            default:
                throw new Failure(404, "unknown path " + path);
        }
    }

    private void strava(HttpExchange ex, String path, Map<String, String> q, byte[] raw) throws Exception {
        if (path.equals("oauth/token")) {
            JsonObject body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            String old = str(body, "refresh_token");
            // Any non-empty code is taken, and no client id or secret is checked, whereas Strava
            // requires both on this call.
            if (str(body, "code").isEmpty() && !stravaRefresh.containsKey(old)) {
                send(ex, 400, bytes("{\"message\":\"Bad Request\"}"));
                return;
            }
            stravaAccess.remove(stravaRefresh.remove(old));
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("refresh_token", UUID.randomUUID().toString());
            // expires_at is set six hours ahead, but here an access token stays valid until a
            // refresh replaces it, whereas Strava answers an expired token with 401.
            token.addProperty("expires_at", System.currentTimeMillis() / 1000 + 6 * 3600);
            stravaAccess.add(token.get("access_token").getAsString());
            stravaRefresh.put(token.get("refresh_token").getAsString(), token.get("access_token").getAsString());
            send(ex, 200, bytes(token.toString()));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !stravaAccess.contains(auth.replace("Bearer ", ""))) {
            send(ex, 401, bytes("{\"message\":\"Authorization Error\"}"));
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", nextId++);
        // Any JSON object is accepted as an activity, and only its name is echoed, with an id
        // taken from the counter that user ids also use; Strava rejects an activity that lacks its
        // required fields and returns the whole activity.
        if (path.equals("api/v3/activities")) {
            JsonObject activity = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            stravaActivities.add(activity);
            reply.add("name", activity.get("name"));
        } else {
            // Every other authorised path, a GET on an upload included, stores the body and
            // answers 201 with a status that never changes, whereas Strava reports an upload's
            // status with 200 and moves it on to ready or error.
            stravaUploads.add(raw);
            reply.addProperty("data_type", q.get("data_type"));
            reply.addProperty("status", "Your activity is still being processed.");
        }
        send(ex, 201, bytes(reply.toString()));
    }

    /** The user's places by steps and by distance, and both lists, best first (place 0: not ranked). */
    private JsonObject ranking(String userId, Map<String, JsonObject> day) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"steps", "distance"}) {
            List<JsonObject> rows = new ArrayList<>(day.values());
            rows.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject user = userById(str(row, "userId"));
                JsonObject item = new JsonObject();
                item.add("username", user == null ? null : user.get("username"));
                item.add("headerUrl", user == null ? null : user.get("headerUrl"));
                item.add(key, row.get(key));
                list.add(item);
                if (str(row, "userId").equals(userId)) {
                    out.addProperty(key.equals("steps") ? "stepRank" : "distanceRank", list.size());
                    out.add(key, row.get(key));
                }
            }
            out.add(key.equals("steps") ? "userStepRankInfo" : "userDistanceRankInfo", list);
        }
        return out;
    }

    private JsonObject firmware(int firmwareId) {
        JsonObject latest = null;
        for (JsonElement e : seed.getAsJsonArray("firmware")) {
            JsonObject fw = e.getAsJsonObject();
            if (fw.get("firmwareId").getAsInt() == firmwareId && (latest == null || fw.get("version").getAsInt() > latest.get("version").getAsInt())) {
                latest = fw;
            }
        }
        if (latest == null) return null;
        JsonObject bean = latest.deepCopy();
        bean.remove("content");
        bean.addProperty("id", firmwareId + "_" + latest.get("version"));
        bean.addProperty("url", baseUrl + "files/firmware/" + bean.get("id").getAsString() + ".bin");
        return bean;
    }

    private static final String[] DIAL_LANGUAGES = {"zh-TW", "zh-CN", "en", "pt", "de", "it", "fr", "es", "ru", "cs",
            "hu", "ja", "ko", "pl", "uk", "nl", "in", "da", "lt", "lv", "et"};

    /** A dial's preview picture: a plain square in a colour of its own. */
    private static byte[] preview(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject dial(JsonObject d) {
        JsonObject bean = new JsonObject();
        String name = d.get("imageName").getAsString();
        bean.add("id", d.get("id"));
        bean.add("imageName", d.get("imageName"));
        bean.addProperty("image", baseUrl + "files/dial/" + name + ".png");
        // One name per app language, in the order of LanguageUtil's language codes; "names" holds
        // the translations a seed dial has ({"de": ...}), "name" stands for the others.
        JsonObject translated = d.has("names") ? d.getAsJsonObject("names") : new JsonObject();
        JsonArray names = new JsonArray();
        for (String language : DIAL_LANGUAGES) {
            JsonObject n = new JsonObject();
            n.add("name", translated.has(language) ? translated.get(language) : d.get("name"));
            names.add(n);
        }
        bean.add("dialPlateNames", names);
        JsonObject zip = new JsonObject();
        zip.addProperty("url", baseUrl + "files/dial/" + name + ".zip");
        zip.addProperty("originalFileName", name + ".zip");
        bean.add("zip", zip);
        bean.addProperty("zipUrl", zip.get("url").getAsString());
        return bean;
    }

    private String store(String name, byte[] data) {
        files.put(name, data);
        return name;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    /** A reply with a failure code. */
    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("resultCode", code);
        reply.addProperty("message", message);
        reply.add("data", new Gson().toJsonTree(data));
        return reply.toString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] zip(JsonObject entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
            zip.putNextEntry(new ZipEntry(e.getKey()));
            zip.write(bytes(e.getValue().getAsString()));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws Exception {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The weather seeded for a "lon,lat" point: the seeded place nearest to it, within half a degree. */
    private JsonObject nearestWeather(String point) {
        JsonObject weather = seed.getAsJsonObject("weather");
        String[] p = point == null ? new String[0] : point.split(",");
        if (p.length != 2) return null;
        JsonObject best = null;
        double bestDistance = 0.5;
        for (Map.Entry<String, JsonElement> place : weather.entrySet()) {
            String[] q = place.getKey().split(",");
            double d = Math.hypot(Double.parseDouble(q[0]) - Double.parseDouble(p[0]), Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
            if (d <= bestDistance) {
                bestDistance = d;
                best = place.getValue().getAsJsonObject();
            }
        }
        return best;
    }
}
