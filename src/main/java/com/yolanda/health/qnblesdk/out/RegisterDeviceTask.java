/*
 * Background task that registers a device address with a server. doInBackground takes appCode,
 * address and secret key as its first three parameters and sends them through RegisterRequest. It
 * then decrypts the reply and reads the JSON code field. Every outcome after validation is
 * reported through the callback as CheckStatus OK or ERROR_REGISTER_DEVICE. Only success appends
 * the address to the registeredMacs list supplied by the caller. onPostExecute then drops the
 * callback reference.
 */
package com.yolanda.health.qnblesdk.out;

import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.net.RegisterRequest;
import com.yolanda.health.qnblesdk.net.ContextAsyncTask;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.util.List;

import org.json.JSONObject;

class RegisterDeviceTask extends ContextAsyncTask<String, Integer, Void, QNBleApi> {
    private QNResultCallback callback;
    /**
     * Owned by the caller and modified in place; the task only ever appends to it.
     */
    private List<String> registeredMacs;

    public RegisterDeviceTask(QNBleApi context, QNResultCallback callback, List<String> registered) {
        super(context);
        this.callback = callback;
        this.registeredMacs = registered;
    }

    @Override
    protected void onPreExecute(QNBleApi context) {

    }

    @Override
    protected Void doInBackground(QNBleApi context, String... params) {
        // At least three parameters are required; fewer throw before any validation runs.
        String appCode = params[0];
        String macAddressSubject = params[1];
        String secretKey = params[2];
        // Any empty parameter aborts with only a log line; the callback is not called on these
        // paths, so the caller gets no result.
        if (TextUtils.isEmpty(appCode)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + appCode);
            return null;
        }
        if (TextUtils.isEmpty(macAddressSubject)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + macAddressSubject);
            return null;
        }
        if (TextUtils.isEmpty(secretKey)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + secretKey);
            return null;
        }

        try {
            // A failure in the request, the decryption, the JSON parsing or a missing code field
            // lands in the catch below and is reported as a registration error.
            String response = RegisterRequest.send(appCode, macAddressSubject, secretKey);
            response = EncryptUtils.decrypt(response);
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                String str = object.getString("code");

                // Codes other than "20000" are reported as a registration error.
                if (str.equalsIgnoreCase("50000")) {
                    QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器缺少参数");
                    callback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
                } else if (str.equalsIgnoreCase("20000")) {
                    // Because the list is shared with the caller, the address already shows there
                    // as registered when the OK result is delivered.
                    registeredMacs.add(macAddressSubject);
                    callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                } else {
                    QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器返回错误码:" + str);
                    callback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
                }
            } else {
                QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器数据返回数据为空");
                callback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器请求错误：" + e.getMessage());
            callback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
        }

        return null;
    }

    @Override
    protected void onPostExecute(QNBleApi context, Void ret) {
        // Clearing the reference releases the listener once the task has finished; nothing reads
        // it after doInBackground returns.
        callback = null;
    }


}
