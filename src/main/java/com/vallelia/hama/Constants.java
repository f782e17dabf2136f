package com.vallelia.hama;

import com.id.app.comm.lib.utils.LogPath;

/**
 * The app's folders and files, all under APP_ROOT_PATH: external files/app_name, or internal
 * files/app_name without shared storage, as HamaFitProApp.initDirs chooses. The folders the
 * common library's LogPath also names are its own (CacheHelper reads pictures and wallpapers back
 * through LogPath). AGPS_PATH and FILE_PATH end in '/'.
 */
public interface Constants {
    String APP_ROOT_PATH = LogPath.ROOT;
    String LOG_PATH = APP_ROOT_PATH + "/log";
    String BLE_INFO_PATH = LOG_PATH + "/ble_info";
    String BUG_PATH = LogPath.BUG_PATH;
    String CRASH_PATH = LOG_PATH + "/crash";
    String DEVICE_UPDATE_PATH = LogPath.DEVICE_UPDATE_PATH;
    String GOOGLEFIT_PATH = LogPath.GOOGLEFIT_PATH;
    String NOTIFICATION_PATH = LogPath.NOTIFICATION_PATH;
    String SPORT_MODE_ADD_PATH = LOG_PATH + "/sport_mode";
    String SPORT_PATH = LOG_PATH + "/sport";
    String SYCN_PATH = LogPath.SYCN_PATH;
    String EXCEPTION_HEAT_LOG_PATH = LOG_PATH + "/exception_heat_log.txt";
    String NORMAL_HEAT_LOG_PATH = LOG_PATH + "/normal_heat_log.txt";
    String AGPS_PATH = LogPath.AGPS_PATH;
    String FILE_PATH = APP_ROOT_PATH + "/file/";
    String FEED_BACK_PATH = APP_ROOT_PATH + "/feedback";
    String SHARE_PIC_PATH = APP_ROOT_PATH + "/share";
    String PIC_PATH = LogPath.PIC_PATH;
    String WALLPAPER_PATH = LogPath.WALLPAPER_PATH;
}
