/*
 * Asks a device by UDP broadcast for the networks it can see and turns the reply into a list of
 * ACWifiInfo, running as a Runnable on a worker thread. run sends an encrypted ACMessage with no
 * payload to port 6689. It reuses one 600-byte buffer for the request and for every reply, looping
 * on receive until a reply with msg code 1 arrives. The handler then gets what 1 with the list, or
 * what 0 with an ACException on timeout or failure. closeSocket lets another thread end a blocked
 * receive, and isClose stops that from being reported as an error.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Message;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACSecHead;
import com.bradalin.service.ACWifiInfo;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ACDeviceApWifi implements Runnable {
    private static final String TAG = "ACDeviceApWifi";

    private int TimeOut;
    public final String SERVERIP = "255.255.255.255";
    public final int SERVERPORT = 6689;
    DatagramSocket datagramSocket = null;
    private boolean isClose = false;
    private Handler handler;

    public ACDeviceApWifi(int TimeOut, Handler handler) {
        this.TimeOut = TimeOut;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            LogUtil.d(TAG, "C: Connecting...");
            if (datagramSocket == null) {
                datagramSocket = new DatagramSocket();
            }
            // Each receive may wait TimeOut milliseconds before SocketTimeoutException ends the
            // run with what 0 and TIMEOUT. Skipped replies restart the timer.
            datagramSocket.setSoTimeout(TimeOut);
            ACSecHead secHead = new ACSecHead();
            secHead.setResver((byte) 0);
            secHead.setSecType((byte) 0);

            ACMessageHead acMessageHead = new ACMessageHead((short) 0, (short) 0, (short) 1, (short) 0, 0, 0);

            ACMessage send = new ACMessage(secHead, acMessageHead, null, null);
            byte[] miPacket = new byte[600];

            byte[] sendbyte = send.getBytesWithEncrypt();
            // The request goes at the front of the shared buffer. The packet length is then cut to
            // the request size, so only those bytes are sent.
            System.arraycopy(sendbyte, 0, miPacket, 0, sendbyte.length);
            InetAddress serverAddr = InetAddress.getByName(ACConfiguration.lanAddress(SERVERIP));
            DatagramPacket sendPack = new DatagramPacket(miPacket, miPacket.length, serverAddr, SERVERPORT);
            sendPack.setLength(sendbyte.length);
            datagramSocket.send(sendPack);
            LogUtil.d(TAG, "C: Send...");

            while (true) {
                // receive shrinks the packet length to the size of the datagram it got, so the
                // full 600 bytes are restored before each wait. Otherwise a reply longer than the
                // previous one would be truncated.
                sendPack.setLength(600);
                LogUtil.d(TAG, "C: Receiving...");
                datagramSocket.receive(sendPack);
                // Decoding reads the whole buffer, which after a short reply still holds bytes of
                // earlier, longer packets past its end.
                ACMessage res = send.getZMessageWithDecrypt(miPacket);
                if (null == res){
                    continue;
                }
                ACMessageHead receive = res.getMessageHead();
                LogUtil.d(TAG, "C: Received:\n" + receive.toString());
                if (receive.getPayloadLen() >= 1 && receive.getMsgCode() == 1) {
                    // payload: count, then per entry ssid length, signal, ssid bytes
                    ByteBuffer buf =  ByteBuffer.wrap(res.getMsgPayload());
                    // Count and lengths are signed bytes. A count above 127 reads as negative and
                    // gives an empty list, and a negative length throws. A payload shorter than
                    // its entries claim throws BufferUnderflowException. Both exceptions become an
                    // INTERNAL_ERROR message. Example: count 2, then length 3, a signal byte and
                    // three name bytes, then length 1, a signal byte and one name byte, yields two
                    // entries.
                    byte num = buf.get();
                    List<ACWifiInfo> ACWifiInfos = new ArrayList<ACWifiInfo>();
                    for (int i = 0; i < (int) num; i++){
                        byte ssidLen = buf.get();
                        byte signal = buf.get();
                        byte[] ssid = new byte[ssidLen];
                        buf.get(ssid);
                        // Decoded with the platform charset; trim drops leading and trailing
                        // spaces and control characters, such as zero padding.
                        String ssidString = new String(ssid).trim();
                        ACWifiInfos.add(new ACWifiInfo(ssidString, signal));
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = ACWifiInfos;
                    handler.sendMessage(msg);
                    break;
                }
            }

        } catch (SocketTimeoutException socketTimeoutException) {
            LogUtil.d(TAG, "C: Timeout");
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = new ACException(ACException.TIMEOUT, "time out");
            handler.sendMessage(msg);
        } catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
            // A socket closed by closeSocket makes receive throw, and this check keeps that case
            // silent.
            if (!isClose) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                handler.sendMessage(msg);
            }
        }
    }


    public void closeSocket() {
        this.isClose = true;
        if (null != datagramSocket) {
            LogUtil.d(TAG, "C: Socket close.");
            datagramSocket.close();
        }
    }
}
