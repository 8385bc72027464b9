package com.sdk.jumeng.example;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.SDKKey;

/**
 * The example game's screen: initialises the SDK, then analytics (its app key, the stub server's
 * receiver).
 */
public class GameActivity extends Activity {

    public static final String ANALYTICS_APP_KEY = "example-app-key";

    /** What initSdk answered: "success <sm_id>" or "fail <code>". */
    public String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMSApi.getInstance().initSdk(this, new InitCallBack() {
            @Override
            public void onInitSuccess(String smId) {
                initResult = "success " + smId;
                ThinkingAnalyticsSDKUtils.getInstance().initThinkingDataSDK(GameActivity.this,
                        ANALYTICS_APP_KEY, SDKKey.server_url.getParams() + "sync");
            }

            @Override
            public void onInitFail(int code) {
                initResult = "fail " + code;
            }
        });
    }
}
