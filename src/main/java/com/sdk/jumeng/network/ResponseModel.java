package com.sdk.jumeng.network;

/**
 * The server's envelope around every answer: code 200 is success.
 */
public class ResponseModel<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
