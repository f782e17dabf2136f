/*
 * Sends the given SSID and password to a device by UDP broadcast and waits for its reply, running
 * as a Runnable on a worker thread. run packs both strings into a 64-byte block, wraps it in an
 * encrypted ACMessage and sends it to port 6689. It then loops on receive until a reply with msg
 * code 2 arrives. The result goes back through the Handler as what 9 with a payload byte, or what
 * 8 with an ACException. Another thread can call closeSocket to end the wait, and its isClose flag
 * keeps the resulting socket error from being reported.
 */
package com.bradalin.cloudservice;

import android.os.Handler;
import android.os.Message;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.service.ACSecHead;
import com.bradalin.utils.Crc16Util;
import com.bradalin.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public class ACDeviceApLink implements Runnable{
    private static final String TAG = "ACDeviceApLink";

    private int TimeOut;
    private String SERVERIP = "255.255.255.255";
    private int SERVERPORT = 6689;
    private String SSID;
    private String Password;
    DatagramSocket datagramSocket = null;
    private Handler handler;
    /**
     * Set by closeSocket before it closes the socket, so the SocketException that a blocked
     * receive then throws is swallowed instead of sent to the handler.
     */
    private boolean isClose = false;

    ACDeviceApLink(int TimeOut,String ssid,String pass,Handler handler){
        this.TimeOut = TimeOut;
        this.SSID = ssid;
        this.Password = pass;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            byte[] lMsg = new byte[64];
            LogUtil.d(TAG, "C: Connecting...");
            if (datagramSocket == null){
                datagramSocket = new DatagramSocket();
            }
            // A receive that waits longer than TimeOut milliseconds throws SocketTimeoutException,
            // reported as what 8 with TIMEOUT. The timer restarts on every receive, so replies
            // that are skipped stretch the total wait.
            datagramSocket.setSoTimeout(TimeOut);

            ACSecHead secHead = new ACSecHead();
            secHead.setResver((byte)0);
            secHead.setSecType((byte)0);

            // SSID at offset 0, password at offset 32
            byte[] ssid = SSID.getBytes();
            // getBytes uses the platform default charset, so the byte counts below depend on it.
            byte[] pass = Password.getBytes();
            // Unused bytes of the block stay zero. A password longer than 32 bytes makes arraycopy
            // throw, and the generic catch reports that as INTERNAL_ERROR.
            System.arraycopy(ssid, 0, lMsg, 0, ssid.length);
            System.arraycopy(pass, 0, lMsg, 32, pass.length);
            ACMessageHead acMessageHead = new ACMessageHead((short) 0, (short) 0, (short) 2, (short) 0,
                    lMsg.length, Crc16Util.GetCrc16(lMsg, lMsg.length));

            ACMessage send = new ACMessage(secHead, acMessageHead, null, lMsg);
            byte[] req = send.getBytesWithEncrypt();
            InetAddress serverAddr = InetAddress.getByName(ACConfiguration.lanAddress(SERVERIP));
            DatagramPacket sendPack = new DatagramPacket(req, req.length, serverAddr, SERVERPORT);
            datagramSocket.send(sendPack);

            while(true) {
                LogUtil.d(TAG, "C: Receiving...");
                // The reply is read into the same packet, so it overwrites req and is cut to
                // req.length bytes; req is then decoded as the reply.
                datagramSocket.receive(sendPack);
                ACMessage res = send.getZMessageWithDecrypt(req);
                // Packets that do not decode are skipped and the loop goes back to waiting.
                if (null == res){
                    continue;
                }
                ACMessageHead receive = res.getMessageHead();
                LogUtil.d(TAG, "C: Received:\n" + receive.toString());
                if (receive.getPayloadLen() >= 4 && receive.getMsgCode() == 2) {
                    Message msg = handler.obtainMessage();
                    msg.what = 9;
                    // Only the first payload byte is passed on as msg.obj, even though at least
                    // four are required.
                    msg.obj = res.getMsgPayload()[0];
                    handler.sendMessage(msg);
                    break;
                }
            }

        } catch (SocketTimeoutException socketTimeoutException){
            LogUtil.d(TAG, "C: Timeout");
            Message msg = handler.obtainMessage();
            msg.what = 8;
            msg.obj = new ACException(ACException.TIMEOUT, "time out");
            handler.sendMessage(msg);
        }  catch (Exception e) {
            LogUtil.d(TAG, "C: Error:" + e.toString());
            if (!isClose) {
                Message msg = handler.obtainMessage();
                msg.what = 8;
                msg.obj = new ACException(ACException.INTERNAL_ERROR, e.toString());
                handler.sendMessage(msg);
            }
        }
    }

    void closeSocket(){
        // The flag is set before close so that the error path in run already sees it when receive
        // fails.
        this.isClose = true;
        if (null != datagramSocket) {
            LogUtil.d(TAG,"C: Socket close.");
            datagramSocket.close();
        }
    }
}
