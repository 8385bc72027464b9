/*
 * Checks the analytics path end to end against the stub server's sync list. Calls made before the
 * game starts send nothing, and starting the game sends a login event for the device's sm id.
 * Later tracks and user-property updates arrive with the expected fields. The stub SDK sends
 * events on one thread, so their index in server.events follows call order.
 */
package com.sdk.jumeng.thinking;

import static com.sdk.jumeng.example.ExampleGameRun.await;
import static com.sdk.jumeng.example.ExampleGameRun.startGame;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.example.GameActivity;
import com.sdk.jumeng.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Analytics: events and user properties reach the server once the game has initialised it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends StubServerTestBase {

    /**
     * Blocks until at least index + 1 events have arrived (event(2) waits for three), then returns
     * that one.
     */
    private static JsonObject event(int index) {
        await(() -> server.events.size() > index);
        return server.events.get(index);
    }

    @Test
    public void eventsAndUserPropertiesReachTheServerOnlyAfterInit() {
        // Before init, these calls send nothing; the final count of four proves it.
        ThinkingAnalyticsSDKUtils.getInstance().setTrack("too_early", "{}");
        ThinkingAnalyticsSDKUtils.getInstance().setUser();

        startGame();
        String smId = JMConstant.getInstance().getSm_id();
        // The first event is the login that the game's start sends, and it carries the sm id as
        // account id.
        JsonObject login = event(0);
        assertEquals("login", login.get("#type").getAsString());
        assertEquals(smId, login.get("#account_id").getAsString());
        assertEquals(GameActivity.ANALYTICS_APP_KEY, login.get("#app_id").getAsString());

        // Super properties are merged into every later track; the track whose text is not JSON is
        // dropped, so level_up is event 1.
        ThinkingAnalyticsSDKUtils.getInstance().setSuperProperties("{\"channel\":\"example\"}");
        JMSApi.getInstance().setTrackSS("dropped", "not json");
        JMSApi.getInstance().setTrackSS("level_up", "{\"level\":2}");
        JsonObject track = event(1);
        assertEquals("level_up", track.get("#event_name").getAsString());
        assertEquals(2, track.getAsJsonObject("properties").get("level").getAsInt());
        assertEquals("example", track.getAsJsonObject("properties").get("channel").getAsString());

        ThinkingAnalyticsSDKUtils.getInstance().setUser();
        JsonObject user = event(2).getAsJsonObject("properties");
        assertEquals("user_set", event(2).get("#type").getAsString());
        assertEquals(JMConstant.getInstance().getUserId(), user.get("user_id").getAsString());
        assertEquals("example_source", user.get("applications_id").getAsString());
        assertEquals(0, user.get("ad_total").getAsLong());
        // Fields with no data yet are sent as zero or an empty string rather than left out.
        assertEquals("", user.get("adgroup_name").getAsString());

        ThinkingAnalyticsSDKUtils.getInstance().setSP();
        JsonObject sp = event(3).getAsJsonObject("properties");
        assertEquals(JMConstant.getInstance().getCreateTime(), sp.get("register_time").getAsString());
        assertEquals("0", sp.get("active_day").getAsString());
        assertEquals("example", sp.get("channel_id").getAsString());
        assertEquals(0, sp.get("avg_ecpm").getAsDouble(), 0);
        // Four events in all: both early calls and the dropped track sent nothing.
        assertEquals(4, server.events.size());
    }
}
