/*
 * Result of opening the about-us screen: fail when no app name is known, success otherwise.
 */
package com.sdk.jumeng.aboutus.callback;

public interface AboutUsCompleteCallBack {
    void AboutUsFail();

    void AboutUsSuccess();
}
