/*
 * Keeps the set of topic strings the app is subscribed to and drives a single background poller
 * from it. subscribe and unSubscribe send a request to the push service and change the set only
 * once the service confirms. The first successful subscribe starts the poller, and the poller
 * stops itself once it finds the set empty. topics is the lock for both the set and the poller
 * field, so starting and stopping the thread cannot race. Received items become TopicData and go
 * on the main thread to whichever receiver is current at delivery time.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.DeviceTopic;
import com.bradalin.service.Receiver;
import com.bradalin.service.TopicData;
import com.bradalin.utils.LogUtil;
import com.vallelia.hama.common.bean.ACObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cloud push channel of device data. Topics are subscribed at the zc-push service; while any
 * is subscribed, a thread asks the service every second for the data pushed since, and hands each
 * item to the receiver on the main thread.
 */
class ACSocketManager {
    private static final String TAG = "ACSocketManager";
    private static final String SERVICE = "zc-push";
    /**
     * Pause after each poll, whether it succeeded or failed, so a failing service is retried about
     * once per interval.
     */
    static final long POLL_INTERVAL = 1000;

    /**
     * Holds topic.toString() values; as a set, subscribing the same topic twice keeps one entry,
     * which a single unsubscribe removes.
     */
    private final Set<String> topics = new HashSet<>();
    private Receiver<TopicData> receiver;
    /**
     * Non-null while a poller thread is running; set and cleared only while holding the topics
     * lock.
     */
    private Thread poller;

    void setDeviceDataReceiver(Receiver<TopicData> receiver) {
        this.receiver = receiver;
    }

    void subscribe(final DeviceTopic topic, final VoidCallback callback) {
        // The topic joins the set only after the service confirms, so a failed subscribe leaves
        // nothing to poll for.
        send("subscribe", topic.toString(), new VoidCallback() {
            @Override
            public void success() {
                // This runs on the main thread while the poller reads topics on its own thread,
                // hence the lock.
                synchronized (topics) {
                    topics.add(topic.toString());
                    // Starting the thread inside the lock pairs with the poller clearing the field
                    // inside the same lock, so a subscribe that arrives while the poller is
                    // exiting still starts a new one.
                    if (poller == null) {
                        poller = new Thread(new Poller());
                        poller.start();
                    }
                }
                callback.success();
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }

    void unSubscribe(final DeviceTopic topic, final VoidCallback callback) {
        send("unsubscribe", topic.toString(), new VoidCallback() {
            @Override
            public void success() {
                synchronized (topics) {
                    // Removing the last topic does not stop the thread at once; the poller sees
                    // the empty set at its next check, within about one poll plus one interval.
                    topics.remove(topic.toString());
                }
                callback.success();
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }

    /**
     * Unlike unSubscribe, this removes topics locally first and sends the service requests
     * afterwards without waiting, so a failed request is only logged.
     */
    void unSubscribeAllType(String type) {
        List<String> removed = new ArrayList<>();
        synchronized (topics) {
            for (String topic : topics) {
                // For example, type device matches device/12 but not devices/12.
                if (topic.startsWith(type + "/")) {
                    removed.add(topic);
                }
            }
            topics.removeAll(removed);
        }
        // The requests go out after the lock is released, keeping network work out of the critical
        // section.
        for (String topic : removed) {
            send("unsubscribe", topic, new VoidCallback() {
                @Override
                public void success() {
                }

                @Override
                public void error(ACException e) {
                    LogUtil.d(TAG, "unsubscribe failed: " + e.getMessage());
                }
            });
        }
    }

    private void send(String name, String topic, VoidCallback callback) {
        ACMsg req = ACMsg.getACMsg("");
        req.setName(name);
        req.put("topic", topic);
        // A new manager is made for each request, always for this service at version 1.
        new ACBaseManager(SERVICE, 1, false).sendReq(req, callback);
    }

    private class Poller implements Runnable {
        /**
         * Posting through a main-looper Handler runs every receiver call on the main thread,
         * whichever thread polls.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            while (true) {
                synchronized (topics) {
                    // Exiting and clearing poller in one locked step is what lets subscribe
                    // restart the thread reliably.
                    if (topics.isEmpty()) {
                        poller = null;
                        return;
                    }
                }
                try {
                    ACMsg req = ACMsg.getACMsg("");
                    req.setName("poll");
                    // call blocks this thread until the reply or a timeout; a null data list means
                    // nothing new.
                    List<ACObject> items = ACServiceClient.call(SERVICE, 1, ACConfiguration.getRouterAddr(), req).get("data");
                    if (items != null) {
                        for (ACObject item : items) {
                            final TopicData data = new TopicData(item.getString("type"), item.getString("subDomain"),
                                    item.getString("key"), item.getString("value"));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // receiver is read at delivery time, so items queued before
                                    // setDeviceDataReceiver(null) are dropped.
                                    if (receiver != null) {
                                        receiver.onReceive(data);
                                    }
                                }
                            });
                        }
                    }
                } catch (ACException e) {
                    // A failed poll is logged and retried after the usual interval; the loop does
                    // not stop on errors.
                    LogUtil.d(TAG, "poll failed: " + e.getMessage());
                }
                try {
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
