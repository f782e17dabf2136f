/*
 * Performs one request-reply exchange with a device over TCP on a worker thread and reports the
 * outcome through an Android Handler. run opens a socket and encrypts the message's code and
 * payload with a SecuritySession built from the device key. It then reads and decrypts one reply
 * and wraps it in an ACMessage whose head carries a CRC-16 of the content. Each caught outcome
 * posts exactly one message, so the receiver can treat the first one as final.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;
import com.bradalin.service.ACMessageHead;
import com.bradalin.utils.Crc16Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;

/**
 * Sends a message to a device over its TCP control port as a {@link SecuritySession} frame and
 * reads the device's answer. Posts what 1 with the answer, what 0 with an ACException.
 */
class ACDeviceLocalControl implements Runnable {
    static final int CONTROL_PORT = 9689;

    private final ACDeviceFind deviceFind;
    private final String aesKey;
    private final ACMessage message;
    /**
     * Milliseconds, used for both the connect and every read; under Socket's rules 0 would mean
     * waiting forever.
     */
    private final int timeout;
    private final Handler handler;

    ACDeviceLocalControl(ACDeviceFind deviceFind, String aesKey, ACMessage message, int timeout, Handler handler) {
        this.deviceFind = deviceFind;
        this.aesKey = aesKey;
        this.message = message;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    public void run() {
        // try-with-resources closes the socket on every path, including after an exception.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(deviceFind.getIp(), CONTROL_PORT), timeout);
            // Without a read timeout a silent device would block this thread indefinitely; expiry
            // surfaces as SocketTimeoutException.
            socket.setSoTimeout(timeout);
            SecuritySession session = new SecuritySession(aesKey);
            OutputStream out = socket.getOutputStream();
            // Only the head's message code and the payload go on the wire; the other fields of
            // message's head are not sent.
            out.write(session.encrypt(new ACDeviceMsg(message.getMessageHead().getMsgCode(), message.getMsgPayload())));
            out.flush();
            ACDeviceMsg reply = session.decrypt(socket.getInputStream());
            byte[] content = reply.getContent();
            // The reply head is built locally: the code comes from the reply, the length and
            // CRC-16 come from its content, and the rest is fixed; the cast to short keeps only
            // the low 16 bits of the code.
            ACMessageHead head = new ACMessageHead((short) 0, (short) 1, (short) reply.getCode(), (short) 0,
                    content.length, Crc16Util.GetCrc16(content, content.length));
            handler.obtainMessage(1, new ACMessage(head, content)).sendToTarget();
        } catch (SocketTimeoutException e) {
            handler.obtainMessage(0, new ACException(ACException.TIMEOUT, "time out")).sendToTarget();
        } catch (ACException e) {
            handler.obtainMessage(0, e).sendToTarget();
        } catch (IOException | GeneralSecurityException e) {
            handler.obtainMessage(0, new ACException(ACException.INTERNAL_ERROR, e.toString())).sendToTarget();
        }
    }
}
