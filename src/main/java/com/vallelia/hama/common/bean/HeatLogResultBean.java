/*
 * Holds the log-upload reply. It has getters only, so the code and message are read exactly as
 * they were filled.
 */
package com.vallelia.hama.common.bean;

/**
 * The log-upload reply: code 1 means accepted.
 */
public class HeatLogResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
