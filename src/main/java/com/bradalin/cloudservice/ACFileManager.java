/*
 * Transfers files for a blob store service: getDownloadUrl and uploadFile send named ACMsg
 * requests through the inherited sendReq, and each reply drives the next step. Downloads run on
 * one lazily created AsyncHttpClient and are tagged with their URL so cancelDownload can stop
 * them, while isCrcSuccess keeps a CRC mismatch from also reporting success. Uploads first
 * register the file info; the reply's storeType then sends the bytes either through Qiniu's
 * UploadManager, which polls uploadCancelledMap, or as an HTTP PUT on the shared client tagged
 * with "bucket/name". Progress values are percentages rounded to two decimals by getProgress.
 */
package com.bradalin.cloudservice;

import android.os.Handler;

import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.InputStreamEntity;

import org.json.JSONObject;

public class ACFileManager extends ACBaseManager implements ACFileMgr {

    /**
     * Keyed by "bucket/name"; true means a cancel was requested for a Qiniu upload, and the
     * upload's cancellation signal reads it.
     */
    Map<String, Boolean> uploadCancelledMap = new HashMap<>();

    /**
     * Keyed by download URL: set to true when a download starts and to false after a CRC mismatch,
     * so the success handler stays silent. Concurrent downloads of the same URL share one entry.
     */
    Map<String, Boolean> isCrcSuccess = new HashMap<>();

    /**
     * Created on first use by either download method or by uploadFileToAws and then reused, so
     * headers and cancel-by-tag apply across all its requests.
     */
    AsyncHttpClient client;

    /**
     * Bound to the looper of the thread that constructs the manager; Qiniu callbacks are posted to
     * it so callers receive them on that thread.
     */
    Handler handler = new Handler();

    UploadManager uploadManager;

    ACFileManager() {
        super("zc-blobstore", 1, false);
    }

