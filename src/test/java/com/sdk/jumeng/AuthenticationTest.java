/*
 * Robolectric tests that drive the real-name form and the anti-addiction check through the example
 * game. Each test starts the game fresh and records what the callbacks answer in the shared
 * results list. The stored user config under AuthenticationView_status and
 * authenticationViewAgeKey shows what a submission wrote. Outcomes that hang on the clock are
 * compared with isPlayTime for the current weekday and hour, so the tests hold at any time they
 * run.
 */
package com.sdk.jumeng;

import static com.sdk.jumeng.example.ExampleGameRun.app;
import static com.sdk.jumeng.example.ExampleGameRun.authenticate;
import static com.sdk.jumeng.example.ExampleGameRun.click;
import static com.sdk.jumeng.example.ExampleGameRun.find;
import static com.sdk.jumeng.example.ExampleGameRun.open;
import static com.sdk.jumeng.example.ExampleGameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.example.GameActivity;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.utils.IdcardUtils;
import com.sdk.jumeng.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Real-name authentication and the anti-addiction check. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest extends StubServerTestBase {

    /**
     * Both pass validateCard: ADULT's weighted sum is 126, giving its check digit 7, and MINOR's
     * birth-date digits put its holder under 18.
     */
    private static final String ADULT = "110101199001011237";
    private static final String MINOR = "110101201501010011";

    private GameActivity game;

    @Before
    public void start() {
        game = startGame();
        // The center is a singleton, so a callback set by an earlier test would otherwise still be
        // called here.
        AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack = null;
    }

    private static boolean playTimeNow() {
        // Uses the same weekday numbering and hour the SDK uses, so the clock-dependent assertions
        // agree with whatever time the test runs at.
        return AntiAddictionCenter.isPlayTime(TimeUtils.weeks(), Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void incompleteOrInvalidInputIsRefusedAndNothingStored() {
        JMSApi.getInstance().setAuthenticationView(game, status -> results.add("success " + status));
        Activity view = open(AuthenticationView.class);
        // Each submit fills one more input, which shows the checks run in order: name, id number,
        // the consent tick, then the id number's validity; the last id differs from ADULT only in
        // its check digit.
        click(view, "authentication_submit");
        assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) find(view, "real_name")).setText("张三");
        click(view, "authentication_submit");
        assertEquals("身份证号码不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) find(view, "id_card")).setText(ADULT);
        click(view, "authentication_submit");
        assertEquals("请勾选同意认证服务!", ShadowToast.getTextOfLatestToast());
        click(view, "authentication_agree");
        ((EditText) find(view, "id_card")).setText("110101199001011238");
        click(view, "authentication_submit");
        assertEquals("身份证号码认证错误!", ShadowToast.getTextOfLatestToast());

        // A refused form must not reach the callback, close itself or write either key; 0 is what
        // getUserConfig reads for a key never stored.
        assertTrue(results.isEmpty());
        assertFalse(view.isFinishing());
        assertEquals(0, JMSQLiteUtils.getInstance().getUserConfig("AuthenticationView_status"));
        assertEquals(0, JMSQLiteUtils.getInstance().getUserConfig("authenticationViewAgeKey"));
    }

    @Test
    public void anAdultIsStoredAndLaterCallsAnswerFromTheStoredAge() {
        JMSApi.getInstance().setAuthenticationView(game, status -> results.add("success " + status));
        authenticate("张三", ADULT);
        assertEquals("[success 1]", results.toString());
        // An adult gets 1 in the callback and both the status and the age derived from the id are
        // stored.
        assertEquals(1, JMSQLiteUtils.getInstance().getUserConfig("AuthenticationView_status"));
        assertEquals(IdcardUtils.getAgeByIdCard(ADULT), JMSQLiteUtils.getInstance().getUserConfig("authenticationViewAgeKey"));
        // An adult is not sent on to any further screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With the status stored, a second call answers at once from it and opens no form.
        JMSApi.getInstance().setAuthenticationView(game, status -> results.add("again " + status));
        assertEquals("[success 1, again 1]", results.toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aMinorGetsZeroAndTheAntiAddictionCheck() {
        JMSApi.getInstance().setAuthenticationView(game, status -> results.add("success " + status));
        authenticate("李四", MINOR);
        assertEquals("[success 0]", results.toString());
        assertEquals(IdcardUtils.getAgeByIdCard(MINOR), JMSQLiteUtils.getInstance().getUserConfig("authenticationViewAgeKey"));
        // A minor is followed by the anti-addiction check: outside play time it starts a notice
        // screen, inside the window it starts nothing.
        Intent notice = shadowOf(app()).getNextStartedActivity();
        assertEquals(playTimeNow(), notice == null);
    }

    @Test
    public void minorsOutsideTheWindowAreForcedOfflineAndAdultsPass() {
        AntiAddictionCompleteCallBack callBack = new AntiAddictionCompleteCallBack() {
            @Override
            public void AntiAddictionForcedOffline() {
                results.add("offline");
            }

            @Override
            public void AntiAddictionInitSuccess() {
                results.add("play");
            }

            @Override
            public void AntiAddictionInitFail() {
                results.add("fail");
            }
        };
        // Only the stored age decides: 12 makes the center treat the user as a minor.
        JMSQLiteUtils.getInstance().addUserConfig("authenticationViewAgeKey", 12);
        AntiAddictionCenter.getInstance().initAntiAddiction(game, callBack);
        // Inside the window a minor plays at once; outside it nothing is answered until the notice
        // is confirmed, which forces the user offline.
        if (playTimeNow()) {
            assertEquals("[play]", results.toString());
        } else {
            assertTrue(results.isEmpty());
            Activity notice = open(AntiAddictionView.class);
            assertFalse(((TextView) find(notice, "tvContent")).getText().toString().isEmpty());
            click(notice, "confirm");
            assertEquals("[offline]", results.toString());
            // Cleared so the adult half below starts from an empty list.
            results.clear();
        }

        // At 18 the check passes with no notice screen, whatever the hour.
        JMSQLiteUtils.getInstance().addUserConfig("authenticationViewAgeKey", 18);
        AntiAddictionCenter.getInstance().initAntiAddiction(game, callBack);
        assertEquals("[play]", results.toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
