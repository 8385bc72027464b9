/*
 * Activity that collects a name and an ID card number, checks them, and records the outcome. On
 * submit it stops at the first failed check: an empty field, an unticked consent toggle, or a
 * number IdcardUtils rejects. Otherwise it derives the age from the number and stores the verified
 * flag and the age through JMSQLiteUtils. It then reports 0 (under 18) or 1 to the callback held
 * by AuthenticationCenter, opens the anti-addiction view for a minor, and closes. The consent
 * toggle lives in is_agree and only changes the button's drawable.
 */
package com.sdk.jumeng.realnameauthentication.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.utils.IdcardUtils;
import com.sdk.jumeng.utils.MResource;
import com.sdk.jumeng.utils.log.Logger;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 实名认证界面
 */
public class AuthenticationView extends Activity {
  /**
   * Holds this activity for use inside the anonymous listeners; it is set first thing in onCreate.
   */
  Activity activity;

  private ImageView authentication_back;
  private EditText real_name;
  private EditText id_card;
  private Button authentication_submit;
  private Button authentication_agree;

  /**
   * Consent state; it starts false, so the form can't be submitted until the toggle has been
   * tapped an odd number of times.
   */
  private boolean is_agree = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    activity = this;
    // Window features have to be requested before setContentView, which is why these calls come
    // first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // 键盘遮住部分布局
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    super.onCreate(savedInstanceState);
    // Layout and view ids are looked up by name at runtime through MResource.
    setContentView(MResource.getIdByName(activity, "layout", "authentication_view"));

    JSONObject object = new JSONObject();
    try {
      object.put("actiontime", System.currentTimeMillis());
    } catch (Exception e) {
      e.printStackTrace();
    }

    initView();
  }

  public void initView() {

    authentication_back = findViewById(MResource.getIdByName(activity, "id", "authentication_back"));
    authentication_back.setVisibility(View.GONE);
    authentication_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    real_name = findViewById(MResource.getIdByName(activity, "id", "real_name"));
    id_card = findViewById(MResource.getIdByName(activity, "id", "id_card"));
    authentication_submit = findViewById(MResource.getIdByName(activity, "id", "authentication_submit"));
    authentication_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (real_name.getText().toString().equals("") || real_name.getText().toString() == null) {
          Toast.makeText(activity, "姓名不能为空!", Toast.LENGTH_LONG).show();
          return;
        }
        if (id_card.getText().toString().equals("") || id_card.getText().toString() == null) {
          Toast.makeText(activity, "身份证号码不能为空!", Toast.LENGTH_LONG).show();
          return;
        }
        if (!is_agree) {
          Toast.makeText(activity, "请勾选同意认证服务!", Toast.LENGTH_LONG).show();
          return;
        }
        // The format check runs only after the empty and consent checks pass, and it uses the
        // trimmed text, as does the age lookup below.
        if (!IdcardUtils.validateCard(id_card.getText().toString().trim())) {
          Toast.makeText(activity, "身份证号码认证错误!", Toast.LENGTH_LONG).show();
          return;
        }

        int age = IdcardUtils.getAgeByIdCard(id_card.getText().toString().trim());
        Logger.e("身份证号码年龄---》" + age);

        //authenticationViewStatus为0 代表第一次进入  为1 代表实名完成
        if (AuthenticationCenter.getInstance().authenticationViewStatus == 0) {
          // Written only on the first pass, so the flag row is added once; initAuthentication
          // later reads it as 1 and skips this form.
          JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.AuthenticationView_status.getKey(), 1);
          JMConstant.getInstance().setAuthenticationViewStatus(1);
        }
        //用户年龄存表
        JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.authenticationViewAgeKey.getKey(), age);
        // Example: age 17 makes antiStatus true, so the callback receives 0 and the anti-addiction
        // view opens; age 18 gives 1 and no extra view.
        boolean antiStatus = false;
        if (age < 18) {
          antiStatus = true;
        }
        if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null) {
          // The callback runs on the UI thread, before the anti-addiction view starts and before
          // finish.
          AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(antiStatus ? 0 : 1);
        }
        //拉取游戏内防沉迷
        if (antiStatus) {
          JMSApi.getInstance().setAntiAddictionView(activity);
        }
        // Closing returns to whatever started the form, and the stored flag keeps
        // initAuthentication from showing it again.
        finish();


      }
    });
    authentication_agree = findViewById(MResource.getIdByName(activity, "id", "authentication_agree"));
    authentication_agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap flips consent and swaps the drawable to match, so the picture always reflects
        // is_agree.
        is_agree = !is_agree;

        if (is_agree) {
          authentication_agree.setBackground(MResource.getDrawableByName(activity, "drawable", "authentication_chooes"));
        } else {
          authentication_agree.setBackground(MResource.getDrawableByName(activity, "drawable", "authentication_unchooes"));
        }
      }
    });
  }

  private void getNetTime() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          URL url = new URL("http://www.baidu.com");
          URLConnection uc = url.openConnection();
          uc.connect();
          long ld = uc.getDate();
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          Calendar cd = Calendar.getInstance();
          cd.setTimeInMillis(ld);
          String date = sdf.format(cd.getTime());
          int time = Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10));
          if (time > 18) {

            if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null) {
              AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
            }
          } else if (Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) < 18) {
            if (AuthenticationCenter.getInstance() != null) {
              AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
            }
          } else if (Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) == 18) {
            if (Integer.parseInt(date.substring(5, 7)) > Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
              if (AuthenticationCenter.getInstance() != null) {
                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
              }
            } else if (Integer.parseInt(date.substring(5, 7)) < Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
              if (AuthenticationCenter.getInstance() != null) {
                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
              }
            } else if (Integer.parseInt(date.substring(5, 7)) == Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
              if (Integer.parseInt(date.substring(8, 10)) >= Integer.parseInt(id_card.getText().toString().substring(12, 14))) {
                if (AuthenticationCenter.getInstance() != null) {
                  AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
                }
              } else {
                if (AuthenticationCenter.getInstance() != null) {
                  AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
                }
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the key-down of the back key shows the notice, and the superclass handler is never
    // called, so Activity's own back handling does not run from here.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      Toast.makeText(activity, "根据国家规定，必须实名认证后才能进入游戏。", Toast.LENGTH_LONG).show();
    }
    return false;
  }
}
