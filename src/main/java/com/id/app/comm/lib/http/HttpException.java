/*
 * A checked exception for HTTP failures, with a public errorCode that no constructor sets.
 */
package com.id.app.comm.lib.http;

public class HttpException extends Exception {
    public int errorCode;

    public HttpException() {
    }


    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
