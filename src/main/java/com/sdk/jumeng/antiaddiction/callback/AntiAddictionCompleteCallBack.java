/*
 * How the anti-addiction check ends: allowed to play, failed, or forced offline after the minor
 * confirms the notice.
 */
package com.sdk.jumeng.antiaddiction.callback;

public interface AntiAddictionCompleteCallBack {
    void AntiAddictionForcedOffline();

    void AntiAddictionInitSuccess();

    void AntiAddictionInitFail();
}
