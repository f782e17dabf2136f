/*
 * Reports progress, the file size as a long, and failures, with no result value.
 */
package com.id.app.comm.lib.http;

public interface IHttpProgressCallback {
    void onProgress(int progress);
    void onDownloadFileSize(long fileSize);
    void onError(HttpException httpException);
}
