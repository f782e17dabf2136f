/*
 * Manages device data. It starts fast reporting on devices, subscribes to property, online-status
 * and warning topics, and fetches stored history, current properties and fault status from cloud
 * services. It also passes pushed topic data to whichever listener is registered. Fast reporting
 * uses NotifyFastReportTask runnables kept in mNotifyTasks and run on a main-looper Handler; after
 * each successful request a task posts itself again 60 seconds later, until it is disabled or a
 * request fails. Fetches build a request, run an ACServiceClient on AsyncTask's thread pool and
 * parse the JSON reply with Gson in an ACMsgListener. Pushed data reaches onReceive because the
 * constructor registers this object with the socket manager.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACDeviceDataMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.DeviceTopic;
import com.bradalin.service.QueryOption;
import com.bradalin.service.Receiver;
import com.bradalin.service.TopicData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ACDeviceDataManager extends ACAbsDataManager implements ACDeviceDataMgr, Receiver<TopicData> {
    private final String SERVICE = "zc-dstore";
    private final int SERVICE_VERSION = 1;
    static final int FAST_REPORT_DURATION = 3 * 60;//加速上报持续时间(单位秒)
    /**
     * Holds tasks that are running or scheduled. Membership is decided by subdomain and device id
     * alone, which is how a second enable for the same device is detected.
     */
    private HashSet<NotifyFastReportTask> mNotifyTasks = new HashSet<NotifyFastReportTask>();
    private PropertyReceiver mPropertyReceiver;
    private WarningReceiver mWarningReceiver;
    private OnlineStatusListener mOnlineStatusListener;
    /**
     * Created on the first enable and bound to the main looper, so task runs and their reposts
     * happen on the main thread.
     */
    private Handler mHandler;

    ACDeviceDataManager() {
        // Registers this object as the target for pushed topic data, which arrives in onReceive.
        AC.sSockectManager.setDeviceDataReceiver(this);
    }

    @Override
    public void enableDeviceFastReport(String domain, long logicalId, int interval, VoidCallback callback) {
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        NotifyFastReportTask task = new NotifyFastReportTask(domain, logicalId, interval, callback);
        // add fails when a task for the same domain and device is already in the set. That call
        // sends no request, ignores its interval and only reports success.
        if (mNotifyTasks.add(task)) {
            mHandler.post(task);
        } else if (callback != null) {
            callback.success();
        }
    }

    @Override
    public void disableDeviceFastReport(String domain, long logicalId, VoidCallback callback) {
        // A null handler means fast report was never enabled here, and the method returns without
        // calling the callback.
        if (mHandler == null)
            return;
        NotifyFastReportTask task = null;
        for (NotifyFastReportTask t : mNotifyTasks) {
            if (t.subDomain.equals(domain) && t.deviceId == logicalId) {
                // removeCallbacks drops only a post still waiting in the queue.
                mHandler.removeCallbacks(t);
                task = t;
                break;
            }
        }
        if (task != null) {
            mNotifyTasks.remove(task);
        }
        // Success is reported whether or not a matching task was found.
        callback.success();
    }

    @Override
    public void disableAllDeviceFastReport() {
        if (mHandler == null)
            return;
        for (NotifyFastReportTask t : mNotifyTasks) {
            // Cancels every queued rerun before the set is emptied; no callbacks are called.
            mHandler.removeCallbacks(t);
        }
        mNotifyTasks.clear();
    }

    @Override
    public void subscribeProperty(String domain, long logicalId, VoidCallback callback) {
        subscribe(DeviceTopic.property(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeProperty(String domain, long logicalId, VoidCallback callback) {
        unSubscribe(DeviceTopic.property(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeAllProperty() {
        // The type string is the one onReceive switches on for property pushes.
        unSubscribeAllType("zc-property");
    }

    @Override
    public void registerPropertyReceiver(PropertyReceiver receiver) {
        // Only one receiver is held, so registering replaces any earlier one.
        this.mPropertyReceiver = receiver;
    }

    @Override
    public void unregisterPropertyReceiver(PropertyReceiver receiver) {
        // Clears the slot whatever receiver is passed in; the same holds for the status listener
        // and the warning receiver.
        this.mPropertyReceiver = null;
    }

    @Override
    public void subscribeOnlineStatus(String domain, long logicalId, VoidCallback callback) {
        subscribe(DeviceTopic.status(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeOnlineStatus(String domain, long logicalId, VoidCallback callback) {
        unSubscribe(DeviceTopic.status(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeAllOnlineStatus() {
        unSubscribeAllType("zc-status");
    }

    @Override
    public void registerOnlineStatusListener(OnlineStatusListener listener) {
        this.mOnlineStatusListener = listener;
    }

    @Override
    public void unregisterOnlineStatusListener(OnlineStatusListener listener) {
        this.mOnlineStatusListener = null;
    }

    @Override
    public void subscribeWarning(String domain, long logicalId, VoidCallback callback) {
        subscribe(DeviceTopic.warning(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeWarning(String domain, long logicalId, VoidCallback callback) {
        unSubscribe(DeviceTopic.warning(domain, logicalId), callback);
    }

    @Override
    public void unSubscribeAllWarning() {
        unSubscribeAllType("zc-warning");
    }

    @Override
    public void registerWarningReceiver(WarningReceiver receiver) {
        this.mWarningReceiver = receiver;
    }

    @Override
    public void unregisterWarningReceiver(WarningReceiver receiver) {
        this.mWarningReceiver = null;
    }
    /**
     * The Gson targets below take their field names from keys in the service's JSON reply. A
     * missing key leaves the field null.
     */
    private static class HistoryPropertyResult {
        JsonElement[] objects;
    }

    private static class CurrentPropertyResult {
        JsonElement object;
    }
    private static class CurrentWarningResult {
        JsonArray faultStatus;
    }
    @Override
    public void fetchHistoryProperty(String domain, final long deviceId, QueryOption option, final PayloadCallback<List<String>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ScanQueryParameter scanQueryParameter = new ScanQueryParameter(deviceId, option);
        scanQueryParameter.setContext(domain);
        scanQueryParameter.setName("scanDeviceData");
        ACServiceClient serviceClient = new ACServiceClient(SERVICE, SERVICE_VERSION, ACConfiguration.getRouterAddr(), scanQueryParameter, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                Gson gson = new Gson();
                HistoryPropertyResult result = gson.fromJson(new String(resp.getPayload()), HistoryPropertyResult.class);
                if(result == null || result.objects == null){
                    callback.success(null);
                }
                else{
                    List<String> propertyResult = new ArrayList<>();
                    for(JsonElement object : result.objects){
                        propertyResult.add(object.toString());
                    }
                    callback.success(propertyResult);
                }
            }
        });
        // Runs on the shared thread pool, so several fetches proceed at once instead of queueing
        // on AsyncTask's serial executor.
        serviceClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchCurrentProperty(String domain, final long deviceId, final PayloadCallback<String> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        FindQueryParameter findQueryParameter = new FindQueryParameter(deviceId);
        findQueryParameter.setContext(domain);
        findQueryParameter.setName("findDeviceData");
        ACServiceClient serviceClient = new ACServiceClient(SERVICE, SERVICE_VERSION, ACConfiguration.getRouterAddr(), findQueryParameter, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                Gson gson = new Gson();
                CurrentPropertyResult result = gson.fromJson(new String(resp.getPayload()), CurrentPropertyResult.class);
                // Example: a reply of {"object":{"a":1}} yields the string {"a":1}, and a reply
                // without object yields null.
                callback.success(result == null || result.object == null ? null : result.object.toString());
            }
        });
        serviceClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void fetchWarningStatus(String domain, long deviceId, final PayloadCallback<String> callback) {
        ACMsg acMsg = ACMsg.getACMsg(domain);
        acMsg.setName("getDeviceFaultStatus");
        acMsg.put("logicalId", deviceId);
        Map<String, Object> metaMap = new HashMap<>();
        ACServiceClient serviceClient = new ACServiceClient("zc-device-service", 1,
                ACConfiguration.getRouterAddr(), acMsg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                Gson gson = new Gson();
                CurrentWarningResult result = gson.fromJson(new String(resp.getPayload()), CurrentWarningResult.class);
                JsonArray faultJsons = result == null || result.faultStatus == null ? new JsonArray() : result.faultStatus;
                JsonObject object = new JsonObject();
                for(JsonElement faultJson : faultJsons){
                    JsonObject jsonObject = faultJson.getAsJsonObject();
                    // Example: [{"category":"temp","value":1},{"category":"fan","value":0}]
                    // becomes {"temp":1,"fan":0}. A repeated category keeps its last value, and a
                    // missing array gives {}.
                    object.add(jsonObject.get("category").getAsString(),jsonObject.get("value"));
                }
                callback.success(gson.toJson(object));
            }
        });
        serviceClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onReceive(TopicData data) {
        String subDomain = data.getSubDomain();
        Long deviceId = Long.valueOf(data.getKey());
        String payload = data.getValue();
        switch (data.getType()) {
            case "zc-property":
                if (mPropertyReceiver != null) {
                    mPropertyReceiver.onPropertyReceive(subDomain, deviceId, payload);
                }
                break;
            case "zc-status":
                if (mOnlineStatusListener != null) {
                    Gson gson = new Gson();
                    JsonElement element = gson.fromJson(payload, JsonElement.class);
                    // Only a JSON object that has an online field is passed on; any other status
                    // payload is ignored.
                    if (element.isJsonObject() && element.getAsJsonObject().has("online")) {
                        boolean isOnline = element.getAsJsonObject().get("online").getAsBoolean();
                        mOnlineStatusListener.onStatusChanged(subDomain, deviceId, isOnline);
                    }
                }
                break;
            case "zc-warning":
                if (mWarningReceiver != null) {
                    Gson gson = new Gson();
                    JsonObject warningPayload = gson.fromJson(payload, JsonObject.class);
                    JsonObject faultPayload= new JsonObject();
                    for (Map.Entry<String, JsonElement> entry:warningPayload.entrySet()) {
                        // Removes the _faults_ marker from each key; for example _faults_temp
                        // becomes temp.
                        faultPayload.add(entry.getKey().replace("_faults_",""),entry.getValue());
                    }
                    mWarningReceiver.onWarningReceive(subDomain, deviceId, gson.toJson(faultPayload));
                }
            default:
                break;
        }
    }

    /**
     * Sends one fast-report request for a subdomain and device. After each success it posts itself
     * again 60 seconds later, so a request is repeated for as long as the task stays scheduled.
     */
    private class NotifyFastReportTask implements Runnable {
        final private String subDomain;
        final private long deviceId;
        final private int interval;
        /**
         * Set to null after the first success, so the caller hears success once instead of on
         * every rerun.
         */
        private VoidCallback callback;
        /**
         * Given to ACServiceClient as its callback and also called from finish. It forwards to
         * callback only while callback is set.
         */
        private final VoidCallback callbackDelegate = new VoidCallback() {
            @Override
            public void success() {
                if (null != callback) {
                    callback.success();
                }
            }

            @Override
            public void error(ACException e) {
                // A failed request does not reschedule, so the task leaves the set and a later
                // enable for the same pair runs again.
                mNotifyTasks.remove(NotifyFastReportTask.this);
                if (null != callback) {
                    callback.error(e);
                }
            }
        };

        public NotifyFastReportTask(String subDomain, long deviceId, int interval, VoidCallback callback) {
            this.subDomain = subDomain;
            this.deviceId = deviceId;
            this.interval = interval;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Each run sends the interval with FAST_REPORT_DURATION as timespan. At a rerun every
            // 60 seconds, a new request goes out well inside the 180 seconds that each one asks
            // for.
            ACMsg acMsg = ACMsg.getACMsg(subDomain);
            acMsg.setName("notifyFastReport");
            acMsg.put("logicalId", deviceId);
            acMsg.put("interval", interval);
            acMsg.put("timespan", FAST_REPORT_DURATION);
            ACServiceClient serviceClient = new ACServiceClient("zc-device-service", 1,
                    ACConfiguration.getRouterAddr(), acMsg, callbackDelegate, new ACMsgListener() {
                @Override
                public void finish(ACMsg resp) {
                    callbackDelegate.success();
                    //一次请求即可，避免重复回调
                    callback = null;
                    if (null != mHandler) {
                        // Posts this same instance, which is still the element held in
                        // mNotifyTasks, so disable can find it and cancel the pending post.
                        mHandler.postDelayed(NotifyFastReportTask.this, TimeUnit.SECONDS.toMillis(60L));
                    }
                }
            });
            serviceClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NotifyFastReportTask that = (NotifyFastReportTask) o;

            if (deviceId != that.deviceId) return false;
            return subDomain.equals(that.subDomain);

        }

        @Override
        public int hashCode() {
            int result = subDomain.hashCode();
            // Folds the 64-bit id into an int the same way Long.hashCode does, consistent with
            // equals.
            result = 31 * result + (int) (deviceId ^ (deviceId >>> 32));
            return result;
        }
    }
}
