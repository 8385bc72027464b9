/*
 * Tests three SDK screens opened from the example game: feedback, about-us and account
 * cancellation. Each test starts the game, registers callbacks that write to the shared results
 * list, opens the screen and clicks its views by id name. Server failures come from stopping the
 * stub server and starting a new one on the same port, and what the stub stored shows what each
 * request sent.
 */
package com.sdk.jumeng;

import static com.sdk.jumeng.example.ExampleGameRun.await;
import static com.sdk.jumeng.example.ExampleGameRun.click;
import static com.sdk.jumeng.example.ExampleGameRun.find;
import static com.sdk.jumeng.example.ExampleGameRun.nextStarted;
import static com.sdk.jumeng.example.ExampleGameRun.open;
import static com.sdk.jumeng.example.ExampleGameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.jumeng.aboutus.AboutUsCenter;
import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.aboutus.view.AboutUsView;
import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;
import com.sdk.jumeng.example.GameActivity;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;
import com.sdk.jumeng.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The feedback, about-us and cancel-account screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StubServerTestBase {

    private GameActivity game;

    @Before
    public void start() {
        game = startGame();
    }

    @Test
    public void feedbackNeedsContentAndReachesTheServer() throws IOException {
        HelpCenter.getInstance().initHelp(game, new HelpCompleteCallBack() {
            @Override
            public void HelpFail() {
                results.add("fail");
            }

            @Override
            public void HelpSuccess() {
                results.add("success");
            }
        });
        Activity help = open(HelpView.class);
        // An empty content is refused with a toast and no callback, since the first answer awaited
        // later is the failure.
        click(help, "help_submit");
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) find(help, "help_content")).setText("Level 3 freezes");
        ((EditText) find(help, "help_phone")).setText("13800000000");
        // With the server down the submit fails with 10003 and the screen stays open, keeping the
        // typed text for the retry below.
        server.stop();
        click(help, "help_submit");
        await(() -> results.size() == 1);
        assertEquals("[fail]", results.toString());
        assertEquals("提交失败  10003", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());

        server = new StubServer(StubServer.PORT);
        // The retry on a new server succeeds: the stub holds exactly one feedback carrying the
        // typed content and phone, and the screen closes.
        click(help, "help_submit");
        await(() -> results.size() == 2);
        assertEquals("[fail, success]", results.toString());
        assertEquals(1, server.feedback.size());
        assertEquals("Level 3 freezes", server.feedback.get(0).get("content").getAsString());
        assertEquals("13800000000", server.feedback.get(0).get("phone").getAsString());
        assertTrue(help.isFinishing());

        // feedbackViewShow opens the same screen again, and its back button closes it.
        JMSApi.getInstance().feedbackViewShow(game);
        Activity again = open(HelpView.class);
        click(again, "help_back");
        assertTrue(again.isFinishing());
        // the new server knows no token: the next test's start logs in again
        JMConstant.getInstance().setLogin_init(false);
    }

    @Test
    public void aboutUsShowsTheAppAndOpensTheAgreements() {
        AboutUsCenter.getInstance().initAboutUs(game, new AboutUsCompleteCallBack() {
            @Override
            public void AboutUsFail() {
                results.add("fail");
            }

            @Override
            public void AboutUsSuccess() {
                results.add("success");
            }
        });
        Activity about = open(AboutUsView.class);
        // The success callback comes as soon as the screen opens, before any click.
        assertEquals("[success]", results.toString());
        // The screen shows the example app's name, version and icon.
        assertEquals("示例游戏", ((TextView) find(about, "about_us_name")).getText().toString());
        assertEquals("V1.0.0", ((TextView) find(about, "about_us_version")).getText().toString());
        assertNotNull(((ImageView) find(about, "about_us_icon")).getDrawable());

        click(about, "about_us_user_agreement");
        // The agreement link comes from the server, so the browser intent is awaited.
        await(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:18080/agreement/user.html", nextStarted().getDataString());
        click(about, "about_us_back");
        assertTrue(about.isFinishing());
    }

    @Test
    public void cancelAccountLogsOffOnTheServerOnce() {
        CancelAccountCompleteCallBack callBack = new CancelAccountCompleteCallBack() {
            @Override
            public void CancelAccountSuccess() {
                results.add("success");
            }

            @Override
            public void CancelAccountFail(int code) {
                results.add("fail " + code);
            }
        };
        String smId = JMConstant.getInstance().getSm_id();
        // The stub holds an account for the device id the game logged in with.
        assertTrue(server.accountsByDevice.containsKey(smId));
        JMSApi.getInstance().cancelAccountShow(game, callBack);
        Activity cancel = open(CancelAccountView.class);
        // Confirming deletes that account on the server and closes the screen.
        click(cancel, "cancle_account_confirm");
        await(() -> results.size() == 1);
        assertEquals("[success]", results.toString());
        assertFalse(server.accountsByDevice.containsKey(smId));
        assertTrue(cancel.isFinishing());

        // The screen can also be opened through CancelAccountCenter; with the account gone the
        // server answers 401, which the callback gets as its code, and the screen stays open until
        // cancelled.
        CancelAccountCenter.getInstance().initCancelAccount(game, callBack);
        Activity again = open(CancelAccountView.class);
        click(again, "cancle_account_confirm");
        await(() -> results.size() == 2);
        assertEquals("[success, fail 401]", results.toString());
        assertFalse(again.isFinishing());
        click(again, "cancle_account_cancle");
        assertTrue(again.isFinishing());
    }
}
