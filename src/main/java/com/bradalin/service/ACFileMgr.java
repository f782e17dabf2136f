/*
 * File store calls are asynchronous. A download URL comes from the file info and an expiry time.
 * The URL is then downloaded either into a local File or into a byte array, with a CRC given for
 * the downloaded content. Progress and the final result go to separate callbacks.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.ProgressCallback;
import com.bradalin.cloudservice.VoidCallback;

import java.io.File;

/**
 * The cloud file store: download URLs, downloads and uploads.
 */
public interface ACFileMgr {
    void getDownloadUrl(ACFileInfo fileInfo, long expireTime, PayloadCallback<String> callback);

    void downloadFile(File file, String downloadUrl, int crc, ProgressCallback progressCallback, VoidCallback voidCallback);

    void downloadFile(String url, int crc, ProgressCallback progressCallback, PayloadCallback<byte[]> payloadCallback);

    void uploadFile(ACFileInfo fileInfo, ProgressCallback progressCallback, VoidCallback voidCallback);

    /**
     * A download is cancelled by the same URL it was started with, and an upload by the same file
     * info.
     */
    void cancelDownload(String downloadUrl);

    void cancelUpload(ACFileInfo fileInfo);
}
