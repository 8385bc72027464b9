/*
 * Result of the account-cancel request: success, or failure with the server's or network error
 * code.
 */
package com.sdk.jumeng.cancelaccount.callback;

public interface CancelAccountCompleteCallBack {
    void CancelAccountSuccess();

    void CancelAccountFail(int code);
}
