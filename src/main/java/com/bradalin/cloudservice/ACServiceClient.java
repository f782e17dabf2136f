/*
 * Runs one HTTP service call off the main thread and routes its outcome back. doInBackground calls
 * the static call and returns a thrown ACException as the task result, so onPostExecute can tell
 * failure from success by type. call itself blocks and is also used directly from other threads.
 * Status 200 yields an ACMsg with the raw payload attached and its fields filled in. Any other
 * status becomes an ACException built from the error body or, if that is not JSON, from the HTTP
 * status line.
 */
package com.bradalin.cloudservice;

import android.os.AsyncTask;

import com.bradalin.service.ACContext;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.utils.ACUtils;
import com.vallelia.hama.common.bean.ACObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Calls a cloud service through the router: POST http://router/service/vVersion/method with the
 * request's payload (or its fields as JSON) and its context as headers. A reply of 200 is the
 * reply message, with its JSON fields read in; any other reply carries {"errorCode", "error"}.
 * The reply goes to the listener and an error to the callback, both on the main thread.
 */
class ACServiceClient extends AsyncTask<Void, Void, Object> {
    /**
     * Milliseconds for both connecting and reading; expiry maps to ACException.TIMEOUT.
     */
    static final int TIMEOUT = 10000;

    private final String service;
    private final int version;
    private final String routerAddr;
    private final ACMsg req;
    private final BaseCallback callback;
    private final ACMsgListener listener;

    ACServiceClient(String service, int version, String routerAddr, ACMsg req, BaseCallback callback, ACMsgListener listener) {
        this.service = service;
        this.version = version;
        this.routerAddr = routerAddr;
        this.req = req;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return call(service, version, routerAddr, req);
        } catch (ACException e) {
            // Returning the exception instead of throwing it carries it to onPostExecute, which
            // runs on the main thread.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // call either returns a message or throws, so the result here is never null.
        if (result instanceof ACException) {
            callback.error((ACException) result);
        } else {
            listener.finish((ACMsg) result);
        }
    }

    static ACMsg call(String service, int version, String routerAddr, ACMsg req) throws ACException {
        try {
            URL url = new URL("http://" + routerAddr + "/" + service + "/v" + version + "/" + req.getName());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/json");
            ACContext context = req.getContext();
            // Without a context no identity headers are sent.
            if (context != null) {
                connection.setRequestProperty("X-Major-Domain", String.valueOf(context.getMajorDomain()));
                connection.setRequestProperty("X-Sub-Domain", String.valueOf(context.getSubDomain()));
                connection.setRequestProperty("X-User-Id", String.valueOf(context.getUserId()));
                connection.setRequestProperty("X-Access-Mode", String.valueOf(context.getAccessMode()));
            }
            // A raw payload takes precedence; the message's fields are sent as JSON only when no
            // payload is set.
            byte[] body = req.getPayload() != null ? req.getPayload() : ACObjectMarshaller.marshal(req);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on error statuses, so error replies are
            // read from getErrorStream, which may be null.
            InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
            // A null stream reads as an empty body.
            byte[] reply = in != null ? ACUtils.inToBytes(in) : new byte[0];
            if (status != 200) {
                ACObject error = new ACObject();
                try {
                    // An empty or non-JSON error body fails to parse, and the HTTP status code and
                    // message are used instead.
                    ACObjectMarshaller.unmarshal(error, reply);
                } catch (IOException notJson) {
                    throw new ACException(status, connection.getResponseMessage());
                }
                throw new ACException(error.getInt("errorCode"), error.getString("error"));
            }
            ACMsg resp = new ACMsg();
            // The raw reply is kept as the payload too, so callers can read either the bytes or
            // the fields.
            resp.setPayload(reply, "text/json");
            // An empty 200 body is not parsed, because empty text is not valid JSON; the message
            // then carries only the payload.
            if (reply.length > 0) {
                ACObjectMarshaller.unmarshal(resp, reply);
            }
            return resp;
        } catch (SocketTimeoutException e) {
            throw new ACException(ACException.TIMEOUT, e);
        } catch (IOException e) {
            // Any other I/O failure, including a 200 body that is not valid JSON, becomes
            // INTERNAL_ERROR.
            throw new ACException(ACException.INTERNAL_ERROR, e);
        }
    }
}
