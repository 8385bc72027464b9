package com.sdk.jumeng.realnameauthentication.callback;

public interface AuthenticationCompleteCallBack {
    /**
     * @param status 1 for an adult, 0 for a minor
     */
    void AuthenticationSuccess(int status);
}
