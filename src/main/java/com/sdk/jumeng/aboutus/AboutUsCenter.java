/*
 * Opens the about-us screen and keeps the caller's callback in a shared singleton, where
 * AboutUsView reads it when it is created.
 */
package com.sdk.jumeng.aboutus;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.aboutus.view.AboutUsView;

public class AboutUsCenter {
  /**
   * Lazily created and not synchronized, so it is meant to be used from the main thread.
   */
  private static AboutUsCenter instance;

  /**
   * Replaced on each initAboutUs call and never cleared here.
   */
  public AboutUsCompleteCallBack aboutUsCompleteCallBack;

  public static AboutUsCenter getInstance() {
    if (null == instance) {
      instance = new AboutUsCenter();
    }
    return instance;
  }

  public void initAboutUs(Context context, AboutUsCompleteCallBack complete) {
    // Stored before the activity starts so the screen finds it in onCreate.
    aboutUsCompleteCallBack = complete;
    context.startActivity(new Intent(context, AboutUsView.class));
  }
}
