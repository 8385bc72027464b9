/*
 * Notice shown to a minor outside the allowed play window; its only button closes it and tells the
 * stored callback that the player is forced offline.
 */
package com.sdk.jumeng.antiaddiction.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.utils.MResource;

/**
 * 防沉迷提示界面
 */
public class AntiAddictionView extends Activity {
  Activity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    activity = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(MResource.getIdByName(activity, "layout", "antiaddiction_view"));

    ((TextView) findViewById(MResource.getIdByName(activity, "id", "tvContent")))
        .setText("根据国家防沉迷规定，未成年人仅可在周五、周六、周日的20:00至21:00进行游戏，当前不在可游戏时间内。");
    // Finishes the screen first and then reports, so the game's reaction happens after the notice
    // has been dismissed.
    findViewById(MResource.getIdByName(activity, "id", "confirm")).setOnClickListener(v -> {
      finish();
      // With no callback stored, confirming only closes the notice.
      if (AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack != null) {
        AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack.AntiAddictionForcedOffline();
      }
    });
  }
}
