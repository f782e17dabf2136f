package com.vallelia.hama.common.bean;

/**
 * Strava's upload reply; error is null when it was accepted.
 */
public class StravaUploadResult {
    public long id;
    public String status;
    public String error;
}
