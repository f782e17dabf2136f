/*
 * Sends an encrypted status query to a single device's IP on UDP port 6689, repeating it at a
 * fixed interval until the timeout budget runs out. It shares its socket with the thread that
 * reads the replies from findDeviceStatus. The times counter only numbers the sends in the log.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACMessage;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * 向设备发送状态查询
 */
class ACDeviceLocalSendStatus implements Runnable {
    public static final String TAG = "ACDeviceLocalSendStatus";
    private final static int FIND_STATUS_PORT = 6689;
    private int times = 0;
    DatagramSocket socket;
    private ACMessage zMessage;
    private int timeout;
    private int timeInterval;
    private String ip;
    ACDeviceLocalSendStatus(DatagramSocket socket,String ip, ACMessage zMessage, int timeout, int timeInterval) {
        this.socket = socket;
        this.ip = ip;
        this.zMessage = zMessage;
        this.timeout = timeout;
        this.timeInterval = timeInterval;
    }
    @Override
    public void run() {
        try {
            InetAddress serverAddr = InetAddress.getByName(ip);
            LogUtil.d(TAG, "C: Connecting...");
            // The message is serialized through getBytesWithEncrypt rather than the plain getBytes
            // used for the broadcast.
            byte[] bb = zMessage.getBytesWithEncrypt();
            DatagramPacket packet = new DatagramPacket(bb, bb.length, serverAddr, FIND_STATUS_PORT);
            LogUtil.d(TAG, "C: Send to ip[" + ip + "] " + (++times) + " times");
            socket.send(packet);
            // With the two-second interval from findDeviceStatus and a 7000 ms timeout, the
            // remaining time goes 7000, 5000, 3000, 1000, giving sends at 0, 2, 4 and 6 seconds.
            while (timeout > timeInterval) {
                Thread.sleep(timeInterval);
                timeout -= timeInterval;
                LogUtil.d(TAG, "C: Send to ip[" + ip + "] " + (++times) + " times");
                socket.send(packet);
            }
        } catch (SocketException e) {
            LogUtil.d(TAG, "C: socket close");
        } catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
        }
    }
}
