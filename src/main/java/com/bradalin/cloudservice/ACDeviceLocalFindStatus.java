/*
 * Polls one device's link status over UDP on a worker thread. Only packets whose source IP matches
 * the target device are considered; they are decoded as plain frames through a shared template
 * message and parsed into ACDeviceFindDetail records. Each answer is posted as it arrives, and the
 * whole list is posted once at the end, even after a socket failure.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceFindDetail;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects a device's answers to the link status query until it reports linked (6) or the timeout
 * ends, then closes the socket, which also ends the sender. An answer is a plain frame with a
 * code-3 message whose payload holds linkStatus, linkQuality (1 byte each), the Wi-Fi module
 * version and the sub domain (2 bytes each), then the physical id. Posts what 7 with each answer
 * and what 6 with the list of them at the end.
 */
class ACDeviceLocalFindStatus implements Runnable {
    /**
     * Built once, with a default head and no payload, and used only to call
     * getZMessageWithDecrypt.
     */
    private static final ACMessage PLAIN = new ACMessage(new ACMessageHead(), null);

    private final DatagramSocket socket;
    private final ACDeviceFind deviceFind;
    /**
     * Total listening time in ms; the deadline is rechecked only when receive returns or times
     * out.
     */
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalFindStatus(DatagramSocket socket, ACDeviceFind deviceFind, int timeout, Handler handler) {
        this.socket = socket;
        this.deviceFind = deviceFind;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<ACDeviceFindDetail> details = new ArrayList<>();
        byte[] buf = new byte[256];
        long start = System.currentTimeMillis();
        try {
            while (System.currentTimeMillis() - start < timeout) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Packets from other hosts on this port are ignored; the match compares the
                // textual IP.
                if (!packet.getAddress().getHostAddress().equals(deviceFind.getIp())) {
                    continue;
                }
                // The copy is cut to the datagram's length, so bytes left over from a longer
                // earlier packet are not parsed.
                ACMessage message = PLAIN.getZMessageWithDecrypt(Arrays.copyOf(buf, packet.getLength()));
                // Six bytes is the fixed part; a payload of exactly 6 bytes yields an empty id.
                if (message == null || message.getMessageHead().getMsgCode() != 3 || message.getMsgPayload().length < 6) {
                    continue;
                }
                // ByteBuffer reads big-endian by default, so the two-byte fields come high byte
                // first: 0x00, 0x05 gives 5.
                ByteBuffer payload = ByteBuffer.wrap(message.getMsgPayload());
                int linkStatus = payload.get() & 0xff;
                int linkQuality = payload.get() & 0xff;
                // Masking with 0xffff keeps values above 32767 positive, so 0xFFFF gives 65535
                // rather than -1.
                int wifiVersion = payload.getShort() & 0xffff;
                long subDomainId = payload.getShort() & 0xffff;
                byte[] id = new byte[payload.remaining()];
                payload.get(id);
                ACDeviceFindDetail detail = new ACDeviceFindDetail(new String(id), linkStatus, subDomainId, linkQuality, wifiVersion);
                details.add(detail);
                handler.obtainMessage(7, detail).sendToTarget();
                // Status 6 ends listening at once, and no later answers are collected.
                if (linkStatus == 6) {
                    break;
                }
            }
        } catch (IOException e) {
            // the socket failed: report what was heard
        }
        // Reached both after the loop and after an I/O failure, so the socket is closed and the
        // list is posted in either case.
        socket.close();
        handler.obtainMessage(6, details).sendToTarget();
    }
}
