package com.sdk.jumeng.antiaddiction;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.utils.TimeUtils;

import java.util.Calendar;

public class AntiAddictionCenter {
  private static AntiAddictionCenter instance;

  public AntiAddictionCompleteCallBack antiAddictionCompleteCallBack;

  public static AntiAddictionCenter getInstance() {
    if (null == instance) {
      instance = new AntiAddictionCenter();
    }
    return instance;
  }

  /**
   * Adults pass; minors (stored age under 18) pass only inside the play window, and otherwise see
   * the notice, whose confirm forces them offline.
   */
  public void initAntiAddiction(Context context, AntiAddictionCompleteCallBack complete) {
    antiAddictionCompleteCallBack = complete;
    int age = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.authenticationViewAgeKey.getKey());
    if (age >= 18 || isPlayTime(TimeUtils.weeks(), Calendar.getInstance().get(Calendar.HOUR_OF_DAY))) {
      complete.AntiAddictionInitSuccess();
    } else {
      context.startActivity(new Intent(context, AntiAddictionView.class));
    }
  }

  /**
   * Minors may play on Friday, Saturday and Sunday (weeks() 6, 0 and 1) from 20:00 to 21:00.
   */
  public static boolean isPlayTime(int week, int hour) {
    return (week == 6 || week == 0 || week == 1) && hour == 20;
  }
}
