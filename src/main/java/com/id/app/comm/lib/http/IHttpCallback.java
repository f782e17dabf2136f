/*
 * Reports a request's typed result, or an HttpException on failure.
 */
package com.id.app.comm.lib.http;

public interface IHttpCallback<T> {
    void onSuccess(T t);
    void onFaild(HttpException httpException);
}