    /**
     * Requests a download URL for the file that expires after the given time.
     */
    @Override
    public void getDownloadUrl(ACFileInfo fileInfo, long expireTime, final PayloadCallback<String> callback) {


        ACMsg msg = ACMsg.getACMsg("");
        msg.setName("getDownloadUrl");
        msg.put("bucket",fileInfo.getBucket());
        msg.put("name",fileInfo.getFilename());
        msg.put("expireTime",expireTime);

        // The callback is passed to sendReq as well, so request errors reach it there; the
        // listener only reads the reply.
        sendReq(msg,callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                String downloadUrl = msg.getString("downloadUrl");
                callback.success(downloadUrl);
            }
        });



    }

    /**
     * Downloads the given URL into a file; a crc greater than 0 is checked against the response.
     *
     * @param file
     * @param downloadUrl
     * @param crc
     * @param progressCallback
     * @param voidCallback
     */
	@Override
    public void downloadFile(File file, final String downloadUrl, final int crc, final ProgressCallback progressCallback, final VoidCallback voidCallback) {
        if(client==null) {
             client = new AsyncHttpClient();
        }
        // Resets the flag for this URL before each new request, clearing a false left by an
        // earlier failed check.
        isCrcSuccess.put(downloadUrl, true);
        client.get(AC.context, downloadUrl, new RangeFileAsyncHttpResponseHandler(file) {

            @Override
            public Object getTag() {
                return downloadUrl;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                voidCallback.error(new ACException(statusCode, throwable));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The entry was put just before the request, so unboxing here finds a value unless
                // another download of the same URL changed it.
                if (isCrcSuccess.get(downloadUrl)) {
                    voidCallback.success();
                }
            }

            public void onCrcMessage(int crcDigits) {
                // A crc of zero or less disables the check; for example crc 0 never reports a
                // failure whatever crcDigits is.
                if (crc > 0 && crc != crcDigits) {
                    voidCallback.error(new ACException(ACException.CHECK_CRC_FAILURE, "check crc failed"));
                    isCrcSuccess.put(downloadUrl, false);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Scales bytes to a percentage, e.g. 512 of 2048 bytes gives 25.0.
                if (progressCallback != null) progressCallback.progress(getProgress(bytesWritten * 100.0f / totalSize));
            }
        });
    }

    /**
     * Downloads the given URL into a byte[]; a crc greater than 0 is checked against the response.
     *
     * @param url
     * @param crc
     * @param progressCallback
     * @param payloadCallback
     */
    @Override
    public void downloadFile(final String url, final int crc, final ProgressCallback progressCallback, final PayloadCallback<byte[]> payloadCallback) {
        if(client==null) {
            client = new AsyncHttpClient();
        }
        // Same per-URL flag handling as the file download, with the response held in memory as a
        // byte array.
        isCrcSuccess.put(url, true);
        client.get(AC.context, url, new AsyncHttpResponseHandler() {

            @Override
            public Object getTag() {
                return url;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (isCrcSuccess.get(url)) {
                    payloadCallback.success(responseBody);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (progressCallback != null) progressCallback.progress(getProgress(bytesWritten * 100.0f / totalSize));
            }

            public void onCrcMessage(int crcDigits) {
                if (crc > 0 && crc != crcDigits) {
                    // Reports the error first and then clears the flag so onSuccess will not also
                    // deliver the payload.
                    payloadCallback.error(new ACException(ACException.CHECK_CRC_FAILURE, "check crc failed"));
                    isCrcSuccess.put(url, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                payloadCallback.error(new ACException(statusCode, error));
            }
        });
    }

    /**
     * Formats with a US locale so the decimal separator is always a dot that Double.valueOf can
     * parse; for example 66.6666 becomes "66.67" and then 66.67.
     */
    public static Double getProgress(double p) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("0.00");
        String temp = format.format(p);
        return Double.valueOf(temp);
    }

    /**
     * Registers the file info with the service and uploads the data or file to the returned store.
     * If file.isPublic()==true, accessType is "public", otherwise "private".
     * @param fileInfo
     * @param progressCallback
     * @param voidCallback
     */
    @Override
    public void uploadFile(final ACFileInfo fileInfo, final ProgressCallback progressCallback, final VoidCallback voidCallback) {
        // Login is checked before the input so an unauthenticated call fails without touching the
        // file.
        if (!AC.accountMgr().isLogin()) {
            voidCallback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        if (fileInfo.getData() == null && fileInfo.getFile() == null) {
            voidCallback.error(new ACException(ACException.INVALID_PARAMETERS, "no input data"));
            return;
        }
        // If either source is present but empty the upload is rejected, even when the other source
        // has content.
        if ((fileInfo.getData() != null && fileInfo.getData().length == 0) || (fileInfo.getFile() != null && fileInfo.getFile().length() == 0)) {
            voidCallback.error(new ACException(ACException.INVALID_PARAMETERS, "file or data size is zero"));
            return;
        }
        final String uploadKey = getUploadKey(fileInfo.getBucket(), fileInfo.getFilename());
        // A key that was cancelled before is reset to false so the new upload of the same file is
        // not stopped at once; unknown keys stay absent.
        if (uploadCancelledMap.containsKey(uploadKey)) {
            uploadCancelledMap.put(uploadKey, false);
        }
        ACMsg msg = ACMsg.getACMsg("");
        msg.setName("uploadFileInfo");
        msg.put("version", 2);
        msg.put("bucket", fileInfo.getBucket());
        msg.put("name", fileInfo.getFilename());
        msg.put("acl", fileInfo.getACL().toObject());
        if (fileInfo.isPublic()) {
            msg.put("accessType", "public");
        } else {
            msg.put("accessType", "private");
        }
        // The reply supplies storeType, uptoken, bucket and name; the Qiniu key is rebuilt from
        // the reply's bucket and name. For any other storeType no transfer starts and voidCallback
        // is not called.
        sendReq(msg,voidCallback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                String storeType = msg.getString("storeType");
                String uptoken = msg.getString("uptoken");
                String key = getUploadKey(msg.getString("bucket"), msg.getString("name"));
                if (storeType.equals("qiniu")) {
                    uploadFileToQiniu(uptoken, key, fileInfo, progressCallback, voidCallback);
                } else if (storeType.equals("aws")) {
                    // For the aws store the uptoken value is used as the upload URL.
                    uploadFileToAws(uptoken, fileInfo, progressCallback, voidCallback);
                }
            }
        });
    }



    void uploadFileToQiniu(final String uploadToken, final String key, final ACFileInfo fileInfo, final ProgressCallback progressCallback, final VoidCallback voidCallback) {
        // Created once and reused; its existence also makes cancelUpload use the flag map instead
        // of HTTP tag cancellation.
        uploadManager = uploadManager == null ? new UploadManager() : uploadManager;
        UploadOptions uploadOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, final double percent) {
                if (progressCallback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Qiniu reports a fraction, so 0.4567 becomes 45.67 here.
                            progressCallback.progress(getProgress(percent * 100));
                        }
                    });
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // The containsKey check keeps a missing entry from being unboxed as null.
                return uploadCancelledMap.containsKey(key) && uploadCancelledMap.get(key);
            }
        });
        UpCompletionHandler h = new UpCompletionHandler() {
            @Override
            public void complete(String key, final ResponseInfo info, JSONObject response) {
                // Both outcomes are posted to the handler so callbacks run on its thread rather
                // than Qiniu's.
                if (info.isOK()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            voidCallback.success();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            voidCallback.error(new ACException(ACException.INTERNAL_ERROR, info.error));
                        }
                    });

                }
            }
        };
        // Data takes precedence when both data and file are set, matching the validation order in
        // uploadFile.
        if (fileInfo.getData() != null) {
            uploadManager.put(fileInfo.getData(), key, uploadToken, h, uploadOptions);
        } else if (fileInfo.getFile() != null) {
            uploadManager.put(fileInfo.getFile(), key, uploadToken, h, uploadOptions);
        }
    }

    /**
     * Uploads the data or file with an HTTP PUT to the given URL; public files get the x-amz-acl header.
     *
     * @param uploadUrl
     * @param fileInfo
     * @param progressCallback
     * @param voidCallback
     */
    void uploadFileToAws(String uploadUrl, final ACFileInfo fileInfo, final ProgressCallback progressCallback, final VoidCallback voidCallback) {
        if(client==null) {
            client = new AsyncHttpClient();
        }
        HttpEntity params = null;
        // As in the Qiniu path, in-memory data is preferred over the file.
        if (fileInfo.getData() != null) {
            params = new ByteArrayEntity(fileInfo.getData());
        } else if (fileInfo.getFile() != null) {
            try {
                // The stream is opened here with the file's length as the content length, so a
                // missing file fails before any request is sent.
                params = new InputStreamEntity(new FileInputStream(fileInfo.getFile()), fileInfo.getFile().length());
            } catch (FileNotFoundException e) {
                voidCallback.error(new ACException(ACException.INTERNAL_ERROR, e));
                return;
            }
        }

        if (fileInfo.isPublic()) {
            // Headers added to the shared client go out with every later request on it until
            // removed.
            client.addHeader("x-amz-acl", "public-read");
        } else {
            // the client is shared, so drop a header left over from an earlier public upload
            client.removeHeader("x-amz-acl");
        }
        // The content type is left null, and the tag is the same "bucket/name" key that
        // cancelUpload cancels by.
        client.put(AC.context, uploadUrl, params, null, new AsyncHttpResponseHandler() {
            @Override
            public Object getTag() {
                return getUploadKey(fileInfo.getBucket(), fileInfo.getFilename());
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {                                                  //monitor progress
                // Same bytes-to-percentage scaling as the downloads.
                if (progressCallback != null) progressCallback.progress(getProgress(bytesWritten * 100.0f / totalSize));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                voidCallback.success();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                voidCallback.error(new ACException(statusCode, error));
            }
        });
    }

    /**
     * Cancels the downloads tagged with the given URL.
     */
    @Override
    public void cancelDownload(String downloadUrl) {
        if (client != null) {
            // The true argument lets requests already running be interrupted, not only queued
            // ones.
            client.cancelRequestsByTAG(downloadUrl, true);
        }
    }

    /**
     * Marks a Qiniu upload as cancelled, or cancels the HTTP upload tagged with the file's key.
     */
    @Override
    public void cancelUpload(ACFileInfo fileInfo) {
        // The branch depends only on whether a Qiniu manager has ever been created, not on which
        // store this file went to.
        if (uploadManager != null) {
            uploadCancelledMap.put(getUploadKey(fileInfo.getBucket(), fileInfo.getFilename()), true);
        } else if (client != null) {
            client.cancelRequestsByTAG(getUploadKey(fileInfo.getBucket(), fileInfo.getFilename()), true);
        }
    }

    /**
     * Joins bucket and name, e.g. "photos" and "a.jpg" give "photos/a.jpg"; the same key tags HTTP
     * uploads and indexes uploadCancelledMap.
     */
    private String getUploadKey(String bucket, String name) {
        return bucket + "/" + name;
    }
}
