/*
 * Result of a feedback submission: accepted by the server or not.
 */
package com.sdk.jumeng.feedback.callback;

public interface HelpCompleteCallBack {
    void HelpFail();

    void HelpSuccess();
}
