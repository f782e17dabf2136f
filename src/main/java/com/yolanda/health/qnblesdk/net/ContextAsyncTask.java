/*
 * Adds no behaviour of its own: the constructor only passes the owner on, so the weak owner and
 * the skipped steps come from the utils class.
 */
package com.yolanda.health.qnblesdk.net;

/**
 * The network tasks' name for the owner-holding AsyncTask of the utils package.
 */
public abstract class ContextAsyncTask<Params, Progress, Result, Owner>
        extends com.yolanda.health.qnblesdk.utils.ContextAsyncTask<Params, Progress, Result, Owner> {

    public ContextAsyncTask(Owner owner) {
        super(owner);
    }
}
