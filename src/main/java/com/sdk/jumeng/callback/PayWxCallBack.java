/*
 * Answer of a WeChat payment: the server's response text on success, an error code otherwise.
 */
package com.sdk.jumeng.callback;

public interface PayWxCallBack {
    void onSuccess(String response);

    void onFail(int code);
}
