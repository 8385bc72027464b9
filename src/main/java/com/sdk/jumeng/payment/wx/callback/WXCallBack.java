/*
 * Callback pair that reports success, or failure with an integer error code.
 */
package com.sdk.jumeng.payment.wx.callback;

public interface WXCallBack{
    void onSuccess();
    void onFail(int errorCode);
}
