/*
 * Adapts a raw string response into a typed callback by parsing the JSON into HeatLogResultBean.
 * Only code 1 gives success, with the bean's message cast to T. A parse result of null, or any
 * other code, reports failure with the raw response text as the exception. Transport failures pass
 * straight through to the wrapped callback.
 */
package com.vallelia.hama.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.common.bean.HeatLogResultBean;
import com.vallelia.hama.util.ObjectUtil;

public class IHttpCallbackForHeatLog<T> implements IHttpCallback<String> {

    public IHttpCallback<T> callback;

    public IHttpCallbackForHeatLog(IHttpCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        ObjectUtil.getParameterizedType(callback.getClass(), true);
        HeatLogResultBean bean = GsonUtil.fromJson(result, HeatLogResultBean.class);
        if (bean == null) {
            if (this.callback != null) {
                this.callback.onFaild(new HttpException(result));
            }
            return;
        }
        int code = bean.getCode();
        // Codes 502 and 30004 take the same path as default: each code other than 1 wraps the
        // whole response string in an HttpException.
        switch (code) {
            case 1:
                // The cast is unchecked under erasure, so a message that does not fit T fails in
                // the receiving callback, not here.
                this.callback.onSuccess((T)bean.getMessage());
                break;
            case 502:
                this.callback.onFaild(new HttpException(result));
                break;
            case 30004:
                this.callback.onFaild(new HttpException(result));
                break;
            default:
                this.callback.onFaild(new HttpException(result));
                break;
        }
    }

    @Override
    public void onFaild(HttpException e) {
        if (this.callback != null) {
            this.callback.onFaild(e);
        }
    }
}
