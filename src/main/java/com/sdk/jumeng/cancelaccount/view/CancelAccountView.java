/*
 * Confirmation screen for deleting the account: cancel just closes it, and confirm sends the
 * log-off request and reports the result to the callback that CancelAccountCenter stored.
 */
package com.sdk.jumeng.cancelaccount.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.utils.MResource;

/**
 * 注销账号界面
 */
public class CancelAccountView extends Activity {
  Activity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    activity = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(MResource.getIdByName(activity, "layout", "cancel_account_view"));

    // Cancel reports nothing to the callback.
    findViewById(MResource.getIdByName(activity, "id", "cancle_account_cancle")).setOnClickListener(v -> finish());
    // Each tap sends another request; nothing blocks repeated taps while one is pending.
    findViewById(MResource.getIdByName(activity, "id", "cancle_account_confirm")).setOnClickListener(v ->
        ApiRequest.getInstance().logOff(new RequestCallback<Object>() {
          @Override
          public void onResponse(String response) {
            // On success the callback runs before the screen closes.
            if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
              CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountSuccess();
            }
            finish();
          }

          @Override
          public void onError(int errorCode, String errorMessage) {
            // On failure the screen stays open, so the player can try again.
            Toast.makeText(activity, "注销失败  " + errorCode, Toast.LENGTH_SHORT).show();
            if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
              CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountFail(errorCode);
            }
          }
        }));
  }
}
