/*
 * Frames one device message for local-network transport as an 8-byte header of version, msgId,
 * msgCode, optNum, a big-endian 16-bit payload length and a 16-bit payload CRC, followed by the
 * payload. toBytes writes this layout and fromBytes reads it back in the same order, recomputing
 * the CRC and throwing on a mismatch.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.utils.Crc16Util;

import java.nio.ByteBuffer;

/**
 * 局域网中使用的消息，用来封装每个ACDeviceMsg，主要用来记录ACDeviceMsg的类型
 *
 * Version
 *
 * Msg Id
 *
 * Msg Code 用来记录该消息所封装的ACDeviceMsg的类型
 *
 * Opt Num
 *
 * PayLoad Len 后续payload的长度
 *
 * PayLoad CRC 后续payload的crc校验码
 *
 * PayLoad 后续内容
 */
class LocalMessage {
    public byte version = 0;
    public byte msgId = 0;
    public final int msgCode;
    public byte optNum = 0;
    public final int totalMsgCrc;
    public final byte[] payload;

    private LocalMessage(byte version, byte msgCode, byte msgId, byte optNum, byte[] payload) {
        this.version = version;
        // Masking keeps the code in 0 to 255, so the byte 0xC8 is stored as 200 rather than -56.
        this.msgCode = 0xFF & msgCode;
        this.msgId = msgId;
        this.optNum = optNum;
        this.payload = payload;
        // The CRC is always computed from the payload, so a parsed message holds a recomputed
        // value equal to the one just checked.
        this.totalMsgCrc = Crc16Util.GetCrc16(payload, payload.length);
    }

    public LocalMessage(byte msgCode, byte[] payload) {
        this((byte) 0, msgCode, (byte) 0, (byte) 0, payload);
    }

    /**
     * 生成一个 LocalMessage 格式的byte数组
     */
    public byte[] toBytes() {
        // Four single bytes plus two shorts make the 8 header bytes ahead of the payload.
        ByteBuffer total = ByteBuffer.allocate(8 + payload.length);
        return total
            .put(version)
            .put(msgId)
            .put((byte) msgCode)
            .put(optNum)
            .putShort((short) payload.length)
            .putShort((short) totalMsgCrc)
            .put(payload)
            .array();
    }


    /**
     * 从标准 LocalMessage 消息体中解析
     *
     * @throws ACException payload的crc校验失败时
     */
    public static LocalMessage fromBytes(byte[] bytes) throws ACException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        final byte version = buffer.get();
        final byte msgId = buffer.get();
        final byte msgCode = buffer.get();
        final byte optNum = buffer.get();
        // Masking reads the length as unsigned, so a stored 0xFFFE gives 65534 instead of -2.
        final int length = buffer.getShort() & 0xFFFF;//转换成无符号
        final int totalMsgCrc = buffer.getShort() & 0xFFFF;//转换成无符号
        byte[] payload = new byte[length];
        buffer.get(payload);
        int crc16 = Crc16Util.GetCrc16(payload, payload.length);
        if (crc16 != totalMsgCrc) {
            throw new ACException(ACException.INTERNAL_ERROR, "Local message fail CRC check");
        }
        return new LocalMessage(version, msgCode, msgId, optNum, payload);
    }
}
