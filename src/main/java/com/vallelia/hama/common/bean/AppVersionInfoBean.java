/*
 * Public fields for a version's name, its content text and whether the update is forced.
 */
package com.vallelia.hama.common.bean;

/**
 * The newest app version known to the app, kept in GlobalParas.sAppVersionInfoBean.
 */
public class AppVersionInfoBean {
    public String versionName;
    public String content;
    public boolean forceUpdate;
}
