/*
 * Opens the account-cancel screen and leaves the caller's callback in a shared singleton;
 * CancelAccountView reads it when the log-off request answers.
 */
package com.sdk.jumeng.cancelaccount;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;

public class CancelAccountCenter {
  private static CancelAccountCenter instance;

  /**
   * Read when the log-off request answers, not when the screen opens, so a later initCancelAccount
   * call replaces it for a screen already open.
   */
  public CancelAccountCompleteCallBack cancelAccountCompleteCallBack;

  public static CancelAccountCenter getInstance() {
    if (null == instance) {
      instance = new CancelAccountCenter();
    }
    return instance;
  }

  public void initCancelAccount(Context context, CancelAccountCompleteCallBack complete) {
    // Starting from a non-activity context without FLAG_ACTIVITY_NEW_TASK fails on Android, so
    // callers pass an activity.
    cancelAccountCompleteCallBack = complete;
    context.startActivity(new Intent(context, CancelAccountView.class));
  }
}
