/*
 * Keeps the server address in mutable static strings. resetServerBaseUrl copies SERVER_URL into
 * BASE_URL, so setting SERVER_URL and then resetting points the client at the new server.
 */
package com.id.app.comm.lib.http;

/**
 * Server address shared by the app's HTTP client. BASE_URL is a setting: it starts from the
 * system property "hama.base_url" (default a server on this machine) and may be changed at run
 * time; the client reads it for every request. SERVER_URL, the configured server that a reset
 * goes back to, starts from the same property and may be changed at run time too.
 */
public abstract class AbstractHttpManager {

    public static String SERVER_URL = System.getProperty("hama.base_url", "http://127.0.0.1:8080/");

    /** Whether the test server is chosen; whoever flips it sets BASE_URL to match. */
    public static boolean isTest;

    /**
     * Declared after SERVER_URL so that field is already set when this initializer runs; in the
     * other order BASE_URL would start as null.
     */
    public static String BASE_URL = SERVER_URL;

    /**
     * reset true puts BASE_URL back to the configured server (after a region change); false keeps
     * the current address.
     */
    public static void resetServerBaseUrl(boolean reset) {
        if (reset) {
            BASE_URL = SERVER_URL;
        }
    }
}
