package com.sdk.jumeng.example;

import android.app.Application;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * The example game's Application: hands itself to the SDK first.
 */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JuMengSDKAPP.init(this);
    }
}
