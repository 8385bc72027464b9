/*
 * Opens the feedback screen and stores the caller's callback in a shared singleton; HelpView reads
 * it when the submission answers.
 */
package com.sdk.jumeng.feedback;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;

public class HelpCenter {
  private static HelpCenter instance;

  /**
   * Replaced on each initHelp call and read at answer time by HelpView.
   */
  public HelpCompleteCallBack helpCompleteCallBack;

  public static HelpCenter getInstance() {
    if (null == instance) {
      instance = new HelpCenter();
    }
    return instance;
  }

  public void initHelp(Context context, HelpCompleteCallBack complete) {
    // The callback must be stored first so the screen can find it once the server answers.
    helpCompleteCallBack = complete;
    context.startActivity(new Intent(context, HelpView.class));
  }
}
