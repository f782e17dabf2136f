/*
 * Finds devices on the local network and exchanges messages with them directly. findDevice and
 * findDeviceStatus each hand one UDP socket to a receiving thread and a repeating sender thread.
 * controlDevice and controlDeviceByHttp send one command, over UDP or over HTTP, and deliver the
 * reply to the callback through a main-looper Handler, logging a tracking event on success. On the
 * instance side, registering the first receiver starts a listener on port 6691 and a thread that
 * rebroadcasts the scan packet every three seconds. Both run while subscribed is true, and
 * listenGeneration lets a newer listener retire an older one.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradalin.common.ACConfiguration;
import com.bradalin.common.ACConstant;
import com.bradalin.inspire.clientservice.Inspire;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceSecurityMode;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.vallelia.hama.common.bean.ACObject;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ACDeviceLocalManager {
    public static final String TAG = "ACDeviceLocalManager";

    /**
     * Receivers that get decrypted pushes. Duplicates are allowed, and a receiver added twice is
     * called twice per push.
     */
    private List<AC.LocalDataReceiver> mDataReceivers = new ArrayList<>();
    /**
     * Both background loops keep running while this is true; resetSubscription clears it, and the
     * loops exit on their next check.
     */
    private boolean subscribed;
    /**
     * Restart budget shared by the listener and the broadcaster: together they get three retries
     * in total until resetSubscription zeroes it.
     */
    private int retrySubscribe;
    /**
     * Incremented by every listenLocalData call; a listener thread keeps looping only while its
     * captured value is still current.
     */
    private volatile int listenGeneration;

    /**
     * Three seconds: the rebroadcast period, the delay before a listener restart, and (divided by
     * three) the listener's one-second receive timeout.
     */
    public static final long DATA_PUSH_INTERVAL = TimeUnit.SECONDS.toMillis(3);
    public static final long DATA_REPORT_DURATION = TimeUnit.MINUTES.toMillis(1);

    static DatagramSocket findDevice(final int timeout, final int timeInterval, final Handler handler) {
        byte[] payload = new byte[8];

        // The domain id is shifted left 16 bits and written big-endian into eight bytes. For
        // example, id 5 gives 0x50000, so payload[5] is 0x05 and every other byte is 0.
        long uID = AC.majorDomainId << 16;
        payload[7] = (byte) ((uID & 0xFF));
        payload[6] = (byte) ((uID >> 8) & 0xFF);
        payload[5] = (byte) ((uID >> 16) & 0xFF);
        payload[4] = (byte) ((uID >> 24) & 0xFF);
        payload[3] = (byte) ((uID >> 32) & 0xFF);
        payload[2] = (byte) ((uID >> 40) & 0xFF);
        payload[1] = (byte) ((uID >> 48) & 0xFF);
        payload[0] = (byte) ((uID >> 56) & 0xFF);

        ACMessageHead messageHead = new ACMessageHead();
        messageHead.setMsgCode((short)30);
        messageHead.setMsgId((short)0);
        messageHead.setOptNum((short)0);
        messageHead.setPayloadLen(payload.length);
        // The CRC covers only the 8-byte payload.
        messageHead.setTotalMsgCrc(Crc16Util.GetCrc16(payload, payload.length));

        ACMessage message = new ACMessage(messageHead, payload);

        DatagramSocket socket;

        try {
            // The socket is created unbound so that address reuse can be enabled before binding to
            // the fixed port 8689.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(8689));
            // Each receive waits for the smaller of the total timeout and the resend interval. For
            // example, timeout 5000 and interval 1000 give a 1000 ms receive timeout.
            if(timeout > timeInterval) {
                socket.setSoTimeout(timeInterval);
            }else {
                socket.setSoTimeout(timeout);
            }
            // Both threads share this socket, and it is returned so the caller holds it.
            new Thread(new ACDeviceLocalFind(socket, timeout, handler)).start();
            new Thread(new ACDeviceLocalSend(socket, message, timeout, timeInterval)).start();
            return socket;
        } catch (Exception e) {
            // Setup failure is reported as message code 3 with INTERNAL_ERROR, and null is
            // returned.
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
            handler.sendMessage(msg);
            return null;
        }
    }

    /**
     * 设備狀態
     * @param acDeviceFind 设备
     * @param timeout 超时时间
     * @param handler handle
     */
    static void findDeviceStatus(final ACDeviceFind acDeviceFind, final int timeout,
                                 final Handler handler) {
        ACSecHead acSecHead = new ACSecHead();
        acSecHead.setResver((byte) 0);
        acSecHead.setSecType((byte) 0x00);
        acSecHead.setTotalMsg(8);

        ACMessageHead messageHead = new ACMessageHead();
        messageHead.setMsgCode((short)0x03);
        ACMessage zMessage = new ACMessage(acSecHead, messageHead, null, null);

        // Fixed two-second resend interval; the receive timeout is the smaller of this and the
        // caller's timeout.
        int time = 2000;
        try {
            // An ephemeral local port is used, and the status request goes out from it through the
            // sender thread.
            DatagramSocket socket = new DatagramSocket();
            if(timeout > time) {
                socket.setSoTimeout(time);
            }else {
                socket.setSoTimeout(timeout);
            }
            new Thread(new ACDeviceLocalFindStatus(socket, acDeviceFind, timeout, handler)).start();
            new Thread(new ACDeviceLocalSendStatus(socket, acDeviceFind.getIp(), zMessage, timeout, time)).start();
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            // Setup failures for the status query use message code 6.
            msg.what = 6;
            msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
            handler.sendMessage(msg);
        }
    }

    /**
     * 控制设备
     * @param acDeviceFind 设备
     * @param aesKey 密钥
     * @param deviceMsg 消息
     * @param timeout 超时时间
     * @param callback 回调
     */
    static void controlDevice(final ACDeviceFind acDeviceFind, String aesKey, final ACDeviceMsg deviceMsg,
                               final int timeout, final PayloadCallback<ACDeviceMsg> callback) {
        // The Handler is bound to the main looper, so the callback always runs on the main thread.
        // Message codes other than 1 and 0 are ignored.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The tracking event is built from the command that was sent, not from the
                        // reply.
                        writeLocalControlEvent(acDeviceFind.getPhysicalDeviceId(), deviceMsg);
                        ACMessage message = (ACMessage) msg.obj;
                        LogUtil.d(TAG, message.toString());
                        // This local shadows the deviceMsg parameter; the reply's message code and
                        // payload become the result.
                        ACDeviceMsg deviceMsg = new ACDeviceMsg(message.getMessageHead().getMsgCode(), message.getMsgPayload());
                        callback.success(deviceMsg);
                        break;
                    case 0:
                        callback.error((ACException) msg.obj);
                        break;
                }
            }
        };

        byte[] bytes = deviceMsg.getContent();

        ACSecHead sechead = new ACSecHead();
        sechead.setResver((byte) 0);
        sechead.setSecType((byte) 0x02);

        // Null content is treated as length 0 both for the payload length and for the CRC.
        ACMessageHead acMessageHead =
                new ACMessageHead((short) 0, (short) 1, (short) deviceMsg.getCode(), (short) 0,
                        (bytes != null) ? bytes.length : 0, Crc16Util.GetCrc16(bytes, (bytes != null) ? bytes.length : 0));
        ACMessage message = new ACMessage(sechead, acMessageHead, null, bytes);
        // The framed message, key, timeout and handler go to ACDeviceLocalControl on its own
        // thread, which replies through codes 1 and 0.
        new Thread(new ACDeviceLocalControl(acDeviceFind, aesKey, message, timeout, handler)).start();
    }

    /**
     * 控制设备
     * @param deviceFind 设备
     * @param aesKey 密钥
     * @param deviceMsg 消息
     * @param TimeOut 超时时间
     * @param callback 回调方法
     */
    static void controlDeviceByHttp(final ACDeviceFind deviceFind, String aesKey, final ACDeviceMsg deviceMsg,
                                     final int TimeOut, final PayloadCallback<ACDeviceMsg> callback) {

        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        writeLocalControlEvent(deviceFind.getPhysicalDeviceId(), deviceMsg);
                        callback.success((ACDeviceMsg) msg.obj);
                        break;
                    case 0:
                        callback.error((ACException) msg.obj);
                        break;
                }
            }
        };

        byte[] bytes = deviceMsg.getContent();

        // The frame is byte 1, the message code truncated to one byte, a big-endian CRC-16, then
        // the content. For example, 3 content bytes give a 7-byte frame, and CRC 0x1A2B puts 0x1A
        // at index 2 and 0x2B at index 3.
        final byte[] writeBuffer = new byte[((bytes != null) ? bytes.length : 0) + 4];
        writeBuffer[0] = 1;
        writeBuffer[1] = (byte) deviceMsg.getCode();

        int crc = Crc16Util.GetCrc16(bytes, (bytes != null) ? bytes.length : 0);
        writeBuffer[2] = (byte) ((crc & 0xff00) >> 8);
        writeBuffer[3] = (byte) (crc & 0xff);

        if (bytes != null) {
            System.arraycopy(bytes, 0, writeBuffer, 4, bytes.length);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://" + deviceFind.getIp() + ":9200/appGetLanData");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // The same value bounds both connecting and reading.
                    connection.setConnectTimeout(TimeOut);
                    connection.setReadTimeout(TimeOut);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.connect();
                    OutputStream out = connection.getOutputStream();
                    // With a key, the whole frame including its header is encrypted; without one,
                    // it is sent as is.
                    if (aesKey != null) {
                        out.write(AesUtil.encrypt(writeBuffer, aesKey.getBytes()));
                    } else {
                        out.write(writeBuffer);
                    }
                    out.flush();
                    out.close();
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        // The reply is read with the same layout: the first byte is skipped, the
                        // second is the message code, the two CRC bytes are skipped, and the rest
                        // is the payload.
                        inputStream.read();
                        byte msgCode = (byte) inputStream.read();
                        inputStream.read();
                        inputStream.read();
                        byte[] bytes = ACUtils.inToBytes(inputStream);
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = new ACDeviceMsg(msgCode, bytes);
                        handler.sendMessage(msg);
                    } else {
                        LogUtil.d(TAG, "errorCode:" + connection.getResponseCode() + "  errorMessage:" + connection.getResponseMessage());
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        // A non-200 status becomes an error whose code is the HTTP status.
                        msg.obj = new ACException(connection.getResponseCode(), connection.getResponseMessage());
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // Any exception, including connect or read timeouts, is reported as
                    // INTERNAL_ERROR.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * The command verb is derived from the content's "switch" field: 0 gives "switchoff", 1 gives
     * "switchon", and anything else, including content that fails to unmarshal, gives "operation".
     * The verb is then recorded as a device_operate event together with the device id and stored
     * user id.
     */
    private static void writeLocalControlEvent(String did, ACDeviceMsg deviceMsg) {
        String op = "operation";
        int switchValue = -1;
        try {
            ACObject msgObj = new ACObject();
            ACObjectMarshaller.unmarshal(msgObj, deviceMsg.getContent());
            if (msgObj.contains("switch")) {
                switchValue = msgObj.getInt("switch");
            }
            switch (switchValue) {
                case 0:
                    op = "switchoff";
                    break;
                case 1:
                    op = "switchon";
                    break;
                default:
                    op = "operation";
                    break;
            }
        } catch (Exception e) {
            op = "operation";
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("did", did);
            properties.put("uid", PreferencesUtils.getLong(AC.context, "galbetia_private_userId"));
            JSONObject opProperties = new JSONObject();
            opProperties.put("type", "app");
            opProperties.put("scenario", "local");
            opProperties.put("cmd", op);
            properties.put("op", opProperties);
            // Errors here, including a missing class, are swallowed, so the success callback that
            // follows still runs.
            Inspire.getInstance(AC.context).track("device_operate", properties);
        } catch (NoClassDefFoundError | JSONException | NullPointerException e) {
        }
    }

    /**
     * Builds the same big-endian shifted domain id as findDevice, using ByteBuffer's default byte
     * order, wrapped as a LocalMessage with code 30 and addressed to UDP port 7689.
     */
    private DatagramPacket buildScanDeviceBroadcast() throws UnknownHostException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byte[] content = byteBuffer.putLong(AC.majorDomainId << 16).array();

        LocalMessage localMessage = new LocalMessage((byte) 30, content);
        byte[] data = localMessage.toBytes();

        InetAddress addr = InetAddress.getByName(ACConfiguration.lanAddress("255.255.255.255"));
        return new DatagramPacket(data, data.length, addr, 7689);
    }

    /**
     * 开始本地数据监听
     * @param dataReceiver 监听方法
     */
    public void registerLocalDataReceiver(AC.LocalDataReceiver dataReceiver) {
        mDataReceivers.add(dataReceiver);
        // Only the first registration while unsubscribed starts the two threads; later ones just
        // join the list.
        if (!subscribed) {
            subscribed = true;
            listenLocalData();
            renewSubscription();
        }
    }

    /**
     * 停止本地数据监听
     * @param dataReceiver 监听
     */
    public void unregisterLocalDataReceiver(AC.LocalDataReceiver dataReceiver) {
        mDataReceivers.remove(dataReceiver);
        // When the last receiver is removed, clearing the flag makes the listener exit within
        // about one second and the broadcaster exit within about three.
        if (mDataReceivers.size() == 0) {
            resetSubscription();
        }
    }

    /**
     * Also zeroes the retry budget, so each new subscription starts with three retries.
     */
    private void resetSubscription() {
        subscribed = false;
        retrySubscribe = 0;
    }

    private void listenLocalData() {
        final int generation = ++listenGeneration;
        new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    // Fixed port 6691. If an older listener still holds the port, the bind fails
                    // and goes through the IOException retry path.
                    socket = new DatagramSocket(6691);
                    // 3000 / 3 = 1000 ms, so the loop rechecks its conditions at least once a
                    // second even when no data arrives.
                    socket.setSoTimeout((int) (DATA_PUSH_INTERVAL / 3));
                    // Datagrams longer than 512 bytes are truncated.
                    byte[] buf = new byte[512];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    while (subscribed && generation == listenGeneration) {
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        String ip = packet.getAddress().getHostAddress();
                        // A packet is matched to a device only by its source IP; the first match
                        // wins, and packets from unlisted senders are dropped.
                        for (ACDeviceFind find : ACConstant.deviceFinds) {
                            if (find.getIp().equals(ip)) {
                                dispachLocalData(find, packet);
                                break;
                            }
                        }
                    }
                    // A listener that was superseded by a newer generation leaves the flag alone,
                    // so it cannot end the newer subscription.
                    if (generation == listenGeneration) {
                        resetSubscription();
                    }
                } catch (IOException e) {
                    // The listener is restarted after a three-second pause as a new generation
                    // while retries remain; otherwise the subscription is ended.
                    if (subscribed && retrySubscribe++ < 3) {
                        try {
                            Thread.sleep(DATA_PUSH_INTERVAL);
                        } catch (InterruptedException ignored) {
                        }
                        listenLocalData();
                    } else {
                        resetSubscription();
                        e.printStackTrace();
                    }
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }.start();
    }

    private void renewSubscription() {
        new Thread() {
            @Override
            public void run() {
                try {
                    DatagramPacket req = buildScanDeviceBroadcast();
                    DatagramSocket socket = new DatagramSocket(null);
                    // Sends the scan broadcast immediately and then every three seconds until
                    // unsubscribed.
                    while (subscribed) {
                        socket.send(req);
                        Thread.sleep(DATA_PUSH_INTERVAL);
                    }
                    resetSubscription();
                } catch (IOException | InterruptedException e) {
                    if (subscribed && retrySubscribe++ < 3) {
                        // Restarts on a new thread right away, without the listener's pause.
                        renewSubscription();
                    } else {
                        resetSubscription();
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on the listener thread, so receivers are called off the main thread.
     */
    private void dispachLocalData(ACDeviceFind deviceFind, DatagramPacket packet) {
        ACDeviceMsg deviceMsg;
        try {
            // Copies exactly the received length out of the reusable 512-byte buffer.
            byte[] raw = ByteBuffer.allocate(packet.getLength()).put(packet.getData(), 0, packet.getLength()).array();
            // The device's security mode is used as an ordinal into ACDeviceSecurityMode to choose
            // the AES key.
            ACDeviceSecurityMode secMode = ACDeviceSecurityMode.values()[deviceFind.getSecurityMode()];
            String aesKey = ((ACBindManager) AC.bindMgr()).getAESKey(deviceFind.getPhysicalDeviceId(), secMode);
            deviceMsg = new SecuritySession(aesKey).decrypt(raw);
            // Only message codes of 200 or more are forwarded to receivers.
            if (deviceMsg.getCode() >= 200) {
                for (AC.LocalDataReceiver receiver : mDataReceivers) {
                    receiver.onDataReceive(deviceFind.getSubDomainId(), deviceFind.getPhysicalDeviceId(), deviceMsg);
                }
            }
        } catch (ACException e) {
            Log.d(TAG, e.getMessage());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
