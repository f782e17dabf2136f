/*
 * Holds Strava's upload reply and reads only the error text.
 */
package com.vallelia.hama.common.bean;

/**
 * Strava's upload reply; error is null when it was accepted.
 */
public class StravaUploadResult {
    public String error;
}
