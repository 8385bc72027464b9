/*
 * Wraps one analytics SDK instance behind a lazily created singleton. initThinkingDataSDK must run
 * first: it builds the SDK instance from an app key and server URL, turns on automatic event
 * collection and logs in with the stored sm id. Until then, every reporting method logs an error
 * and drops its data. Reporting methods take JSON text, parse it with JSONObjectUtils and pass the
 * object to the SDK. setUser and setSP assemble user profiles from JMConstant and push them
 * through setUserSet.
 */
package com.sdk.jumeng.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.TimeUtils;
import com.sdk.jumeng.utils.json.JSONObjectUtils;
import com.sdk.jumeng.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDKUtils {

    public static final String TAG = "ThinkingAnalyticsSDKUtils";

    /**
     * Lazily created shared wrapper; only getInstance assigns it.
     */
    private static ThinkingAnalyticsSDKUtils thinkingAnalyticsSDKUtils;

    /**
     * Null until initThinkingDataSDK succeeds; each reporting method checks it first and returns
     * early while it is null.
     */
    private ThinkingAnalyticsSDK SSInstance = null;

    public static ThinkingAnalyticsSDKUtils getInstance() {
        // Creation and return both happen under the class lock, so concurrent first calls cannot
        // build two wrappers; every call pays for the lock.
        synchronized (ThinkingAnalyticsSDKUtils.class) {
            if (thinkingAnalyticsSDKUtils == null) {
                thinkingAnalyticsSDKUtils = new ThinkingAnalyticsSDKUtils();
            }

            return thinkingAnalyticsSDKUtils;
        }

    }

    /**
     * 初始化数数 SDK，开启自动采集并登录
     */
    public void initThinkingDataSDK(Context mContext, String appKey, String serverUrl) {

        // Once set, later calls return here, so a second call with a different key or URL has no
        // effect.
        if (SSInstance != null) {
            Logger.e("ThinkingAnalyticsSDKUtils 请勿重复初始化 数数");
            return;
        }
        //初始化
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(serverUrl)) {
            SSInstance = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(mContext, appKey, serverUrl));

            // 自动采集的事件类型
            List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventType = new ArrayList<>();
            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);

            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);

            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
            autoTrackEventType.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);

            // Auto-tracking is enabled on the instance fetched again by context and app key, not
            // through SSInstance.
            ThinkingAnalyticsSDK.sharedInstance(mContext, appKey).enableAutoTrack(autoTrackEventType);
            // Runs after SSInstance is assigned, so the null check in setLogin passes and the
            // account is set right away.
            setLogin(JMConstant.getInstance().getSm_id());
        } else {
            Logger.e("ThinkingAnalyticsSDKUtils 初始化 数数 失败参数不全");
            return;
        }

    }

    /**
     * Passes the account id straight to the SDK; nothing here checks it for null or empty.
     */
    public void setLogin(String accountId) {
        if (SSInstance == null) {
            Logger.e(TAG, "暂未实例化 数数");
            return;
        }


        SSInstance.login(accountId);

    }


    public void setSuperProperties(String properties) {
        if (SSInstance == null) {
            Logger.e(TAG, "暂未实例化 数数");
            return;
        }
        // A null result means the text could not be turned into an object; the call is then logged
        // and dropped, and nothing is sent.
        JSONObject json = JSONObjectUtils.jsonToJsonObject(properties);
        if (json == null) {
            Logger.e(TAG, "setSuperProperties 转化失败  JSONObjectUtils.jsonToJsonObject(properties)");
            return;
        }
        SSInstance.setSuperProperties(json);

    }

    public void setUserSet(String properties) {
        if (SSInstance == null) {
            Logger.e(TAG, "暂未实例化 数数");
            return;
        }
        JSONObject json = JSONObjectUtils.jsonToJsonObject(properties);
        if (json == null) {
            Logger.e(TAG, "setUserSet 转化失败  JSONObjectUtils.jsonToJsonObject(properties)");
            return;
        }
        // user_set receives the parsed object; setUser and setSP both end here.
        SSInstance.user_set(json);

    }

    public void setTrack(String eventName, String properties) {
        if (SSInstance == null) {
            Logger.e(TAG, "暂未实例化 数数");
            return;
        }
        // Logs the raw property text before parsing, so it appears even when parsing later fails.
        Logger.e(TAG,  "setTrack   jsonToJsonObject  = "+properties);

        JSONObject json = JSONObjectUtils.jsonToJsonObject(properties);
        if (json == null) {
            Logger.e(TAG, "setTrack 转化失败  JSONObjectUtils.jsonToJsonObject(properties)"+properties);
            return;
        }

        // eventName goes to the SDK unchecked; only the properties text is validated.
        SSInstance.track(eventName, json);

    }


    public void setUser() {
        // Builds the user profile, serializes it to text and hands it to setUserSet, which parses
        // it back; if the SDK is not initialized the profile is discarded there.
        JSONObject userproperties = new JSONObject();

        try {
            userproperties.put("user_id", JMConstant.getInstance().getUserId());
            userproperties.put("applications_id", SDKKey.app_Source.getParams());
            userproperties.put("app_name", JMConstant.getInstance().getPackageName());
            userproperties.put("product_name", SDKKey.app_product_name.getParams());
            userproperties.put("applications_name", JMConstant.getInstance().getAppPackage());
            // These keys are always sent with empty strings, as are the campaign fields below and
            // total_duration.
            userproperties.put("active_time", "");

            userproperties.put("register_time", "");

            userproperties.put("queryID", JMConstant.getInstance().getSm_id());
            userproperties.put("phone_number", "");
            userproperties.put("register_ip", "");

            // Carries whatever getAuthenticationViewStatus returns, unchanged.
            userproperties.put("real_name", JMConstant.getInstance().getAuthenticationViewStatus());
            userproperties.put("wechat_id", "");
            userproperties.put("imei", "");

            userproperties.put("conversion_user", "");
            userproperties.put("media_account_name", "");
            userproperties.put("media_account_id", "");


//投放基本参数
            userproperties.put("delivery_channel", "");
            userproperties.put("backhaul", "");
            userproperties.put("adgroup_name", "");

            userproperties.put("adgroup_id", "");
            userproperties.put("adcreative_id", "");
            userproperties.put("ry_adplan_id", "");

            userproperties.put("adplan_name", "");
            userproperties.put("spreadname", "");


//广告参数
            userproperties.put("first_ad", JMConstant.getInstance().first_ad);
            userproperties.put("last_ad", JMConstant.getInstance().last_ad);

            userproperties.put("ad_total", JMConstant.getInstance().ad_total);
            userproperties.put("splash_total", JMConstant.getInstance().splash_total);
            userproperties.put("rewardedvideo_total", JMConstant.getInstance().rewardedvideo_total);
            userproperties.put("interstitial_total", JMConstant.getInstance().interstitial_total);
            userproperties.put("native_total", JMConstant.getInstance().native_total);
            userproperties.put("first_ecpm", JMConstant.getInstance().first_ecpm);
            userproperties.put("first_rewardVideo_ecpm", JMConstant.getInstance().first_rewardVideo_ecpm);
            userproperties.put("first_native_ecpm", JMConstant.getInstance().first_native_ecpm);
            userproperties.put("first_splash_ecpm", JMConstant.getInstance().first_splash_ecpm);
            userproperties.put("first_Interstitial_ecpm", JMConstant.getInstance().first_Interstitial_ecpm);

            userproperties.put("total_duration", "");//总时长

        } catch (JSONException e) {
            e.printStackTrace();
        }


        ThinkingAnalyticsSDKUtils.getInstance().setUserSet(userproperties.toString());
    }

    public void setSP() {
        // Unlike setUser, fills the time fields from the stored create time and uses the average
        // ecpm getters; the result still goes to setUserSet, not setSuperProperties.
        JSONObject properties = new JSONObject();
        try {

            properties.put("user_id", JMConstant.getInstance().getUserId());
            properties.put("applications_id", SDKKey.app_Source.getParams());
            properties.put("app_name", JMConstant.getInstance().getPackageName());
            properties.put("product_name", SDKKey.app_product_name.getParams());
            properties.put("applications_name", JMConstant.getInstance().getAppPackage());
            properties.put("active_time", JMConstant.getInstance().getCreateTime());


            properties.put("register_time", JMConstant.getInstance().getCreateTime());
            // active_day and active_hour both convert the create time to a stamp with
            // TimeUtils.dateToStamp and differ only in the mode argument, 1 or 2, given to
            // getUserDay.
            properties.put("active_day", TimeUtils.getUserDay(TimeUtils.dateToStamp(JMConstant.getInstance().getCreateTime()),1));
            properties.put("active_hour", TimeUtils.getUserDay(TimeUtils.dateToStamp(JMConstant.getInstance().getCreateTime()),2));



            properties.put("abtest_id", JMConstant.getInstance().abtest_id);
            properties.put("abtest_id2", JMConstant.getInstance().abtest_id2);
            properties.put("version_name", JMConstant.getInstance().getAppVersionName());
            properties.put("channel_id", JMConstant.getInstance().getChannel());
            properties.put("is_first_day", JMConstant.getInstance().isIs_first_day());

            // Device clock in milliseconds, taken when the object is built.
            properties.put("event_time", System.currentTimeMillis());





            properties.put("ad_total", JMConstant.getInstance().ad_total);
            properties.put("splash_total", JMConstant.getInstance().splash_total);
            properties.put("rewardedvideo_total", JMConstant.getInstance().rewardedvideo_total);
            properties.put("interstitial_total", JMConstant.getInstance().interstitial_total);
            properties.put("native_total", JMConstant.getInstance().native_total);
            properties.put("avg_ecpm", JMConstant.getInstance().getAvg_ecpm());
            properties.put("avg_RewardVideo_ecpm", JMConstant.getInstance().getAvg_RewardVideo_ecpm());
            properties.put("avg_Native_ecpm", JMConstant.getInstance().getAvg_Native_ecpm());
            properties.put("avg_Splash_ecpm", JMConstant.getInstance().getAvg_Splash_ecpm());
            properties.put("avg_Interstitial_ecpm", JMConstant.getInstance().getAvg_Interstitial_ecpm());





        } catch (JSONException e) {
            e.printStackTrace();
        }


        ThinkingAnalyticsSDKUtils.getInstance().setUserSet(properties.toString());
    }
}
