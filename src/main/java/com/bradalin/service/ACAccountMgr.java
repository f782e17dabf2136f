package com.bradalin.service;

/**
 * The cloud account of this phone.
 */
public interface ACAccountMgr {
    /**
     * @return whether a user is signed in
     */
    boolean isLogin();
}
