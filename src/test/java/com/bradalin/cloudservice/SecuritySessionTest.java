/*
 * Checks SecuritySession's framing without any network. A session with no key writes plain frames
 * and one with a 16-character key writes AES frames, and each must decrypt its own output back to
 * the same code and content. Frames are compared byte for byte against fixed layouts. An encrypted
 * frame is also read through a stream that yields one byte per read, so decrypt must keep reading
 * until the whole frame is in. The second test flips one bit and expects both SecuritySession and
 * ACMessage to refuse the frame.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMessage;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class SecuritySessionTest {
    private static final byte[] HELLO = "hello".getBytes();

    @Test
    public void framesRoundTripPlainAndEncrypted() throws Exception {
        // A null key gives plain frames; the expected array fixes their exact layout, so any
        // change to the framing shows up here.
        byte[] plain = new SecuritySession(null).encrypt(new ACDeviceMsg(201, HELLO));
        assertArrayEquals(new byte[]{0, 13, 0, 0, 0, 0, (byte) 201, 0, 0, 5, 0x34, (byte) 0xf6, 'h', 'e', 'l', 'l', 'o'}, plain);
        ACDeviceMsg back = new SecuritySession(null).decrypt(plain);
        assertEquals(201, back.getCode());
        assertArrayEquals(HELLO, back.getContent());
        // LocalMessage is built directly from a type byte and an 8-byte long body, and it must
        // match a fixed layout too.
        assertArrayEquals(new byte[]{0, 0, 30, 0, 0, 8, (byte) 0xb9, (byte) 0xb1, 0, 0, 0, 0, 3, (byte) 0xe3, 0, 0},
                new LocalMessage((byte) 30, ByteBuffer.allocate(8).putLong(995L << 16).array()).toBytes());

        SecuritySession keyed = new SecuritySession("0123456789abcdef");
        byte[] encrypted = keyed.encrypt(new ACDeviceMsg(202, HELLO));
        assertEquals(SecuritySession.SECURITY_TYPE_AES, encrypted[2]);
        // The first two bytes hold the length of what follows the 4-byte header, as the check
        // against length minus 4 shows.
        assertEquals(encrypted.length - 4, ByteBuffer.wrap(encrypted).getShort());
        ACDeviceMsg fromStream = keyed.decrypt(new OneByteAtATime(encrypted));
        assertEquals(202, fromStream.getCode());
        assertArrayEquals(HELLO, fromStream.getContent());
    }

    @Test
    public void aBadCheckValueIsRefused() throws Exception {
        byte[] frame = new SecuritySession(null).encrypt(new ACDeviceMsg(201, HELLO));
        // Flipping the low bit of the last content byte leaves the frame's length intact, so only
        // the check value can reject it.
        frame[frame.length - 1] ^= 1;
        try {
            new SecuritySession(null).decrypt(frame);
            fail("a frame whose payload fails its CRC was accepted");
        } catch (ACException expected) {
        }
        // Dropping the 4-byte header leaves the message that ACMessage.getZMessage parses, and it
        // must also return null for the same corruption.
        byte[] message = new byte[frame.length - 4];
        System.arraycopy(frame, 4, message, 0, message.length);
        assertNull(ACMessage.getZMessage(message));
    }

    /** A stream that gives one byte per read, as a slow socket may. */
    private static class OneByteAtATime extends InputStream {
        private final ByteArrayInputStream in;

        OneByteAtATime(byte[] data) {
            in = new ByteArrayInputStream(data);
        }

        @Override
        public int read() {
            return in.read();
        }

        @Override
        public int read(byte[] b, int off, int len) {
            // Caps each bulk read at one byte; a len of 0 still returns 0 and the end of data
            // still returns -1, as ByteArrayInputStream does.
            return in.read(b, off, Math.min(len, 1));
        }
    }
}
