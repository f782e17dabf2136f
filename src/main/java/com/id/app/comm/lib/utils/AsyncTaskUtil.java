/*
 * Runs a callback's work off the main thread and hands its result back on the main thread. execute
 * passes its string params to the callback's doInBackground on a worker thread, and AsyncTask then
 * delivers the returned Object to the callback's onPostExecute on the main thread. The adapter
 * lets a caller override only one of the two steps.
 */
package com.id.app.comm.lib.utils;

import android.os.AsyncTask;

/**
 * An AsyncTask whose work and result handling come from a callback: doInBackground on a worker
 * thread, onPostExecute with its result on the main thread.
 */
public class AsyncTaskUtil extends AsyncTask<String, Integer, Object> {

    private final IAsyncTaskCallBack callBack;

    public AsyncTaskUtil(IAsyncTaskCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(String... params) {
        return callBack.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        callBack.onPostExecute(result);
    }

    public interface IAsyncTaskCallBack {
        Object doInBackground(String... params);

        void onPostExecute(Object result);
    }

    /** Does nothing; subclasses override what they need. */
    public static class AsyncTaskCallBackAdapter implements IAsyncTaskCallBack {
        @Override
        public Object doInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }
}
