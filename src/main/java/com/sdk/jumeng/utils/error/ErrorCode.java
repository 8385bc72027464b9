package com.sdk.jumeng.utils.error;

/**
 * The SDK's own error codes, handed to callbacks in place of a server code.
 */
public enum ErrorCode {
    WX_ERR_AUTH_DENIED(10001),
    WX_ERR_USER_CANCEL(10002),
    NETWORK_ERROR(10003),
    DATA_ERROR(10004),
    ;

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
