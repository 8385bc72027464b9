/*
 * Answer of initSdk: the device id on success, an error code on failure.
 */
package com.sdk.jumeng.callback;

public interface InitCallBack {
    void onInitSuccess(String smId);

    void onInitFail(int code);
}
