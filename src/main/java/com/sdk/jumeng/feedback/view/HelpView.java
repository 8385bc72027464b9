/*
 * Feedback form: the player types a message and an optional phone number, and a submit sends both
 * to the server. The screen closes on success and shows the error code otherwise, each time
 * reporting to the callback that HelpCenter stored.
 */
package com.sdk.jumeng.feedback.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.utils.MResource;

/**
 * 意见反馈界面
 */
public class HelpView extends Activity {
  Activity activity;

  private EditText help_content;
  private EditText help_phone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    activity = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(MResource.getIdByName(activity, "layout", "feedback_view"));

    findViewById(MResource.getIdByName(activity, "id", "help_back")).setOnClickListener(v -> finish());
    // Kept as fields so submit can read their current text.
    help_content = findViewById(MResource.getIdByName(activity, "id", "help_content"));
    help_phone = findViewById(MResource.getIdByName(activity, "id", "help_phone"));
    findViewById(MResource.getIdByName(activity, "id", "help_submit")).setOnClickListener(v -> submit());
  }

  private void submit() {
    // Trimmed, so text made only of spaces counts as empty.
    String content = help_content.getText().toString().trim();
    // Empty content never reaches the server and does not call the callback.
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(activity, "反馈内容不能为空!", Toast.LENGTH_LONG).show();
      return;
    }
    // The phone is sent trimmed and may be an empty string.
    ApiRequest.getInstance().feedbackSubmit(content, help_phone.getText().toString().trim(), new RequestCallback<Object>() {
      @Override
      public void onResponse(String response) {
        Toast.makeText(activity, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
        if (HelpCenter.getInstance().helpCompleteCallBack != null) {
          HelpCenter.getInstance().helpCompleteCallBack.HelpSuccess();
        }
        // Closes only on success; on error the form keeps what was typed.
        finish();
      }

      @Override
      public void onError(int errorCode, String errorMessage) {
        Toast.makeText(activity, "提交失败  " + errorCode, Toast.LENGTH_SHORT).show();
        if (HelpCenter.getInstance().helpCompleteCallBack != null) {
          HelpCenter.getInstance().helpCompleteCallBack.HelpFail();
        }
      }
    });
  }
}
