/*
 * Read-only holder for the AGPS file's download URL and its MD5 text, with a toString for logging.
 */
package com.vallelia.hama.common.bean;

/**
 * Where the cloud serves the AGPS file, and its MD5.
 */
public class AgpsInfoBean {
    private String url;
    private String md5;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "AgpsInfoBean{url=" + url + ", md5=" + md5 + '}';
    }
}
