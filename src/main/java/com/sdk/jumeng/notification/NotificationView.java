/*
 * Gates app start behind agreement to the user agreement and privacy policy, then opens the class
 * named by the subclass's getNextActivity. onCreate sets up shared SDK state (database, channel,
 * API mode, app label and version), starts fetching the two agreement links, and reads a stored
 * consent flag. If consent was stored earlier it goes straight to the permission request;
 * otherwise initView shows the consent screen. Agree only proceeds once the checkbox image has
 * been toggled on, stores the flag and then requests permissions. The permission result, or the
 * skip when permissions are off or below API 23, leads to setOpenActivity, which starts the next
 * activity and finishes this one.
 */
package com.sdk.jumeng.notification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.url.UrlManage;
import com.sdk.jumeng.utils.MResource;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.Logger;

import java.util.List;

/**
 * Subclasses supply the API mode, an optional channel and the fully qualified class name of the
 * activity to open after consent.
 */
public abstract class NotificationView extends Activity {

    /**
     * Holds this activity so the anonymous listeners and callbacks below can use it, since inside
     * them "this" is the listener.
     */
    Activity activity = this;

    private TextView notification_content;
    private TextView notification_user_agreement;
    private TextView notification_privacy_policy;

    private ImageView notification_chooes;
    private Button notification_agree;
    private Button notification_refuse;

    /**
     * Checkbox state, false whenever this activity is created; the agree button refuses to
     * continue until it is true.
     */
    private boolean is_agree = false;

    public abstract int getMode();

    public abstract String getChannel();

    public abstract String getNextActivity();

    /**
     * Stored consent flag: 1 means the user agreed before and the consent screen is skipped; 0
     * means initView is shown.
     */
    int NotificationView_status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, and setContentView
        // only runs later in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        super.onCreate(savedInstanceState);
        //初始化数据库，主要用于保存默认数据
        JMSQLiteUtils.getInstance().JMSQLiteOpenHelper(this);

        //获取渠道
        if (!TextUtils.isEmpty(getChannel()))
            JMConstant.getInstance().setChannel(getChannel());

        //接口模式
        UrlManage.getInstance().setMode(getMode());

        // The app label, version name and package name go into the shared JMConstant; if the
        // lookup throws, only the stack trace is printed and those values stay unset.
        try {
            String app_name = getPackageManager().getApplicationInfo(getPackageName(), 0).loadLabel(getPackageManager()).toString();
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            JMConstant.getInstance().setPackageName(app_name);
            JMConstant.getInstance().setAppVersionName(versionName);
            JMConstant.getInstance().setAppPackage(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Logger.d(":================");
        Logger.d(":风控SDK-" + SDKKey.SDKVersion.getParams());
        Logger.d(":================");

        // The link URLs are filled in only when onResponse runs, so a tap on a link before then
        // uses whatever URL JMConstant already holds, and an empty one just shows a toast.
        getPrivacyAgreement();

        // The flag is read after the link request has been started, so the link request runs on
        // both paths.
        NotificationView_status = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.notificationView_status.getKey());
        if (NotificationView_status == 1) {
            getRequestPermissions();
        } else {
            initView();
        }

    }

