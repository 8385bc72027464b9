/*
 * Drives the example game through each JMSApi job under Robolectric and prints what each one
 * answered. It first accepts the consent screen, then calls the jobs one by one: agreements,
 * real-name checks, analytics, WeChat login and pay, feedback, about-us and account cancel.
 * Results that come back later arrive on the main looper, so await keeps running that looper until
 * print has recorded the job's name in result. The static helpers open, find and click read the
 * started-activity queue of the shadowed Application, so each job must start its screen before the
 * next open call reads it.
 */
package com.sdk.jumeng.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.callback.PayWxCallBack;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.example.wxapi.WXEntryActivity;
import com.sdk.jumeng.payment.wx.WeChatReply;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.MResource;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs the example game under Robolectric against the stub server (start it first, see README):
 * a player goes through the consent screen, then the game calls each JMSApi job and this prints
 * what each returned.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    /**
     * Job names recorded by print, one per line; await checks this to tell when an asynchronous
     * callback has fired.
     */
    private final StringBuilder result = new StringBuilder();

    @Test
    public void run() {
        // Leaves the SDK initialised and the started-activity queue cleared, so the nextStarted
        // calls below see only what these jobs start.
        GameActivity game = startGame();
        print("initSdk", game.initResult);
        print("getUser", JMSApi.getInstance().getUser());

        JMSApi.getInstance().openAgreement(game, 1);
        print("openAgreement(1)", nextStarted().getDataString());
        JMSApi.getInstance().openPrivacyAgreement(game, 2);
        // Waits until an activity has been queued before nextStarted reads it, instead of reading
        // the queue at once.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        print("openPrivacyAgreement(2)", nextStarted().getDataString());

        JMSApi.getInstance().setAuthenticationView(game, status -> print("setAuthenticationView", "AuthenticationSuccess(" + status + ")"));
        // Fills and submits the real-name form that setAuthenticationView just started; the
        // listener above prints the status it reports.
        authenticate("张三", "110101199001011237");
        // Resets the status to 0 and reopens the form, so a second identity goes through the same
        // view.
        AuthenticationCenter.getInstance().authenticationViewStatus = 0;
        AuthenticationCenter.getInstance().showView(game);
        authenticate("李四", "110101201501010011");
        Intent next = shadowOf(app()).peekNextStartedActivity();
        // A null intent means nothing was started after the second identity; otherwise the started
        // screen's short class name is printed.
        print("setAntiAddictionView", next == null ? "minor may play now" : "notice shown: " + next.getComponent().getShortClassName());

        JMSApi.getInstance().setTrackSS("level_up", "{\"level\":2}");
        ThinkingAnalyticsSDKUtils.getInstance().setUser();
        ThinkingAnalyticsSDKUtils.getInstance().setSP();
        print("setTrackSS, setUser, setSP", "posted to the stub server's /sync");

        JMSApi.getInstance().setWxLogin(game, new WXCallBack() {
            @Override
            public void onSuccess() {
                print("setWxLogin", "bound on the server");
            }

            @Override
            public void onFail(int errorCode) {
                print("setWxLogin", "fail " + errorCode);
            }
        });
        // Builds the SDK's WeChat entry activity and feeds it a successful auth reply whose state
        // matches the pending request.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(WeChatReply.auth(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        // The login callback runs only after the bind request answers, so this loops until print
        // has recorded "setWxLogin".
        await(() -> result.indexOf("setWxLogin") >= 0);

        JMSApi.getInstance().payWx(game, 1, "{\"goods\":\"gems\",\"amount\":600}", new PayWxCallBack() {
            @Override
            public void onSuccess(String response) {
                print("payWx", response);
            }

            @Override
            public void onFail(int code) {
                print("payWx", "fail " + code);
            }
        });
        await(() -> result.indexOf("payWx") >= 0);

        JMSApi.getInstance().feedbackViewShow(game);
        // Creates whatever activity feedbackViewShow started, expected to be the feedback screen
        // with help_content and help_phone.
        Activity help = open(null);
        ((EditText) find(help, "help_content")).setText("The game freezes on level 3");
        ((EditText) find(help, "help_phone")).setText("13800000000");
        click(help, "help_submit");
        // The feedback screen finishes only when the server accepts the submission, so a failed
        // submit ends here in a timeout.
        await(help::isFinishing);
        print("feedbackViewShow", ShadowToast.getTextOfLatestToast());

        JMSApi.getInstance().aboutUsViewShow(game);
        Activity about = open(null);
        print("aboutUsViewShow", ((android.widget.TextView) find(about, "about_us_name")).getText() + " "
                + ((android.widget.TextView) find(about, "about_us_version")).getText());

        JMSApi.getInstance().cancelAccountShow(game, new CancelAccountCompleteCallBack() {
            @Override
            public void CancelAccountSuccess() {
                print("cancelAccountShow", "account logged off");
            }

            @Override
            public void CancelAccountFail(int code) {
                print("cancelAccountShow", "fail " + code);
            }
        });
        // Confirming on the cancel screen sends the log-off request, whose answer calls one of the
        // two callbacks above.
        click(open(null), "cancle_account_confirm");
        await(() -> result.indexOf("cancelAccountShow") >= 0);
    }

    /** A first launch: the player agrees on the consent screen, and the game starts and inits the SDK. */
    public static GameActivity startGame() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits for the privacy-policy link to be loaded before touching the consent screen's
        // buttons.
        await(() -> JMConstant.getInstance().getPrivacy_policy_url() != null);
        click(launcher, "notification_chooes");
        click(launcher, "notification_agree");
        // Reports an empty permission result for request code 1001, which is expected to let the
        // launcher move on to the game.
        launcher.onRequestPermissionsResult(1001, new String[0], new int[0]);
        // Fails with an AssertionError if the launcher started anything other than GameActivity.
        GameActivity game = (GameActivity) open(GameActivity.class);
        // Drops any other activities started during launch so they are not mistaken for screens
        // opened by later jobs.
        shadowOf(app()).clearNextStartedActivities();
        // Done once initSdk has failed, or once it has answered and the account has been loaded
        // into JMConstant.
        await(() -> game.initResult != null && (game.initResult.startsWith("fail") || JMConstant.getInstance().getUser() != null));
        return game;
    }

    public static void authenticate(String name, String idCard) {
        // Assumes the last started activity is the real-name form with real_name, id_card and the
        // two buttons.
        Activity view = open(null);
        ((EditText) find(view, "real_name")).setText(name);
        ((EditText) find(view, "id_card")).setText(idCard);
        click(view, "authentication_agree");
        click(view, "authentication_submit");
    }

    /**
     * Records the job name for await checks before printing it to standard output.
     */
    private void print(String job, Object value) {
        result.append(job).append('\n');
        System.out.println(job + " -> " + value);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Creates the activity the app started last; expected is its class, or null for any. */
    public static Activity open(Class<? extends Activity> expected) {
        // Takes the intent off the queue, so each started activity can be opened only once; an
        // empty queue fails with a NullPointerException.
        Intent intent = nextStarted();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (expected != null && expected != type) {
                throw new AssertionError("started " + type + ", not " + expected);
            }
            // Builds the activity with the started intent so its data and extras reach onCreate.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static android.view.View find(Activity activity, String id) {
        // Looks the view id up by its resource name through MResource, so layouts with generated
        // ids still resolve.
        return activity.findViewById(MResource.getIdByName(activity, "id", id));
    }

    public static void click(Activity activity, String id) {
        find(activity, id).performClick();
        // Runs the main looper after the click so work the click posted runs before the caller
        // reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there). */
    public static void await(BooleanSupplier condition) {
        // Allows up to 10 seconds in total.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs posted main-thread work, then sleeps 20 ms so background threads such as the
            // request executor have time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
