/*
 * Stand-in for the ThinkingData analytics SDK's ThinkingAnalyticsSDK, which no registry here
 * serves: only the members the SDK calls, written from those callers. Each login, user_set and
 * track posts one JSON event (type, name, account id, app id, properties with the super
 * properties merged) to the config's server URL, in call order, off the calling thread.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new ConcurrentHashMap<>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private final TDConfig config;
    private final JSONObject superProperties = new JSONObject();
    private String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return instances.computeIfAbsent(config.appId, id -> new ThinkingAnalyticsSDK(config));
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return instances.get(appId);
    }

    /**
     * Auto-tracking watches the host app's lifecycle, which this stand-in does not: nothing is sent.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    }

    public void login(String accountId) {
        this.accountId = accountId;
        post("login", null, new JSONObject());
    }

    public void setSuperProperties(JSONObject properties) {
        merge(properties, superProperties);
    }

    public void user_set(JSONObject properties) {
        post("user_set", null, properties);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        merge(superProperties, merged);
        merge(properties, merged);
        post("track", eventName, merged);
    }

    private static void merge(JSONObject from, JSONObject into) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void post(String type, String eventName, JSONObject properties) {
        String body;
        try {
            // The body has no #time or #distinct_id, which the ThinkingData SDK adds to every
            // event it reports.
            body = new JSONObject().put("#type", type).put("#event_name", eventName)
                    .put("#account_id", accountId).put("#app_id", config.appId)
                    .put("properties", properties).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Each event is sent on its own as soon as it is made, and a failed send is only logged
        // and then dropped, unlike the ThinkingData SDK, which keeps events in a local database
        // and uploads them in batches.
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(config.serverUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                Log.e("ThinkingAnalyticsSDK", "post failed: " + e.getMessage());
            }
        });
    }
}
