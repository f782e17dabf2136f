/*
 * Both methods return what ScaleCmdBuilder.buildCmd makes from the same arguments, so key commands
 * and plain commands are byte-for-byte the same. data must not be null.
 */
package com.dravanex.scale.decoder;

/**
 * Builds the Wi-Fi set-up commands written to a WSP scale. The command layout and checksum are not
 * in this copy of the SDK, so a command here is only the command byte, the sequence number and
 * the data bytes in that order; a scale will not take it as it is.
 */
public class CommandBuilder {

    public static byte[] buildCommand(int cmd, int sequence, int[] data) {
        return ScaleCmdBuilder.buildCmd(cmd, sequence, data);
    }

    public static byte[] buildKeyCommand(int cmd, int sequence, int[] data) {
        return ScaleCmdBuilder.buildCmd(cmd, sequence, data);
    }
}
