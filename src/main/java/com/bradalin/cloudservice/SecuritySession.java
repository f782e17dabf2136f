/*
 * Wraps the bytes of a LocalMessage in a TCP frame whose 4-byte header is a 16-bit body length, a
 * security type byte and a reserved byte. encrypt builds the LocalMessage, AES-encrypts it when a
 * key is set and prepends the header; the two decrypt methods read a frame from an array or a
 * stream, decrypt with the same key and parse the LocalMessage back into an ACDeviceMsg. Both ends
 * must share the same key, because decrypt never reads the security type byte and decides by its
 * own key alone.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.utils.AesUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * 代表安全Tunnel，用来对tcp消息进行加密或解密
 */
class SecuritySession {
    public static final byte SECURITY_TYPE_NONE = 0;
    public static final byte SECURITY_TYPE_RSA = 1;
    public static final byte SECURITY_TYPE_AES = 2;
    //预留字段，目前无实际作用
    private final byte reserved = 0;
    private final byte secType;
    private String aesKey;

    public SecuritySession(String aesKey) {
        // The security type follows whether a key was given; a null key sends frames in the clear.
        this.secType = aesKey != null ? SECURITY_TYPE_AES : SECURITY_TYPE_NONE;
        this.aesKey = aesKey;
    }

    /**
     * 标准tcp帧格式是一个字节数组，由 消息头 + 消息体 组成,结构为
     *
     * 消息头: 消息体长度  + 安全类型 + 预留字段
     *
     * 消息体: 经安全tunnel加密后的LocalMessage（无密钥时不加密）
     *
     *
     * @param message 原消息
     * @return 加密后的tcp帧
     */
    public byte[] encrypt(ACDeviceMsg message) throws GeneralSecurityException {
        byte[] data = new LocalMessage((byte) message.getCode(), message.getContent()).toBytes();
        if (aesKey != null) {
            //aes加密
            data = AesUtil.encrypt(data, aesKey.getBytes());
        }
        // The length field counts the body after encryption, which is exactly what both decrypt
        // methods read back to size the body.
        return ByteBuffer
            .allocate(4 + data.length)
            .putShort((short) data.length)
            .put(secType)
            .put(reserved)
            .put(data)
            .array();
    }

    /**
     * 对于一个完整tcp帧字节数组的解密
     */
    public ACDeviceMsg decrypt(byte[] frameData) throws GeneralSecurityException, ACException {
        ByteBuffer headBuffer = ByteBuffer.wrap(frameData);
        int payLoadLen = headBuffer.getShort() & 0xFFFF;
        // The body is copied from offset 4, skipping the type and reserved bytes, so frameData
        // must hold at least 4 plus the stated length bytes.
        ByteBuffer bodyBuffer = ByteBuffer.allocate(payLoadLen).put(frameData, 4, payLoadLen);
        byte[] localMsgBytes = bodyBuffer.array();
        if (aesKey != null) {
            localMsgBytes = AesUtil.decrypt(localMsgBytes, aesKey.getBytes());
        }
        LocalMessage localMsg = LocalMessage.fromBytes(localMsgBytes);
        return new ACDeviceMsg(localMsg.msgCode, localMsg.payload);
    }

    /**
     * 流的方式，从流中读取一个tcp帧的字节数组，然后解析成对象
     */
    public ACDeviceMsg decrypt(InputStream in) throws ACException, GeneralSecurityException, IOException {
        ByteBuffer headBuffer = ByteBuffer.allocate(4);
        // The header is read into the buffer's backing array; the buffer's position is still 0, so
        // getShort then reads the first two bytes.
        readFully(in, headBuffer.array());
        int payLoadLen = headBuffer.getShort() & 0xFFFF;
        ByteBuffer bodyBuffer = ByteBuffer.allocate(payLoadLen);
        // Reading exactly the stated length consumes one frame per call, leaving the stream at the
        // start of the next frame.
        readFully(in, bodyBuffer.array());

        byte[] localMsgBytes = bodyBuffer.array();
        if (aesKey != null) {
            localMsgBytes = AesUtil.decrypt(localMsgBytes, aesKey.getBytes());
        }
        LocalMessage localMsg = LocalMessage.fromBytes(localMsgBytes);
        return new ACDeviceMsg(localMsg.msgCode, localMsg.payload);
    }

    // 一次read可能只读到部分数据，循环读取直到填满或流结束
    private static void readFully(InputStream in, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int count = in.read(buffer, offset, buffer.length - offset);
            // read returns -1 only at end of stream, so a frame cut short raises EOFException
            // instead of returning a partly filled buffer.
            if (count < 0) {
                throw new EOFException();
            }
            offset += count;
        }
    }


}
