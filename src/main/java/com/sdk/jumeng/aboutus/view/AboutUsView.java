/*
 * Full-screen about-us page: shows the app name, version and icon, links to both agreements, and
 * reports success or failure to the callback that AboutUsCenter stored.
 */
package com.sdk.jumeng.aboutus.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.aboutus.AboutUsCenter;
import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.utils.MResource;

/**
 * 关于我们界面
 */
public class AboutUsView extends Activity {
  Activity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    activity = this;
    // The window feature and flags must be set before setContentView, or requesting the feature
    // throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    // Looks the layout up by name, so the SDK needs no compiled R class of the host app.
    setContentView(MResource.getIdByName(activity, "layout", "about_us_view"));

    // Read once at creation; a callback set after this screen opens is not used by it.
    AboutUsCompleteCallBack callBack = AboutUsCenter.getInstance().aboutUsCompleteCallBack;
    findViewById(MResource.getIdByName(activity, "id", "about_us_back")).setOnClickListener(v -> finish());
    ((TextView) findViewById(MResource.getIdByName(activity, "id", "about_us_name"))).setText(JMConstant.getInstance().getPackageName());
    ((TextView) findViewById(MResource.getIdByName(activity, "id", "about_us_version"))).setText("V" + JMConstant.getInstance().getAppVersionName());
    // Both agreement links call openPrivacyAgreement and differ only in the ProtocolType key they
    // pass.
    findViewById(MResource.getIdByName(activity, "id", "about_us_privacy_policy")).setOnClickListener(v ->
        JMSApi.getInstance().openPrivacyAgreement(activity, ProtocolType.PRIVACY_AGREEMENT.getKey()));
    findViewById(MResource.getIdByName(activity, "id", "about_us_user_agreement")).setOnClickListener(v ->
        JMSApi.getInstance().openPrivacyAgreement(activity, ProtocolType.USER_AGREEMENT.getKey()));
    ((ImageView) findViewById(MResource.getIdByName(activity, "id", "about_us_icon")))
        .setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
    // Without a callback the screen still shows, with no report.
    if (callBack != null) {
      // The app's details come from the launcher (NotificationView): without it there is nothing to show.
      if (JMConstant.getInstance().getPackageName() == null) {
        callBack.AboutUsFail();
      } else {
        callBack.AboutUsSuccess();
      }
    }
  }
}