    /**
     * 获取协议连接
     */
    private void getPrivacyAgreement() {
        ApiRequest.getInstance().getPrivacyAgreement(new RequestCallback<List<ProtocolConfigDataJM>>() {
            @Override
            public void onResponse(String body) {
                Logger.e("getPrivacyAgreement  onResponse--->" + body);
                // Parses the body as a JSON array of protocol entries; a null result leaves the
                // stored URLs unchanged.
                List<ProtocolConfigDataJM> response = GsonUtil.gson.fromJson(body, new TypeToken<List<ProtocolConfigDataJM>>() {
                }.getType());
                if (response == null) return;
                for (int i = 0; i < response.size(); i++) {
                    ProtocolConfigDataJM protocolConfigDataJM = response.get(i);
                    // Type 1 sets the privacy policy URL and type 2 the user agreement URL; other
                    // types are ignored, and a later entry of the same type overwrites an earlier
                    // one.
                    if (protocolConfigDataJM.getProtocolType() == ProtocolType.PRIVACY_AGREEMENT.getKey())
                        JMConstant.getInstance().setPrivacy_policy_url(protocolConfigDataJM.getProtocolUrl());
                    else if (protocolConfigDataJM.getProtocolType() == ProtocolType.USER_AGREEMENT.getKey())
                        JMConstant.getInstance().setUser_agreement_url(protocolConfigDataJM.getProtocolUrl());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Only the numeric error code is shown; errMsg is not used.
                Toast.makeText(activity, String.format("错误： %s", errCode), Toast.LENGTH_SHORT).show();
            }
        });
    }


    //初始化界面
    public void initView() {
        // The layout and every view id below are looked up by resource name through MResource, not
        // through R constants.
        int notification_view = MResource.getIdByName(activity, "layout", "notification_view");
        setContentView(notification_view);//视图

        // With ScrollingMovementMethod the agreement text scrolls inside its own TextView.
        notification_content = findViewById(MResource.getIdByName(this, "id", "notification_content"));
        //设置滚动条
        notification_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        notification_user_agreement = findViewById(MResource.getIdByName(this, "id", "notification_user_agreement"));
        notification_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(JMConstant.getInstance().getUser_agreement_url());
            }
        });

        notification_privacy_policy = findViewById(MResource.getIdByName(this, "id", "notification_privacy_policy"));
        notification_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(JMConstant.getInstance().getPrivacy_policy_url());
            }
        });

        notification_chooes = findViewById(MResource.getIdByName(this, "id", "notification_chooes"));
        notification_chooes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and swaps the background between the checked and
                // unchecked drawables, so the image always shows the current state.
                is_agree = !is_agree;
                if (is_agree) {
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes"))
                            .setBackground(MResource.getDrawableByName(activity, "drawable", "notification_chooes"));
                } else {
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes"))
                            .setBackground(MResource.getDrawableByName(activity, "drawable", "notification_unchooes"));
                }
            }
        });

        notification_refuse = findViewById(MResource.getIdByName(this, "id", "notification_refuse"));
        notification_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes this activity and then ends the whole process.
                finish();
                System.exit(0);
            }
        });

        notification_agree = findViewById(MResource.getIdByName(this, "id", "notification_agree"));
        notification_agree.setOnClickListener(v -> {
            if (!is_agree) {
                Toast.makeText(activity, "请认真阅读用户协议及隐私政策并同意", Toast.LENGTH_LONG).show();
                return;
            }
            // The flag is written only when it was 0, so it is stored once.
            if (NotificationView_status == 0) {
                //保存已同意状态
                JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.notificationView_status.getKey(), 1);
            }
            getRequestPermissions();

        });

    }

    private void getRequestPermissions() {
        // When permissions are switched off in JMConstant, the next activity opens at once and no
        // permissions are requested.
        if (!JMConstant.getInstance().isPermissions()) {
            setOpenActivity();
            return;
        }

        // Runtime permission requests exist from API 23. Request code 1001 identifies this request
        // in onRequestPermissionsResult. Below API 23 permissions come with the install, so the
        // next activity opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            requestPermissions(permissions, 1001);
        } else {
            setOpenActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked; the next activity opens whether or not the permissions
        // were granted.
        if (requestCode == 1001) setOpenActivity();
    }

    private void setOpenActivity() {
        try {
            // The name is loaded through this activity's class loader; if no such class exists, a
            // toast and log entry appear and this activity stays open.
            Intent jmIntent = new Intent(activity, getClassLoader().loadClass(getNextActivity()));
            activity.startActivity(jmIntent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "跳转失败" + e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.e(e);
        }
    }

    // 打开网页链接
    public void openBrowser(String url) {
        // A null or empty URL shows a toast instead of starting the browser intent.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "地址参数为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

}
