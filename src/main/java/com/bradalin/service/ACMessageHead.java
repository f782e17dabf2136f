/*
 * Holds the fields of the LAN message head and converts them to and from a ByteBuffer. ByteBuffer
 * is big-endian by default, which gives the byte order described above. read and write are
 * package-private, so only ACMessage turns heads into bytes. Setters let a sender fill the head
 * before encoding.
 */
package com.bradalin.service;

import java.nio.ByteBuffer;

/**
 * The 8-byte head of a LAN message: version, msgId, msgCode and optNum (1 byte each), then the
 * payload length and the payload CRC16 (2 bytes each, big-endian).
 */
public class ACMessageHead {
    /**
     * Four 1-byte fields plus two 2-byte fields make 8 bytes. ACMessage uses this value to size
     * buffers and to check minimum lengths.
     */
    public static final int LENGTH = 8;

    /**
     * The single-byte fields are held as short so that values from 128 to 255 stay positive after
     * reading.
     */
    private short version;
    private short msgId;
    private short msgCode;
    private short optNum;
    /**
     * Holds an unsigned 16-bit value, from 0 to 65535.
     */
    private int payloadLen;
    private int totalMsgCrc;

    public ACMessageHead() {
    }

    public ACMessageHead(short version, short msgId, short msgCode, short optNum, int payloadLen, int totalMsgCrc) {
        this.version = version;
        this.msgId = msgId;
        this.msgCode = msgCode;
        this.optNum = optNum;
        this.payloadLen = payloadLen;
        this.totalMsgCrc = totalMsgCrc;
    }

    /**
     * Consumes exactly 8 bytes from the buffer's position. The masks turn byte 0xFF into 255 and
     * 0xFFFF into 65535. If fewer than 8 bytes remain, this throws BufferUnderflowException, which
     * is why getZMessage checks the length first.
     */
    static ACMessageHead read(ByteBuffer buffer) {
        return new ACMessageHead((short) (buffer.get() & 0xFF), (short) (buffer.get() & 0xFF), (short) (buffer.get() & 0xFF),
                (short) (buffer.get() & 0xFF), buffer.getShort() & 0xFFFF, buffer.getShort() & 0xFFFF);
    }

    /**
     * Writes 8 bytes at the buffer's position and keeps only the low 8 or 16 bits of each field.
     * For example, a msgId of 300 is written as 44.
     */
    void write(ByteBuffer buffer) {
        buffer.put((byte) version).put((byte) msgId).put((byte) msgCode).put((byte) optNum)
                .putShort((short) payloadLen).putShort((short) totalMsgCrc);
    }

    public short getVersion() {
        return version;
    }

    public void setMsgId(short msgId) {
        this.msgId = msgId;
    }

    public short getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(short msgCode) {
        this.msgCode = msgCode;
    }

    public short getOptNum() {
        return optNum;
    }

    public void setOptNum(short optNum) {
        this.optNum = optNum;
    }

    public int getPayloadLen() {
        return payloadLen;
    }

    /**
     * Must equal the payload's length before encoding, because the reader takes exactly this many
     * bytes.
     */
    public void setPayloadLen(int payloadLen) {
        this.payloadLen = payloadLen;
    }

    public int getTotalMsgCrc() {
        return totalMsgCrc;
    }

    /**
     * Must be the CRC16 of the payload, because the reader rejects the message when the CRC
     * differs.
     */
    public void setTotalMsgCrc(int totalMsgCrc) {
        this.totalMsgCrc = totalMsgCrc;
    }

    @Override
    public String toString() {
        return "version=" + version + " msgId=" + msgId + " msgCode=" + msgCode + " optNum=" + optNum
                + " payloadLen=" + payloadLen + " crc=" + totalMsgCrc;
    }
}
