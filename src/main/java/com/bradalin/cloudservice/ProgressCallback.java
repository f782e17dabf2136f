/*
 * Receives the progress of a long operation as a percentage.
 */
package com.bradalin.cloudservice;

public interface ProgressCallback {
    /**
     * @param percent 0 to 100, two decimals
     */
    void progress(double percent);
}
