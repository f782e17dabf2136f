/*
 * Test helpers that make the SDK's asynchronous calls observable under Robolectric and put the
 * phone on Wi-Fi for the LAN tests.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the SDK's threads work, until a condition holds. */
final class Wait {
    /**
     * Checks the condition first, so one that already holds returns at once. Otherwise each round
     * advances the paused main looper by 20 ms of its clock and sleeps 20 ms of real time, and the
     * test fails with "timed out" once 15 s of real time have passed.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Puts the phone on a Wi-Fi network, as the LAN jobs need. */
    static void wifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Gives the shadow ConnectivityManager a connected Wi-Fi NetworkInfo, so connectivity
        // checks see a connected Wi-Fi network.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
