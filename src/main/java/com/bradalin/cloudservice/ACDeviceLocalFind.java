/*
 * Listens on an already open UDP socket, on its own thread, for replies to a LAN device search and
 * turns each reply into an ACDeviceFind. parse decodes the replies, contains drops repeats by
 * physical id, and results reach the caller's Handler both as they arrive and once more as a full
 * list. Closing the socket from outside stops the search without a final report.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the answers to a LAN search until the timeout, then closes the socket. An answer is a
 * code-27 message whose payload holds the domain (6 bytes), the sub domain (2 bytes) and the
 * physical id (16 bytes in version 1, else the rest); its optNum gives the security mode.
 * Posts what 4 with each new device, what 5 with the list at the end, what 3 with an ACException
 * if the socket fails.
 */
class ACDeviceLocalFind implements Runnable {
    private final DatagramSocket socket;
    /**
     * Total listening time in ms; the loop rechecks it only when receive returns, so the socket's
     * own read timeout sets how often that happens.
     */
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalFind(DatagramSocket socket, int timeout, Handler handler) {
        this.socket = socket;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<ACDeviceFind> finds = new ArrayList<>();
        // One 256-byte buffer is reused for every packet; a longer datagram is cut to 256 bytes,
        // and each packet's bytes are copied out before the next receive.
        byte[] buf = new byte[256];
        long start = System.currentTimeMillis();
        try {
            // The deadline is checked only between receives, so a search can run past timeout by
            // up to one socket read timeout.
            while (System.currentTimeMillis() - start < timeout) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // getLength is the received size, so the copy leaves out stale bytes from an
                // earlier, longer packet.
                ACDeviceFind find = parse(Arrays.copyOf(buf, packet.getLength()), packet.getAddress().getHostAddress());
                // Unparsable packets and repeat answers are skipped, so what 4 fires once per
                // device.
                if (find == null || contains(finds, find.getPhysicalDeviceId())) {
                    continue;
                }
                finds.add(find);
                handler.obtainMessage(4, find).sendToTarget();
            }
        } catch (IOException e) {
            // closed by whoever started the search: it wants no result
            if (!socket.isClosed()) {
                handler.obtainMessage(3, new ACException(ACException.INTERNAL_ERROR, e.toString())).sendToTarget();
            }
            // Returning here skips both the close and the final list, so a failed search reports
            // only the error.
            return;
        }
        // On normal completion this class closes the socket itself.
        socket.close();
        handler.obtainMessage(5, finds).sendToTarget();
    }

    private static ACDeviceFind parse(byte[] data, String ip) {
        ACMessage message = ACMessage.getZMessage(data);
        if (message == null) {
            return null;
        }
        ACMessageHead head = message.getMessageHead();
        byte[] payload = message.getMsgPayload();
        // Version 1 fixes the id at 16 bytes; otherwise the id is everything after the 8 leading
        // bytes, so a 30-byte payload gives a 22-byte id and a 5-byte payload gives -3.
        int idLen = head.getVersion() == 1 ? 16 : payload.length - 8;
        // For versions other than 1 the length test always passes, so idLen < 0 is what rejects
        // payloads under 8 bytes; in version 1 a payload under 24 bytes fails the length test.
        if (head.getMsgCode() != 27 || payload.length < 8 + idLen || idLen < 0) {
            return null;
        }
        // Bytes 6 and 7 are read high byte first, and the 0xff masks stop sign extension: 0x01,
        // 0x2C gives 256 + 44 = 300.
        long subDomainId = ((payload[6] & 0xff) << 8) + (payload[7] & 0xff);
        // The id is decoded with the platform default charset; bytes 0 to 5 are not read here.
        return new ACDeviceFind(new String(payload, 8, idLen), ip, subDomainId, head.getOptNum());
    }

    /**
     * Linear scan over the devices found so far.
     */
    private static boolean contains(List<ACDeviceFind> finds, String physicalDeviceId) {
        for (ACDeviceFind find : finds) {
            if (find.getPhysicalDeviceId().equals(physicalDeviceId)) {
                return true;
            }
        }
        return false;
    }
}
