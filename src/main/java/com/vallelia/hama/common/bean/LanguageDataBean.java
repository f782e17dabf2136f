package com.vallelia.hama.common.bean;

/**
 * The server's answer about a watch's language id (no member is read yet).
 */
public class LanguageDataBean {
}
