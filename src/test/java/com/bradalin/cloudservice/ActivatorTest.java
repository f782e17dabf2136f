/*
 * Robolectric tests of device activation against a LanDevice that setUp starts inside the test.
 * setUp makes the shadow WifiManager report a connection to "home", starts the LanDevice, calls
 * AC.init and returns only once ACConstant.deviceFinds is set. Each test then starts one
 * activation mode and waits until a callback has put something into a list. The first test checks
 * the packets sent and the bind, the second the AP handover, the third the networks listed.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bradalin.common.ACConstant;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACWifiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ActivatorTest {
    private static final String PDID = "A0B1C2D3E4F50617";
    private LanDevice device;

    @Before
    public void setUp() throws Exception {
        Wait.wifiConnected();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        // 7 is the sub-domain id the first test expects in the bind, and 995 matches the number
        // given to AC.init; the two seen networks and their signals 80 and 40 are what the third
        // test expects back, in this order.
        device = new LanDevice(995, 7, PDID).sees("home", 80).sees("guest", 40).start();
        // Cleared first, so the wait below reacts to this setUp's init and not to a value left by
        // an earlier test.
        ACConstant.deviceFinds = null;
        AC.init(RuntimeEnvironment.getApplication(), "demo_ac", 995);
        Wait.until(() -> ACConstant.deviceFinds != null);
    }

    @After
    public void stopDevice() throws Exception {
        // Stopped after every test, so the next setUp starts a fresh device.
        device.stop();
    }

    @Test
    public void smartConfigReachesTheDeviceAndItsReportBindsIt() throws Exception {
        AtomicInteger packets = new AtomicInteger();
        // Bound to loopback port 5500 so the test can count packets arriving there during smart
        // config.
        DatagramSocket air = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 5500));
        Thread sniffer = new Thread(() -> {
            try {
                // Only the count matters, so a 16-byte buffer is enough; longer datagrams are
                // truncated.
                byte[] buf = new byte[16];
                // Loops until air.close() in the finally block makes receive throw, which ends the
                // thread through the empty catch.
                while (true) {
                    air.receive(new DatagramPacket(buf, buf.length));
                    // reportLinked runs once, on exactly the 20th packet, so the bind the test
                    // waits for cannot come before 20 packets have arrived.
                    if (packets.incrementAndGet() == 20) {
                        device.reportLinked();
                    }
                }
            } catch (Exception closed) {
            }
        });
        sniffer.start();
        List<ACDeviceBind> binds = new ArrayList<>();
        try {
            // The SSID and password "home" and "secret" match the network the shadow reports as
            // connected.
            AC.deviceActivator(AC.DEVICE_RALRITIX).startAbleLink("home", "secret", PDID, 10000, new LanTest.Collect<>(binds));
            Wait.until(() -> !binds.isEmpty());
        } finally {
            // Closed in finally so the sniffer thread stops even when the wait fails.
            air.close();
        }
        assertTrue(packets.get() >= 20);
        assertEquals(PDID, binds.get(0).getPhysicalDeviceId());
        assertEquals(7, binds.get(0).getSubDomainId());
    }

    @Test
    public void apModeHandsTheCredentialsToTheDeviceAndBindsIt() throws Exception {
        List<Boolean> sameSegment = new ArrayList<>();
        List<ACDeviceBind> binds = new ArrayList<>();
        // Two callbacks, one filling each list: the test expects true in the first and the bind in
        // the second.
        AC.deviceActivator().startApLink("home", "secret", 10000, new LanTest.Collect<>(sameSegment), new LanTest.Collect<>(binds));
        Wait.until(() -> !binds.isEmpty());

        // The device has to end up holding "home", the SSID passed to startApLink.
        assertEquals("home", device.apSsid());
        assertEquals(true, sameSegment.get(0));
        assertEquals(PDID, binds.get(0).getPhysicalDeviceId());
    }

    @Test
    public void listsTheNetworksTheDeviceSeesInApMode() throws Exception {
        List<List<ACWifiInfo>> lists = new ArrayList<>();
        AC.deviceActivator().searchAvailableWifi(3000, new LanTest.Collect<>(lists));
        Wait.until(() -> !lists.isEmpty());

        List<ACWifiInfo> networks = lists.get(0);
        // Exactly the two networks seeded in setUp, in the order they were added, with "home" at
        // signal 80 first.
        assertEquals(2, networks.size());
        assertEquals("home", networks.get(0).getSsid());
        assertEquals(80, networks.get(0).getSignal());
        assertEquals("guest", networks.get(1).getSsid());
    }
}
