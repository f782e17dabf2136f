/*
 * Adds integer progress updates to the typed success-or-failure request callback.
 */
package com.id.app.comm.lib.http;

public interface IHttpDownloadCallback<T> extends IHttpCallback<T>{
    void onProgress(int progress);
}
