/*
 * Tracks the host application and its activities for the SDK. init must run first: it stores the
 * application and its context in static state, registers the shared instance for activity
 * lifecycle events, and installs a Logger adapter chosen by SDKKey.app_Log. From then on, each
 * activity that is created, resumed or saves its state is pushed into JMSApi as the current
 * activity.
 */
package com.sdk.jumeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.AndroidLogAdapter;
import com.sdk.jumeng.utils.log.Logger;
import com.sdk.jumeng.utils.log.PrettyFormatStrategy;

/**
 * 获取application
 */
public class JuMengSDKAPP implements Application.ActivityLifecycleCallbacks {

    /**
     * Built eagerly in the static block, so init and getContext always work on the same instance.
     */
    private static final JuMengSDKAPP INSTANCE;

    private static Application application;

    /**
     * Stays null until init runs, and getContext returns null before then.
     */
    private Context context;

    static {
        INSTANCE = new JuMengSDKAPP();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Together with onActivityResumed and onActivitySaveInstanceState, this keeps
        // JMSApi.currentActivity on the latest such activity; pause, stop and destroy leave it
        // unchanged.
        JMSApi.getInstance().setCurrentActivity(activity);
        Logger.d("ActivityLifecycleCallbacks ----> onActivityCreated ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityStarted ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityResumed ");

        JMSApi.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityStopped ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivitySaveInstanceState ");

        JMSApi.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityDestroyed ");
    }

    public static Application getApplication() {
        return JuMengSDKAPP.application;
    }

    public static void init(Application application) {
        Logger.d(" JuMengSDKAPP  init 初始化");
        JuMengSDKAPP.application = application;
        // Keeps the application context rather than an activity, so this static reference does not
        // hold on to any activity.
        INSTANCE.context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(INSTANCE);

        Log.e("application", " JuMengSDKAPP  init 初始化" +SDKKey.app_Log.getParams() );

        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
        // value, null included, takes this branch: no method or thread lines, and priority 999.
        // The other branch shows two method lines and thread info at Log.DEBUG.
        if (!Boolean.parseBoolean(SDKKey.app_Log.getParams())) {

            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder()
                    .methodCount(0)
                    .showThreadInfo(false)
                    .build();

            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, 999));
        }
        else {
            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder()
                    .methodCount(2)
                    .showThreadInfo(true)
                    .build();
            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, Log.DEBUG));
        }
    }

    /**
     * 获取context
     */
    public static Context getContext() {
        return INSTANCE.context;
    }

}
