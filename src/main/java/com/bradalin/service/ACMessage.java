/*
 * Encodes and decodes LAN messages in two layers. getBytes writes the 8-byte head followed by the
 * payload. getBytesWithEncrypt may AES-encrypt that body and puts the 4-byte security head in
 * front of it. Reading reverses the steps: getZMessageWithDecrypt strips the frame head, decrypts
 * the body when the frame says AES, and hands the body to getZMessage. getZMessage then checks the
 * length and the CRC16. The key lives in the instance, so decrypting needs a message that holds
 * the key, while bare parsing is static. Bad input gives null rather than an exception.
 */
package com.bradalin.service;

import com.bradalin.utils.AesUtil;
import com.bradalin.utils.Crc16Util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * A LAN message: an {@link ACMessageHead} and its payload, sent bare or inside a frame that starts
 * with an {@link ACSecHead}. A frame of security type AES carries head and payload encrypted with
 * the message's key.
 */
public class ACMessage {
    private final ACSecHead secHead;
    private final ACMessageHead messageHead;
    private final String aesKey;
    private final byte[] payload;

    public ACMessage(ACSecHead secHead, ACMessageHead messageHead, String aesKey, byte[] payload) {
        this.secHead = secHead;
        this.messageHead = messageHead;
        this.aesKey = aesKey;
        // A null payload becomes an empty array, so encoding never meets null. A message without a
        // payload encodes as the bare 8-byte head.
        this.payload = payload != null ? payload : new byte[0];
    }

    public ACMessage(ACMessageHead messageHead, byte[] payload) {
        this(null, messageHead, null, payload);
    }

    public ACMessageHead getMessageHead() {
        return messageHead;
    }

    public byte[] getMsgPayload() {
        return payload;
    }

    /**
     * @return head and payload
     */
    public byte[] getBytes() {
        // For example, a 3-byte payload gives an 11-byte array. The head's payloadLen and CRC
        // fields are written as they were set and are not computed from the payload here.
        ByteBuffer buffer = ByteBuffer.allocate(ACMessageHead.LENGTH + payload.length);
        messageHead.write(buffer);
        return buffer.put(payload).array();
    }

    /**
     * @return the security head, then head and payload, encrypted when the security type is AES
     * and a key is set
     */
    public byte[] getBytesWithEncrypt() throws GeneralSecurityException {
        byte[] body = getBytes();
        // Encrypts only when the type is AES and a key is present; otherwise the plain body is
        // framed.
        if (secHead.getSecType() == ACSecHead.SEC_TYPE_AES && aesKey != null) {
            body = AesUtil.encrypt(body, aesKey.getBytes());
        }
        // Takes the length after any encryption, because the frame's length field describes the
        // bytes that actually follow.
        secHead.setTotalMsg(body.length);
        // For example, an unencrypted 11-byte body gives a 15-byte frame: 0x00 0x0B, then the type
        // byte, the reserved byte and the body. The 2-byte length field holds at most 65535.
        return ByteBuffer.allocate(4 + body.length).putShort((short) body.length)
                .put(secHead.getSecType()).put(secHead.getResver()).put(body).array();
    }

    /**
     * Reads a bare message from the start of data; bytes after the payload are ignored.
     *
     * @return the message, or null when data is too short or the payload fails its CRC check
     */
    public static ACMessage getZMessage(byte[] data) {
        // Reading the head needs at least 8 bytes.
        if (data == null || data.length < ACMessageHead.LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ACMessageHead head = ACMessageHead.read(buffer);
        // Rejects a head that claims more payload than is present, before allocating. For example,
        // 10 bytes of data with payloadLen 5 leaves only 2 bytes, so the result is null.
        if (head.getPayloadLen() > buffer.remaining()) {
            return null;
        }
        byte[] payload = new byte[head.getPayloadLen()];
        buffer.get(payload);
        // The CRC16 covers only the payload and not the head, and any mismatch rejects the whole
        // message.
        if (Crc16Util.GetCrc16(payload, payload.length) != head.getTotalMsgCrc()) {
            return null;
        }
        return new ACMessage(head, payload);
    }

    /**
     * Reads a frame from the start of data, decrypting it with this message's key when the frame
     * says AES.
     *
     * @return the message, or null when the frame is invalid
     */
    public ACMessage getZMessageWithDecrypt(byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // The mask reads the length as unsigned, so 0x8000 becomes 32768 rather than a
            // negative size.
            int length = buffer.getShort() & 0xFFFF;
            byte secType = buffer.get();
            // Skips the reserved byte.
            buffer.get();
            byte[] body = new byte[length];
            // Throws BufferUnderflowException when fewer than length bytes follow, which the catch
            // below turns into null.
            buffer.get(body);
            if (secType == ACSecHead.SEC_TYPE_AES) {
                // A frame marked AES cannot be read without a key.
                if (aesKey == null) {
                    return null;
                }
                body = AesUtil.decrypt(body, aesKey.getBytes());
            }
            // Bytes after the declared body length are ignored. The body is then checked for
            // length and CRC exactly like a bare message.
            return getZMessage(body);
        } catch (BufferUnderflowException | GeneralSecurityException e) {
            // A short frame and a failed decryption both end here, so callers cannot tell them
            // apart.
            return null;
        }
    }

    @Override
    public String toString() {
        return messageHead + " payload=" + Arrays.toString(payload);
    }
}
