// Stand-in for RxEasyHttp's ApiException (library not served): a failed request (network error or non-2xx status).
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** Wraps a network failure (code -1); the message is never null. */
    public ApiException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
