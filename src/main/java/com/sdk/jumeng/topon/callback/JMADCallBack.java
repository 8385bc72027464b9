/*
 * Declares four callbacks: success, failure, close, and a completion that carries a status code
 * and a message.
 */
package com.sdk.jumeng.topon.callback;

public interface JMADCallBack {

    void onSuccess();
    void onFailed();
    void onClose();

    void onComplete(int status, String message);
}
