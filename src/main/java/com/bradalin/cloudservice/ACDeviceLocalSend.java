/*
 * Broadcasts one prepared message to UDP port 7689 at the LAN broadcast address chosen by
 * ACConfiguration.lanAddress. It sends once at once, then again every timeInterval milliseconds
 * until timeout is used up. It writes to the same socket that the receiving thread from findDevice
 * reads.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACMessage;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class ACDeviceLocalSend  implements Runnable{
    public static final String TAG = "ACDeviceLocalSend";
    public final String SERVERIP = "255.255.255.255";
    public final int SERVERPORT = 7689;
    DatagramSocket socket;
    private ACMessage zMessage;
    private int timeout;
    private int timeInterval;
    public ACDeviceLocalSend(DatagramSocket socket, ACMessage zMessage, int timeout, int timeInterval) {
        this.socket = socket;
        this.zMessage = zMessage;
        this.timeout = timeout;
        this.timeInterval = timeInterval;
    }
    @Override
    public void run() {
        try {
            byte[] bb = zMessage.getBytes();
            InetAddress serverAddr = InetAddress.getByName(ACConfiguration.lanAddress(SERVERIP));
            DatagramPacket packet = new DatagramPacket(bb, bb.length, serverAddr, SERVERPORT);
            LogUtil.d(TAG, "C: Send...");
            socket.send(packet);

                // The remaining time shrinks by one interval per resend. With timeout 5000 and
                // interval 1000, sends occur at 0, 1, 2, 3 and 4 seconds; a timeout no larger than
                // the interval gives a single send.
                while (timeout > timeInterval) {
                    Thread.sleep(timeInterval);
                    timeout -= timeInterval;
                    LogUtil.d(TAG, "C: Send...");
                    socket.send(packet);
                }
        } catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
        }
    }
}
