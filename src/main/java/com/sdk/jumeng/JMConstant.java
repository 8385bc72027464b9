/*
 * Holds the SDK's per-process state in one lazily created instance: the three init flags, the
 * login token and user id, the app's label, version and package, the agreement links and the
 * account JSON. Callers set the fields as init and login progress and read them back later.
 * getInitSdk reports ready only when all three flags are set. The device id is the only value
 * persisted: it is kept in shared preferences under "jm_sdk". The account JSON also drives
 * getCreateTime and the first-day check.
 */
package com.sdk.jumeng;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The SDK's state for this process: init flags, login data, the app's details and the agreement
 * links.
 */
public class JMConstant {

    /**
     * Created on first use by getInstance.
     */
    private static JMConstant instance;

    public static JMConstant getInstance() {
        // The lock on the class makes concurrent first calls share one instance.
        synchronized (JMConstant.class) {
            if (instance == null) {
                instance = new JMConstant();
            }
            return instance;
        }
    }

    /**
     * The three flags that getInitSdk combines; each is false until its setter is called with
     * true.
     */
    private boolean sm_init;
    private boolean msa_init;
    private boolean login_init;

    private String sm_id;
    private String token;
    private String userId;
    private String channel;
    private String packageName;
    private String appVersionName;
    private String appPackage;
    private String privacy_policy_url;
    private String user_agreement_url;
    private JsonObject user;
    private int authenticationViewStatus;
    /**
     * Fixed at true; isPermissions always returns it.
     */
    private final boolean permissions = true;

    /**
     * Ad and A/B-test values kept public for direct read and write; the strings start empty, not
     * null.
     */
    public String abtest_id = "";
    public String abtest_id2 = "";
    public String first_ad = "";
    public String last_ad = "";
    public long ad_total;
    public long splash_total;
    public long rewardedvideo_total;
    public long interstitial_total;
    public long native_total;
    public double first_ecpm;
    public double first_rewardVideo_ecpm;
    public double first_native_ecpm;
    public double first_splash_ecpm;
    public double first_Interstitial_ecpm;
    private double avg_ecpm;
    private double avg_RewardVideo_ecpm;
    private double avg_Native_ecpm;
    private double avg_Splash_ecpm;
    private double avg_Interstitial_ecpm;

    /**
     * True once the device SDKs are up and the device has logged in.
     */
    public boolean getInitSdk() {
        // Example: with sm_init and msa_init true but login_init still false, this returns false.
        return sm_init && msa_init && login_init;
    }

    public boolean isSm_init() {
        return sm_init;
    }

    public void setSm_init(boolean sm_init) {
        this.sm_init = sm_init;
    }

    public boolean isMsa_init() {
        return msa_init;
    }

    public void setMsa_init(boolean msa_init) {
        this.msa_init = msa_init;
    }

    public void setLogin_init(boolean login_init) {
        this.login_init = login_init;
    }

    /**
     * This device's id: made once and kept in the app's preferences, so it stays across launches.
     */
    public synchronized String getSm_id() {
        // Reads preferences only on the first call; later calls return the cached value. This
        // needs JuMengSDKAPP to hold a context already, or getContext fails.
        if (sm_id == null) {
            SharedPreferences preferences = JuMengSDKAPP.getContext().getSharedPreferences("jm_sdk", Context.MODE_PRIVATE);
            sm_id = preferences.getString("sm_id", null);
            if (sm_id == null) {
                // A new random UUID with its dashes removed: 32 hex characters.
                sm_id = UUID.randomUUID().toString().replace("-", "");
                // apply writes in the background, but the value is already cached in memory for
                // this process.
                preferences.edit().putString("sm_id", sm_id).apply();
            }
        }
        return sm_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The app's label; its package name is getAppPackage().
     */
    public String getPackageName() {
        // The display name shown on the about-us screen; a null here makes that screen report
        // failure.
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }

    /**
     * The account as the server sent it; null before getUserAccount has answered.
     */
    public JsonObject getUser() {
        return user;
    }

    public void setUser(JsonObject user) {
        this.user = user;
    }

    /**
     * The account's create time, "yyyy-MM-dd HH:mm:ss".
     */
    public String getCreateTime() {
        // Null when there is no account yet, when the key is absent, or when it holds JSON null.
        JsonElement createTime = user == null ? null : user.get("createTime");
        return createTime == null || createTime.isJsonNull() ? null : createTime.getAsString();
    }

    public int getAuthenticationViewStatus() {
        return authenticationViewStatus;
    }

    public void setAuthenticationViewStatus(int authenticationViewStatus) {
        this.authenticationViewStatus = authenticationViewStatus;
    }

    public boolean isPermissions() {
        return permissions;
    }

    /**
     * True on the day the account was created.
     */
    public boolean isIs_first_day() {
        String createTime = getCreateTime();
        // Compares the date part of createTime with today's local date formatted the same way.
        // Example: a createTime whose first ten characters equal today's "yyyy-MM-dd" gives true;
        // a missing createTime gives false.
        return createTime != null && createTime.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public double getAvg_ecpm() {
        return avg_ecpm;
    }

    public double getAvg_RewardVideo_ecpm() {
        return avg_RewardVideo_ecpm;
    }

    public double getAvg_Native_ecpm() {
        return avg_Native_ecpm;
    }

    public double getAvg_Splash_ecpm() {
        return avg_Splash_ecpm;
    }

    public double getAvg_Interstitial_ecpm() {
        return avg_Interstitial_ecpm;
    }
}
