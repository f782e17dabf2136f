/*
 * Downloads a language pack for the last connected watch, unpacks it and sends the extracted file
 * to the watch over BLE. It also asks the server for the device's language list, reads the current
 * language id and overwrites it. downloadFileAndSet either reuses an archive already on disk or
 * downloads it. upZipFile then runs in a background task, and its result path goes to
 * addLanguageToWatch, which starts the BLE transfer. The busy flag isHandler, the progress base,
 * currentLanguage and fzbinFilePath are shared across these callbacks. attachView must run first,
 * because it sets the per-device folder the other steps use.
 */
package com.vallelia.hama.module.device;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.file.transfer.FileTransferConfig;
import com.vallelia.ble.file.transfer.IFileTransferListener;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.LanguageBean;
import com.vallelia.hama.common.bean.LanguageDataBean;
import com.vallelia.hama.common.bean.LanguageType;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LanguageServerPresenter extends BasePresenter<ILanguageView> {

    /**
     * Per-device folder LANGUAGE_PATH/<deviceId>, set in attachView; with no basic info the folder
     * name is -1. Both the downloaded archive and the extracted files go here.
     */
    private File dir;
    private Handler handler = new Handler();
    /**
     * Language whose archive is being downloaded; it names the archive that deleteCurrentZipFile
     * removes. Only the download path sets it, and cancel() clears it.
     */
    private LanguageBean currentLanguage;
    /**
     * Path returned by upZipFile; the transfer listener deletes it once the transfer succeeds or
     * fails.
     */
    private String fzbinFilePath = null;
    /**
     * Set by cancel() and reset when a new download starts; only the download progress callback
     * reads it.
     */
    private boolean cancel = false;
    /**
     * Busy flag; while it is true, downloadFileAndSet returns at once.
     */
    private boolean isHandler = false;
    private int language;

    public enum State {
        NONE, DOWNING, SET
    }

    @Override
    public void attachView(ILanguageView view) {
        super.attachView(view);
        // Folders are keyed by device id, so packs for different watches do not overwrite each
        // other.
        dir = new File(LogPath.LANGUAGE_PATH + File.separator + getDeviceId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns -1 when there is no basic info; getLanguage treats -1 as "no device" and does
     * nothing.
     */
    private int getDeviceId() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        LocalDataManager.getLastConnectedDeviceInfo();
        if (basicInfo == null) {
            return -1;
        }
        return basicInfo.deivceId;
    }


    public boolean isHandler() {
        return isHandler;
    }

    /**
     * Marks the download as abandoned so that later progress callbacks return early, removes the
     * partial archive and frees the busy flag for the next request.
     */
    public void cancel() {
        cancel = true;
        isHandler = false;
        if (currentLanguage != null) {
            currentLanguage.setDownloadOrSync(false);
            deleteCurrentZipFile();
            currentLanguage = null;
        }
    }

    /**
     * Rebuilds the archive name the same way downloadFileAndSet does, as language plus the URL
     * suffix, so the right file is deleted.
     */
    private void deleteCurrentZipFile() {
        if (currentLanguage == null) {
            return;
        }
        String fileSuffix = getFileSuffix(currentLanguage.getResource().getUrl());
        File file = new File(dir, currentLanguage.language + fileSuffix);
        if (file.exists()) {
            file.delete();
        }
    }

    private void deleteCurrentFzbinFile() {
        File file = new File(fzbinFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns silently when no device is stored or its address is empty; otherwise it sends the
     * MAC and the current user id to the server.
     */
    public void getCurrentLanguageId() {
        LanguageType languageType = new LanguageType();
        BLEDevice device =  LocalDataManager.getLastConnectedDeviceInfo();
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.mDeviceAddress)){
            return;
        }else{
            languageType.setMac(device.mDeviceAddress);
            languageType.setUserId(ProSpDataManager.getCurrentUserBean().id);
        }
        getLanguageIdFromServer(languageType);

    }

    @Deprecated
    private void getLanguageIdFromServer(LanguageType languageType) {
        HttpClient.getInstance().getLanguageId(languageType, new IHttpCallback<LanguageDataBean>() {
            @Override
            public void onSuccess(LanguageDataBean bean) {
                if (!isAttachView()) {
                    return;
                }
                if (bean != null) {
                    getView().getCurrentLanguageIdSuccess(bean);
                } else {
                    getView().getCurrentLanguageIdFailed(-2);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    getView().getCurrentLanguageIdFailed(e.errorCode);
                }
            }
        });
    }

    /**
     * The map keys are the request field names sent to the server; without a device address
     * nothing is sent.
     */
    public void coverageLanguageId(int languageId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("firmwareLanguageId", languageId);
        BLEDevice device =  LocalDataManager.getLastConnectedDeviceInfo();
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.mDeviceAddress)){
            return;
        }else{
            hashMap.put("mac", device.mDeviceAddress);
            hashMap.put("useId", ProSpDataManager.getCurrentUserBean().id);
        }
        coverageServerLanguageId(hashMap);
    }

    private void coverageServerLanguageId(Map<String, Object> hashMap) {
        HttpClient.getInstance().coverageLanguageId(hashMap, new IHttpCallback<LanguageDataBean>() {
            @Override
            public void onSuccess(LanguageDataBean bean) {
                if (!isAttachView()) {
                    return;
                }
                // A null body is reported as failure code -3, so the view always gets exactly one
                // success or failure call.
                if (bean != null) {
                    getView().coverageLanguageIdSuccess(bean);
                } else {
                    getView().coverageLanguageIdFailed(-3);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    getView().coverageLanguageIdFailed(e.errorCode);
                }
            }
        });
    }


    /**
     * Sends no request when no device id is known.
     */
    public void getLanguage() {
        if (getDeviceId() == -1) {
            return;
        }
        getLanguageListFromServer(getDeviceId());
    }

    private void getLanguageListFromServer(int deviceId) {
        HttpClient.getInstance().getLanguageListById(deviceId, new IHttpCallback<List<LanguageBean>>() {
            @Override
            public void onSuccess(List<LanguageBean> list) {
                if (!isAttachView()) {
                    return;
                }
                // An empty list is reported as failure -1 instead of as success with no items.
                if (list.size() > 0) {
                    getView().getLanguageListSuccess(list);
                } else {
                    getView().getLanguageListFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    getView().getLanguageListFailed(e.errorCode);
                }
            }
        });

    }

    /**
     * Sets the busy flag and starts a BLE file transfer of the extracted file; the listener
     * reports progress and then clears the flag and deletes the file.
     */
    public void addLanguageToWatch(String filePath) {
        isHandler = true;
        if (isAttachView()) {
            getView().onLanguageSyncStart();
        }

        FileTransferConfig defaultTransLangFileConfig = FileTransferConfig.getDefaultTransLangFileConfig(filePath, new IFileTransferListener() {
            @Override
            public void onStart() {
                if (isAttachView()) {
                    getView().onLanguageSyncStart();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (isAttachView()) {
                    // The transfer fills the share of the bar that the download left. With the
                    // base progress at 10 after a full download, transfer progress 50 gives 10 +
                    // 50 × 0.9 = 55, and 100 gives 100. On the cached path the base keeps the
                    // value from the last download in this presenter.
                    int p = (int) (LanguageServerPresenter.this.progress + progress * (1.0f -  LanguageServerPresenter.this.progress * 0.01f));
                    getView().onDownOrSyncProgress(p, -20);
                }
            }

            @Override
            public void onSuccess() {
                isHandler = false;
                deleteCurrentFzbinFile();
                if (isAttachView()) {
                    getView().onLanguageSyncSuccess();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                DebugLog.d("onFailed = " + errMsg);
                isHandler = false;
                deleteCurrentFzbinFile();
                if (isAttachView()) {
                    getView().onLanguageSyncFailed();
                }
            }
        });

        String language;
        try {

            // The text after the last underscore becomes firmwareSpecName, together with anything
            // that follows it. For "/x/lang_fr.fzbin" that is "fr.fzbin"; a path with no
            // underscore is used whole.
            String[] split = filePath.split("_");
            language = split[split.length - 1];

        } catch (Exception e) {
            // An exception while splitting, as from a null path, falls back to "en", and the
            // transfer still starts.
            defaultTransLangFileConfig.firmwareSpecName = "en";
            BLEManager.startTranCommonFile(defaultTransLangFileConfig);
            return;
        }
        defaultTransLangFileConfig.firmwareSpecName = language;
        BLEManager.startTranCommonFile(defaultTransLangFileConfig);
    }

    /**
     * Entry point for installing a language: it reuses a matching local archive or downloads one,
     * then unzips it and transfers it to the watch.
     */
    public void downloadFileAndSet(LanguageBean languageBean) {

        // Only one download or sync may run at a time. isHandler is cleared on transfer success or
        // failure, download error, unzip failure, or cancel().
        if (isHandler) {
            return;
        }
        if (languageBean == null) {
            if (isAttachView()) {
                getView().onDownFailed();
            }
            return;
        }
        String url = languageBean.getResource().getUrl();
        String fileSuffix = getFileSuffix(url);
        File file = new File(dir, languageBean.language + fileSuffix);

        // The cached archive counts as complete only when its byte length equals the file size the
        // server reports; any other length leads to a fresh download over the same path.
        if (file.exists() && file.length() == languageBean.getResource().getFileSize()) {
            // With no attached view the cached archive is not unpacked and the busy flag stays
            // unchanged.
            if (isAttachView()) {
                getView().onDownSuccess();
                new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
                    @Override
                    public Object doInBackground(String... params) {
                        return upZipFile(file, dir.getAbsolutePath());
                    }
                    @Override
                    public void onPostExecute(Object o) {
                        // A detached view is treated like a failed unzip: the busy flag is cleared
                        // and no transfer starts.
                        if (!isAttachView() || o == null) {
                            isHandler = false;
                            if (isAttachView()) {
                                getView().onUpZipFailed();
                            }
                            return;
                        } else {
                            fzbinFilePath = o.toString();
                            addLanguageToWatch(fzbinFilePath);
                        }
                    }
                }).execute("");
                // This is set right after the task is queued, so the flag is already true while
                // the unzip runs.
                isHandler = true;
                getView().onLanguageSyncStart();
                return;
            }
            return;
        }
        // currentLanguage, the cancel flag, the busy flag and the progress base are all reset
        // before the request, so callbacks from this download see fresh state.
        currentLanguage = languageBean;
        cancel = false;
        currentLanguage.setDownloadOrSync(true);
        isHandler = true;
        progress = 0;
        if (isAttachView()) {
            getView().onDownloadStart(languageBean);
        }
        download(url, file);
    }

    int progress;
    int tempP;

    /**
     * Streams the archive to file; at 100 percent it runs the same unzip-and-transfer step as the
     * cached path.
     */
    private void download(String url, File file) {
        HttpClient.getInstance().downFile(url, file.getAbsolutePath(), new IHttpProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // After cancel() the rest of the download is ignored: no unzip, no transfer.
                if (!isAttachView() || cancel) {
                    return;
                }

                LanguageServerPresenter.this.progress = progress/10;           //下载进度为总进度的 10% 刷新加载
                getView().onDownOrSyncProgress(LanguageServerPresenter.this.progress,-10);

                // Only the callback that reports exactly 100 starts the unzip, so the archive is
                // unpacked once per download.
                if (progress == 100) {
                    getView().onDownSuccess();
                    new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
                        @Override
                        public Object doInBackground(String... params) {
                            return upZipFile(file, dir.getAbsolutePath());
                        }
                        @Override
                        public void onPostExecute(Object o) {
                            if (!isAttachView() || o == null) {
                                isHandler = false;
                                if (isAttachView()) {
                                    getView().onUpZipFailed();
                                }
                                return;
                            } else {
                                fzbinFilePath = o.toString();
                                addLanguageToWatch(fzbinFilePath);
                            }
                        }
                    }).execute("");
                    isHandler = true;
                    if (isAttachView()){
                        getView().onLanguageSyncStart();
                    }

                }
            }

            @Override
            public void onDownloadFileSize(long fileSize) {
                DebugLog.d("onDownloadFileSize = " + fileSize);
            }

            // Clears the busy flag and removes the partial archive, so a later downloadFileAndSet
            // starts from scratch instead of finding a file with the wrong size.
            @Override
            public void onError(HttpException e) {
                e.printStackTrace();
                isHandler = false;
                deleteCurrentZipFile();
                // cancel() may already have cleared the current language
                if (currentLanguage != null) {
                    currentLanguage.setDownloadOrSync(false);
                }
                if (isAttachView()) {
                    getView().onDownFailed();
                }
            }

        });
    }

    /**
     * Extracts each file entry under desDir, skipping entries outside it and files that already
     * exist, and returns the absolute path of the last file entry processed. On any exception it
     * removes the archive and returns null, which the callers report as an unzip failure.
     */
    public String upZipFile(File file, String desDir) {
        try {
            File fileDes = new File(desDir);
            if (!fileDes.exists()) {
                fileDes.mkdir();
            }
            // 打开压缩包
            ZipFile zipFile = new ZipFile(file);
            // 枚举出所有的实体
            Enumeration<?> enumeration = zipFile.entries();
            // 依次处理每一个实体
            byte[] buffer = new byte[1024];
            File unFile = null;
            while (enumeration.hasMoreElements()) {
                // 得到当前实体
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    // 文件路径
                    String dirPath = desDir + zipEntry.getName();
                    dirPath = new String(dirPath.getBytes("8859_1"), "GB2312");
                    File dir = new File(dirPath);
                } else {
                    // Entries whose resolved path leaves the target folder, such as "../x", are
                    // skipped.
                    if (!isInsideDir(fileDes, zipEntry.getName())) {
                        continue;
                    }
                    // unFile is assigned before the existence check, so a file skipped because it
                    // already exists can still be the returned path.
                    unFile = getRealFileName(desDir, zipEntry.getName());
                    if (unFile.exists()) {
                        continue;
                    }
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(
                            getRealFileName(desDir, zipEntry.getName())));
                    //读取当前zip包内当前文件
                    InputStream is = new BufferedInputStream(zipFile
                            .getInputStream(zipEntry));
                    int readLen = 0;
                    while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
            zipFile.close();
            // Deletes the archive named after currentLanguage once extraction finishes.
            deleteCurrentZipFile();
            return unFile.getAbsolutePath();
        } catch (Exception e) {
            deleteCurrentZipFile();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first; the trailing separator
     * rejects the base folder itself and sibling folders whose names share its prefix.
     */
    private static boolean isInsideDir(File baseDir, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String entryPath = new File(baseDir, entryName).getCanonicalPath();
        return entryPath.startsWith(basePath + File.separator);
    }

    /**
     * 根据根目录和相对路径名得到实际的文件
     *
     * @param baseDir     指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // For "res/font/a.bin" this creates baseDir/res/font and returns baseDir/res/font/a.bin; a
        // name with no "/" maps straight to baseDir/name.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret = new File(ret, dirs[i]);
            }
            if (!ret.exists())
                ret.mkdirs();
            ret = new File(ret, dirs[dirs.length - 1]);
            return ret;
        }
        ret = new File(ret, absFileName);
        return ret;
    }

    private void refreshWatchNewLanguage() {

    }

    @NonNull
    private String getFileSuffix(String url) {
        String fileSuffix = ".zip";
        if (TextUtils.isEmpty(url)) {
            return fileSuffix;
        }
        if (url.contains(".")) {
            String[] split = url.split("\\.");
            fileSuffix = "." + split[split.length - 1];
        }
        return fileSuffix;
    }

}
