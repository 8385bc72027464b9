/*
 * Decides whether the player must fill in the real-name form. It reads the saved verification flag
 * and age from the local database, then either reports the result straight to the registered
 * callback or opens AuthenticationView, which later reports through the same callback field. The
 * class is a lazily created singleton, and JMSQLiteUtils must already have its database helper set
 * up before initAuthentication runs.
 */
package com.sdk.jumeng.realnameauthentication;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;

public class AuthenticationCenter {
  private static AuthenticationCenter instance;

  public int authenticationViewStatus = 0; //0未实名认证状态   1实名认证完成状态
  /**
   * Set by initAuthentication and read by AuthenticationView after a successful submit; it
   * receives 0 for a minor and 1 for an adult.
   */
  public AuthenticationCompleteCallBack authenticationCompleteCallBack;

  public static AuthenticationCenter getInstance() {
    if (null == instance) {
      instance = new AuthenticationCenter();
    }
    return instance;
  }


  public void initAuthentication(Context context, AuthenticationCompleteCallBack complete) {
    authenticationViewStatus = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.AuthenticationView_status.getKey());
    JMConstant.getInstance().setAuthenticationViewStatus(authenticationViewStatus);
    authenticationCompleteCallBack = complete;

    if (authenticationViewStatus == 1) {
      //直接拉起防沉迷
      boolean antiStatus = false;
      // A missing age row reads as 0, so a verified user with no stored age counts as under 18
      // here.
      int age = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.authenticationViewAgeKey.getKey());
      if (age < 18) {
        antiStatus = true;
      }
      if (antiStatus) {
        JMSApi.getInstance().setAntiAddictionView(context);
      }
      // This branch reports at once without showing any form, so the callback can fire before
      // initAuthentication returns.
      if (getInstance().authenticationCompleteCallBack != null) {
        getInstance().authenticationCompleteCallBack.AuthenticationSuccess(antiStatus ? 0 : 1);
      }
    } else {
      showView(context);
    }
  }

  //显示具体实名认证界面
  public void showView(Context context) {
    Intent intent = new Intent(context, AuthenticationView.class);
    context.startActivity(intent);
  }


}
