/*
 * handle splits the path into service, a middle segment it does not use, and method. It serves
 * /files itself and answers every other request through call while holding this object's lock.
 * report and fault feed push, which queues a copy for each user subscribed to the topic;
 * zc-push.poll hands that queue over and empties it. Nothing outlives this object, since every
 * record, task and file lives only in its maps.
 */
package com.bradalin.cloudservice;

import com.bradalin.utils.ACUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the cloud router of the SDK and the services behind it, on a free port of this
 * machine, everything in memory: zc-dstore (device data records), zc-device-service (fault
 * status, fast reporting), zc-push (topic subscriptions and their pushed data, per user),
 * zc-timer-task (timer tasks and groups) and zc-blobstore (download URLs and uploads, with the
 * files served at /files/bucket/name). A device reports data and faults through {@link #report}
 * and {@link #fault}. Any other service answers with the fields it was sent and the caller's user
 * id. Errors are {"errorCode", "error"} with status 400.
 * Tests start it with {@code new CloudRouter().start()}, which also points AC.setRouterAddress at it.
 */
public class CloudRouter {
    private HttpServer server;
    private final Map<Long, List<JSONObject>> records = new HashMap<>();
    private final Map<Long, Map<String, Object>> faults = new HashMap<>();
    private final Map<Long, Integer> fastReports = new HashMap<>();
    private final Map<String, List<String>> subscriptions = new HashMap<>();
    private final Map<String, JSONArray> pushed = new HashMap<>();
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<Long, JSONObject> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;

    public CloudRouter start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        AC.setRouterAddress("127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** A device reports a data record: it is stored and pushed to the zc-property subscribers. */
    public synchronized void report(String subDomain, long deviceId, JSONObject record) {
        records.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(record);
        push("zc-property/" + subDomain + "/" + deviceId, record.toString());
    }

    /** A device reports a fault value: it is kept and pushed to the zc-warning subscribers. */
    public synchronized void fault(String subDomain, long deviceId, String category, Object value) throws JSONException {
        faults.computeIfAbsent(deviceId, k -> new LinkedHashMap<>()).put(category, value);
        push("zc-warning/" + subDomain + "/" + deviceId, new JSONObject().put("_faults_" + category, value).toString());
    }

    /** @return the report interval last asked of the device, or null */
    public synchronized Integer fastReportInterval(long deviceId) {
        return fastReports.get(deviceId);
    }

    private void push(String topic, String value) {
        String[] parts = topic.split("/");
        for (Map.Entry<String, List<String>> user : subscriptions.entrySet()) {
            if (user.getValue().contains(topic)) {
                try {
                    pushed.computeIfAbsent(user.getKey(), k -> new JSONArray()).put(new JSONObject()
                            .put("type", parts[0]).put("subDomain", parts[1]).put("key", parts[2]).put("value", value));
                } catch (JSONException ignore) {
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 3);
            byte[] body = ACUtils.inToBytes(exchange.getRequestBody());
            if (path[0].equals("files")) {
                files(exchange, path[1] + "/" + path[2], body);
                return;
            }
            JSONObject req = body.length > 0 ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
            JSONObject reply;
            synchronized (this) {
                reply = call(path[0], path[2], req, String.valueOf(exchange.getRequestHeaders().getFirst("X-User-Id")));
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            String error = "{\"errorCode\":400,\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            send(exchange, 400, error.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject call(String service, String method, JSONObject req, String userId) throws JSONException {
        JSONObject reply = new JSONObject();
        switch (service + "." + method) {
            case "zc-dstore.scanDeviceData":
                return reply.put("objects", new JSONArray(records.getOrDefault(req.getLong("logicalId"), new ArrayList<>())));
            case "zc-dstore.findDeviceData":
                List<JSONObject> list = records.get(req.getLong("logicalId"));
                return list == null ? reply : reply.put("object", list.get(list.size() - 1));
            case "zc-device-service.getDeviceFaultStatus":
                JSONArray status = new JSONArray();
                for (Map.Entry<String, Object> f : faults.getOrDefault(req.getLong("logicalId"), new HashMap<>()).entrySet()) {
                    status.put(new JSONObject().put("category", f.getKey()).put("value", f.getValue()));
                }
                return reply.put("faultStatus", status);
            case "zc-device-service.notifyFastReport":
                fastReports.put(req.getLong("logicalId"), req.getInt("interval"));
                return reply;
            case "zc-push.subscribe":
                subscriptions.computeIfAbsent(userId, k -> new ArrayList<>()).add(req.getString("topic"));
                return reply;
            case "zc-push.unsubscribe":
                subscriptions.getOrDefault(userId, new ArrayList<>()).remove(req.getString("topic"));
                return reply;
            case "zc-push.poll":
                JSONArray data = pushed.remove(userId);
                return reply.put("data", data != null ? data : new JSONArray());
            case "zc-timer-task.addCloudTask":
                return reply.put("task", saveTask(req.getJSONObject("task"), nextId++, userId));
            case "zc-timer-task.updateCloudTask":
                return reply.put("task", saveTask(req.getJSONObject("task"), req.getLong("taskId"), userId));
            case "zc-timer-task.enableCloudTask":
            case "zc-timer-task.disableCloudTask":
                task(req.getLong("taskId")).put("status", method.startsWith("enable") ? 1 : 0);
                return reply;
            case "zc-timer-task.delCloudTask":
                tasks.remove(req.getLong("taskId"));
                return reply;
            case "zc-timer-task.listCloudTasksByOwner":
                JSONArray owned = new JSONArray();
                for (JSONObject task : tasks.values()) {
                    if (isOwner(task, req)) {
                        owned.put(task);
                    }
                }
                return reply.put("tasks", owned);
            case "zc-timer-task.addTaskGroup":
            case "zc-timer-task.updateTaskGroup":
                long groupId = req.has("groupId") ? Long.parseLong(req.getString("groupId")) : nextId++;
                JSONArray groupTasks = new JSONArray();
                for (int i = 0; i < req.getJSONArray("tasks").length(); i++) {
                    groupTasks.put(saveTask(req.getJSONArray("tasks").getJSONObject(i), nextId++, userId));
                }
                JSONObject group = new JSONObject().put("id", String.valueOf(groupId)).put("name", req.optString("groupName")).put("tasks", groupTasks);
                groups.put(groupId, group);
                return reply.put("group", group);
            case "zc-timer-task.listTaskGroups":
                JSONArray ownedGroups = new JSONArray();
                for (JSONObject g : groups.values()) {
                    if (isOwner(g.getJSONArray("tasks").getJSONObject(0), req)) {
                        ownedGroups.put(g);
                    }
                }
                return reply.put("groups", ownedGroups);
            case "zc-timer-task.getTaskGroup":
                return reply.put("group", group(req));
            case "zc-timer-task.delTaskGroup":
                groups.remove(Long.parseLong(req.getString("groupId")));
                return reply;
            case "zc-timer-task.enableTaskGroup":
            case "zc-timer-task.disableTaskGroup":
                JSONArray members = group(req).getJSONArray("tasks");
                for (int i = 0; i < members.length(); i++) {
                    members.getJSONObject(i).put("status", method.startsWith("enable") ? 1 : 0);
                }
                return reply;
            case "zc-blobstore.getDownloadUrl":
                return reply.put("downloadUrl", fileUrl(req));
            case "zc-blobstore.uploadFileInfo":
                return reply.put("storeType", "aws").put("uptoken", fileUrl(req))
                        .put("bucket", req.getString("bucket")).put("name", req.getString("name"));
            default:
                if (service.startsWith("zc-")) {
                    throw new IllegalArgumentException("no method " + service + "." + method);
                }
                return reply.put("request", req).put("userId", Long.parseLong(userId));
        }
    }

    /** A task belongs to its device (owner type 1) or, for a service call, to its user (type 2). */
    private JSONObject saveTask(JSONObject task, long id, String userId) throws JSONException {
        JSONObject command = task.getJSONObject("command");
        boolean device = command.getString("name").equals("device-command");
        task.put("id", id).put("status", 0).put("ownerType", device ? 1 : 2)
                .put("ownerId", device ? command.getJSONObject("deviceCmd").getLong("deviceId") : Long.parseLong(userId));
        tasks.put(id, task);
        return task;
    }

    private static boolean isOwner(JSONObject task, JSONObject req) throws JSONException {
        return task.getInt("ownerType") == req.getInt("ownerType") && task.getLong("ownerId") == req.getLong("ownerId");
    }

    private JSONObject task(long id) {
        JSONObject task = tasks.get(id);
        if (task == null) {
            throw new IllegalArgumentException("no task " + id);
        }
        return task;
    }

    private JSONObject group(JSONObject req) throws JSONException {
        JSONObject group = groups.get(Long.parseLong(req.getString("groupId")));
        if (group == null) {
            throw new IllegalArgumentException("no group " + req.getString("groupId"));
        }
        return group;
    }

    private String fileUrl(JSONObject req) throws JSONException {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + req.getString("bucket") + "/" + req.getString("name");
    }

    /** PUT stores the body as the file, GET serves the file from an optional "bytes=N-" range. */
    private void files(HttpExchange exchange, String key, byte[] body) throws IOException {
        if (exchange.getRequestMethod().equals("PUT")) {
            synchronized (this) {
                files.put(key, body);
            }
            send(exchange, 200, new byte[0]);
            return;
        }
        byte[] file;
        synchronized (this) {
            file = files.get(key);
        }
        if (file == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            send(exchange, 206, Arrays.copyOfRange(file, from, file.length));
        } else {
            send(exchange, 200, file);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
