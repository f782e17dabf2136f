// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a file to send to
// the watch (a language pack, a wallpaper picture, a watch face file or u-blox AGPS data) and its listener.
package com.vallelia.ble.file.transfer;

public class FileTransferConfig {
    public static final int TYPE_LANGUAGE = 1, TYPE_PICTURE = 2, TYPE_AGPS = 3, TYPE_WATCH_PLATE = 4;

    public final int type;
    public final String filePath;
    public final IFileTransferListener iFileTransferListener;
    public String firmwareSpecName;
    public int maxRetryTimes;

    private FileTransferConfig(int type, String filePath, IFileTransferListener listener) {
        this.type = type;
        this.filePath = filePath;
        this.iFileTransferListener = listener;
    }

    public static FileTransferConfig getDefaultTransLangFileConfig(String filePath, IFileTransferListener listener) {
        return new FileTransferConfig(TYPE_LANGUAGE, filePath, listener);
    }

    public static FileTransferConfig getDefaultTransPictureConfig(String filePath, IFileTransferListener listener) {
        return new FileTransferConfig(TYPE_PICTURE, filePath, listener);
    }

    public static FileTransferConfig getDefaultTransWatchPlateConfig(String filePath, IFileTransferListener listener) {
        return new FileTransferConfig(TYPE_WATCH_PLATE, filePath, listener);
    }

    public static FileTransferConfig getDefaultUbloxAGpsFileConfig(String filePath, IFileTransferListener listener) {
        return new FileTransferConfig(TYPE_AGPS, filePath, listener);
    }
}
