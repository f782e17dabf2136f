/*
 * Checks the SDK's LAN side against a LanDevice that the tests start on the loopback address:
 * discovery on init, pushed data, and control over TCP and HTTP. Before each test the phone is put
 * on Wi-Fi and a device with domain 995, subdomain 7 and a fixed physical id is started; it is
 * stopped after each test. findDevice initialises AC with the same domain and returns the first
 * device found. Collect gathers callback results into lists that Wait.until polls.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bradalin.common.ACConstant;
import com.bradalin.service.ACDeviceFind;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanTest {
    private static final String PDID = "A0B1C2D3E4F50617";
    private LanDevice device;

    @Before
    public void startDevice() throws Exception {
        Wait.wifiConnected();
        device = new LanDevice(995, 7, PDID).start();
    }

    @After
    public void stopDevice() throws Exception {
        device.stop();
    }

    @Test
    public void initSearchesTheLan() throws Exception {
        // Cleared first so the wait below can only end on the result of this init's search, not on
        // one left by an earlier test.
        ACConstant.deviceFinds = null;
        AC.init(RuntimeEnvironment.getApplication(), "demo_ac", 995);

        Wait.until(() -> ACConstant.deviceFinds != null);
        assertEquals(1, ACConstant.deviceFinds.size());
        ACDeviceFind find = ACConstant.deviceFinds.get(0);
        assertEquals(PDID, find.getPhysicalDeviceId());
        assertEquals("127.0.0.1", find.getIp());
        assertEquals(7, find.getSubDomainId());
    }

    @Test
    public void pushedDataReachesTheReceiver() throws Exception {
        ACDeviceFind find = findDevice();
        List<ACDeviceMsg> received = new ArrayList<>();
        AC.LocalDataReceiver receiver = (deviceId, pdid, msg) -> {
            synchronized (received) {
                // Messages from any other device are ignored. The lock pairs with the one in the
                // wait below, since the receiver may be called from another thread.
                if (pdid.equals(find.getPhysicalDeviceId())) received.add(msg);
            }
        };
        AC.registerLocalDataReceiver(receiver);
        try {
            // The pushes repeat on every poll until one arrives, so the test does not depend on
            // when the SDK starts listening.
            Wait.until(() -> {
                try {
                    // Code 150 is pushed before each 201, yet the first message received must be
                    // 201, so a 150 push is not delivered ahead of it.
                    device.push(150, "not data".getBytes());
                    device.push(201, "hello".getBytes());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                synchronized (received) {
                    return !received.isEmpty();
                }
            });
            assertEquals(201, received.get(0).getCode());
            assertArrayEquals("hello".getBytes(), received.get(0).getContent());
        } finally {
            // Unregistering in finally keeps this receiver from staying registered with AC for
            // later tests when an assertion fails.
            AC.unregisterLocalDataReceiver(receiver);
        }
    }

    @Test
    public void controlsTheDeviceOverTcpAndHttp() throws Exception {
        ACDeviceFind find = findDevice();
        byte[] command = "{\"switch\":1}".getBytes();
        List<ACDeviceMsg> replies = new ArrayList<>();
        // The two calls use codes 65 and 66 so their replies, which share one list, can be told
        // apart; the device must echo both code and content.
        ACDeviceLocalManager.controlDevice(find, null, new ACDeviceMsg(65, command), 3000, new Collect<>(replies));
        Wait.until(() -> replies.size() == 1);
        ACDeviceLocalManager.controlDeviceByHttp(find, null, new ACDeviceMsg(66, command), 3000, new Collect<>(replies));
        Wait.until(() -> replies.size() == 2);

        assertEquals(65, replies.get(0).getCode());
        assertArrayEquals(command, replies.get(0).getContent());
        assertEquals(66, replies.get(1).getCode());
        assertArrayEquals(command, replies.get(1).getContent());
    }

    private ACDeviceFind findDevice() throws Exception {
        AC.init(RuntimeEnvironment.getApplication(), "demo_ac", 995);
        List<List<ACDeviceFind>> result = new ArrayList<>();
        // Takes the first device of the first result; the test fails with an index error if the
        // search found none.
        AC.findLocalDevice(1500, new Collect<>(result));
        Wait.until(() -> !result.isEmpty());
        return result.get(0).get(0);
    }

    /** Keeps each result; an error fails the test. */
    static class Collect<T> extends PayloadCallback<T> {
        /**
         * Not synchronized: callers read it only through Wait.until size checks and after they
         * pass.
         */
        private final List<T> results;

        Collect(List<T> results) {
            this.results = results;
        }

        @Override
        public void success(T result) {
            results.add(result);
        }

        @Override
        public void error(ACException e) {
            throw new AssertionError("error " + e.getErrorCode() + ": " + e.getMessage());
        }
    }
}
