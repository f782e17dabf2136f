/*
 * Computes the app's storage root once, when the class first loads, and derives every log and data
 * folder from it as constants. IdoApp.getAppContext must already return a context when any field
 * here is first read. The folders are only named here, not created.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;

import java.io.File;

/**
 * Directories for log files and app files. The root is the one HamaFitProApp.initDirs makes:
 * the external files dir (the internal files dir when there is none) plus the app's label
 * (its app_name). Log directories sit under root/log, the folder the app zips as its log
 * (Constants.LOG_PATH); the watch SDK logs go to root/log/ble_sdk/.
 * The app's Constants of the same names must hold the same paths: PIC_PATH, WALLPAPER_PATH,
 * AGPS_PATH, BUG_PATH, DEVICE_UPDATE_PATH, SYCN_PATH, NOTIFICATION_PATH, GOOGLEFIT_PATH
 * (simplest: Constants.X = LogPath.X).
 */
public class LogPath {

    /**
     * Static fields are set in order, so ROOT exists before LOG and the paths built from it.
     */
    public static final String ROOT = root();
    /**
     * Private; only the folders built under it are exposed.
     */
    private static final String LOG = ROOT + "/log";

    public static final String SPECIAL_PATH = LOG + "/special";
    public static final String BUG_PATH = LOG + "/bug";
    public static final String LOCATION_PATH = LOG + "/location";
    public static final String SERVER_PATH = LOG + "/server";
    public static final String SERVICE_PATH = LOG + "/service";
    public static final String DEVICE_UPDATE_PATH = LOG + "/device_update";
    public static final String SYCN_PATH = LOG + "/sync";
    public static final String NOTIFICATION_PATH = LOG + "/notification";
    public static final String GOOGLEFIT_PATH = LOG + "/googlefit";
    /** Ends with '/': the app appends file names to it directly. */
    public static final String AGPS_PATH = ROOT + "/agps/";
    public static final String PIC_PATH = ROOT + "/pic";
    public static final String WALLPAPER_PATH = ROOT + "/wallpaper";
    public static final String STRAVA_GPX_DIR = ROOT + "/strava";
    public static final String LANGUAGE_PATH = ROOT + "/language";

    private static String root() {
        Context context = IdoApp.getAppContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return base.getAbsolutePath() + "/" + name;
    }
}
