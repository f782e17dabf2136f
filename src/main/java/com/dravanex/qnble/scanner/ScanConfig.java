/*
 * An empty settings object; builder().build() returns a new ScanConfig on each call.
 */
package com.dravanex.qnble.scanner;

/**
 * Scan settings. The scan itself is not in this copy of the SDK, so there are none to choose yet.
 */
public class ScanConfig {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
