/*
 * Wraps every server reply. The payload type T is fixed by the caller. toString leaves out
 * message.
 */
package com.vallelia.hama.common.bean;

/**
 * The server's reply envelope; code (or resultCode) 1 means success.
 */
public class ResultBean<T> {
    public int code;
    public int resultCode;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", resultCode=" + resultCode + ", data=" + data + '}';
    }
}
