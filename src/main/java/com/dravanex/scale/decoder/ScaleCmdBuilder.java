/*
 * Packs a command, a sequence number and data values into bytes, keeping only the low 8 bits of
 * each.
 */
package com.dravanex.scale.decoder;

/**
 * Builds the frames the phone writes to a height scale. The scale's frame layout and checksum are
 * not in this copy of the SDK, so a frame here is only the command, the sequence number and the
 * data bytes in that order; a scale will not take it as it is.
 */
public class ScaleCmdBuilder {

    public static byte[] buildCmd(int cmd, int sequence, int... data) {
        // The frame length is the data length plus 2; cmd 0x1A3 is stored as 0xA3 and sequence 256
        // as 0.
        byte[] frame = new byte[data.length + 2];
        frame[0] = (byte) cmd;
        frame[1] = (byte) sequence;
        for (int i = 0; i < data.length; i++) {
            frame[i + 2] = (byte) data[i];
        }
        return frame;
    }

    /**
     * Takes the sequence first, the reverse of buildCmd's order, and yields a two-byte frame.
     */
    public static byte[] buildAckCmd(int sequence, int cmd) {
        return buildCmd(cmd, sequence);
    }

    public static byte[] buildDataCmd(int cmd, int sequence, int[] data) {
        return buildCmd(cmd, sequence, data);
    }
}
