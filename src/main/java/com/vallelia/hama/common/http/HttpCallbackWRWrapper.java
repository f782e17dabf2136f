/*
 * Forwards HTTP success and failure callbacks to a wrapped IHttpCallback and keeps a raw
 * WeakReference beside it, which the class only stores and returns. When no source is set, each
 * callback logs a warning and drops the result instead of throwing.
 */
package com.vallelia.hama.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;

import java.lang.ref.WeakReference;

@SuppressWarnings("rawtypes")
public class HttpCallbackWRWrapper<T> implements IHttpCallback<T> {

    public WeakReference weakReference;
    public IHttpCallback<T> source;

    public WeakReference getWeakReference() {
        return weakReference;
    }

    public HttpCallbackWRWrapper setWeakReference(WeakReference weakReference) {
        this.weakReference = weakReference;
        return this;
    }

    public IHttpCallback<T> getSource() {
        return source;
    }

    /**
     * Setters return this so they can be chained after the one-argument constructor, which leaves
     * source null until it is set.
     */
    public HttpCallbackWRWrapper setSource(IHttpCallback<T> source) {
        this.source = source;
        return this;
    }

    public HttpCallbackWRWrapper(WeakReference weakReference) {
        this.weakReference = weakReference;
    }

    public HttpCallbackWRWrapper(WeakReference weakReference, IHttpCallback<T> source) {
        this.weakReference = weakReference;
        this.source = source;
    }

    @Override
    public void onSuccess(T result) {
        // Without a source the result is swallowed, so the caller hears of neither success nor
        // failure.
        if (source == null) {
            LogUtil.w("source is null");
            return;
        }
        source.onSuccess(result);
    }

    @Override
    public void onFaild(HttpException e) {
        if (source == null) {
            LogUtil.w("source is null");
            return;
        }
       source.onFaild(e);
    }


}
