/*
 * Callbacks through which the login and registration requests report back to the screen, each with
 * a result code and an HttpException.
 */
package com.vallelia.hama.module.me.login;

import com.id.app.comm.lib.http.HttpException;
import com.vallelia.hama.base.IBaseView;

public interface ILoginOrRegiserView extends IBaseView {
    /** code 1 = logged in; 10011 = no such account; -1 = any other failure. */
    void loginResult(int code, HttpException e);

    /** code 1 = registered and logged in; 10014 = the account exists; else the server's code or -1. */
    void registerResult(int code, HttpException e);
}
