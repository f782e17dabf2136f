/*
 * Wraps AsyncTask's three callbacks in final versions that fetch the owner from a WeakReference
 * each time and call the owner-taking abstract versions only while it is still reachable.
 * Subclasses implement the owner-taking methods and cannot override the plain ones. The owner can
 * be collected between steps, so onPreExecute may run while the later steps are skipped.
 */
package com.yolanda.health.qnblesdk.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its owner weakly and hands it to each step; once the owner is gone the
 * steps are skipped.
 */
public abstract class ContextAsyncTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {
    /**
     * Weak, so a running task does not keep its owner, such as an Activity, from being
     * garbage-collected.
     */
    private final WeakReference<Owner> ownerRef;

    public ContextAsyncTask(Owner owner) {
        ownerRef = new WeakReference<>(owner);
    }

    protected abstract void onPreExecute(Owner owner);

    protected abstract Result doInBackground(Owner owner, Params... params);

    protected abstract void onPostExecute(Owner owner, Result result);

    @Override
    protected final void onPreExecute() {
        Owner owner = ownerRef.get();
        if (owner != null) {
            onPreExecute(owner);
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        Owner owner = ownerRef.get();
        // Once the owner is gone the work is skipped and null becomes the result; a cleared
        // reference stays cleared, so onPostExecute skips as well.
        return owner == null ? null : doInBackground(owner, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        // Checked again on the main thread, since the owner may have been collected while the
        // background work ran.
        Owner owner = ownerRef.get();
        if (owner != null) {
            onPostExecute(owner, result);
        }
    }
}
