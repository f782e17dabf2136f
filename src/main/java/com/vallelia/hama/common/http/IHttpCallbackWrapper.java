/*
 * Turns a raw JSON string into a typed result for a wrapped callback. It reads the callback's
 * generic type argument through ObjectUtil to choose how Gson parses the ResultBean: with a list
 * type, with a single class, or untyped when no type is found. Success needs code 1, or resultCode
 * 1 when isResultCode was set at construction. Anything else, including a body that parses to
 * null, becomes an HttpException carrying the response text.
 */
package com.vallelia.hama.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.util.ObjectUtil;

public class IHttpCallbackWrapper<T> implements IHttpCallback<String> {

    public IHttpCallback<T> callback;
    /**
     * Chooses which status field counts: false, the default from the one-argument constructor,
     * checks code, and true checks resultCode.
     */
    public boolean isResultCode;

    public IHttpCallbackWrapper(IHttpCallback<T> callback) {
        this.callback = callback;
    }

    public IHttpCallbackWrapper(IHttpCallback<T> callback, boolean isResultCode) {
        this.callback = callback;
        this.isResultCode = isResultCode;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onSuccess(String result) {
        // The callback must be non-null, because its runtime class is read here before any of the
        // later null checks.
        Class clazz = ObjectUtil.getParameterizedType(callback.getClass(), true);
        ResultBean bean;
        if (clazz != null) {
            // For a list type, the element type is looked up separately and passed to
            // fromJsonType; other classes go straight to fromJson.
            if (ObjectUtil.isList(clazz)) {
                bean = GsonUtil.fromJsonType(result, ResultBean.class, ObjectUtil.getParameterizedTypeList(callback.getClass(), true));
            } else {
                bean = GsonUtil.fromJson(result, ResultBean.class, clazz);
            }
        } else {
            bean = GsonUtil.fromJson(result, ResultBean.class);
        }
        if (bean == null) {
            if (this.callback != null) {
                this.callback.onFaild(new HttpException(result));
            }
            return;
        }
        if (isResultCode) {
            if (bean.resultCode == 1) {
                if (this.callback != null) {
                    this.callback.onSuccess((T) bean.data);
                }
                return;
            }
        } else {
            if (bean.code == 1) {
                if (this.callback != null) {
                    this.callback.onSuccess((T) bean.data);
                }
                return;
            }
        }
        // Reached when the chosen status field is not 1, for example code 0 with isResultCode
        // false.
        if (this.callback != null) {
            this.callback.onFaild(new HttpException(result));
        }
    }

    @Override
    public void onFaild(HttpException e) {
        if (this.callback != null) {
            this.callback.onFaild(e);
        }
    }
}
