/*
 * Holds process-wide static settings read by the SDK: the router address used in every service URL
 * and an optional override for LAN addresses. Each setter replaces its value for all later reads.
 */
package com.bradalin.common;

/**
 * Where the SDK sends things: the cloud router and the LAN address that takes the broadcasts and
 * smart-config packets. This project runs on the host only, so both point at this machine; a
 * build for a phone sets the real router and a LAN address of null, which sends to the addresses
 * the code names.
 */
public class ACConfiguration {
    private static String routerAddr = "127.0.0.1:9100";
    private static String lanAddress = "127.0.0.1";
    private static int mode;
    private static int regional;

    public static void setMode(int mode) {
        ACConfiguration.mode = mode;
    }

    public static void setRegional(int regional) {
        ACConfiguration.regional = regional;
    }

    /**
     * @param routerAddr host:port of the cloud router
     */
    public static void setRouterAddr(String routerAddr) {
        // Takes effect for requests made after the call: ACBaseManager reads the address when it
        // sends a request, and the poller reads it on every poll.
        ACConfiguration.routerAddr = routerAddr;
    }

    public static String getRouterAddr() {
        return routerAddr;
    }

    public static void setLanAddress(String lanAddress) {
        ACConfiguration.lanAddress = lanAddress;
    }

    /**
     * @param named the broadcast or multicast address the code names
     * @return the LAN address setting, or named when it is null
     */
    public static String lanAddress(String named) {
        return lanAddress != null ? lanAddress : named;
    }
}
