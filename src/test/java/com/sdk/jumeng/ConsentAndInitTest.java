/*
 * Tests the first-run consent launcher, initSdk with its device login, the agreement links and the
 * stored user, all against the stub server. A network failure is made by stopping the server; each
 * test then starts a new StubServer on the same port so later tests find one running. await waits
 * on a condition for answers that arrive after the call returns.
 */
package com.sdk.jumeng;

import static com.sdk.jumeng.example.ExampleGameRun.await;
import static com.sdk.jumeng.example.ExampleGameRun.click;
import static com.sdk.jumeng.example.ExampleGameRun.find;
import static com.sdk.jumeng.example.ExampleGameRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.example.GameActivity;
import com.sdk.jumeng.example.LauncherActivity;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The consent launcher, initSdk with its login, the agreement links and getUser. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndInitTest extends StubServerTestBase {

    @Test
    public void consentNeedsTheTickThenOpensTheGameOnceAndForAll() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The link works only once the protocol list has arrived, so the test waits for the user
        // agreement address before clicking it.
        await(() -> JMConstant.getInstance().getUser_agreement_url() != null);
        click(launcher, "notification_user_agreement");
        assertEquals("http://127.0.0.1:18080/agreement/user.html", nextStarted().getDataString());

        // Without the tick the agreement is refused with a toast and notificationView_status stays
        // 0.
        click(launcher, "notification_agree");
        assertEquals("请认真阅读用户协议及隐私政策并同意", ShadowToast.getTextOfLatestToast());
        assertEquals(0, JMSQLiteUtils.getInstance().getUserConfig("notificationView_status"));

        // Ticking then agreeing stores 1 and asks for permissions with request code 1001; the game
        // waits for the permission result, so the launcher is still open here.
        click(launcher, "notification_chooes");
        click(launcher, "notification_agree");
        assertEquals(1, JMSQLiteUtils.getInstance().getUserConfig("notificationView_status"));
        assertEquals(1001, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertFalse(launcher.isFinishing());
        // Empty arrays stand for a result with nothing granted, and the game still opens and the
        // launcher finishes.
        launcher.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // With consent stored, a new launcher shows no agree button and goes straight to the
        // permission request.
        Activity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(find(again, "notification_agree"));
        assertEquals(1001, shadowOf(again).getLastRequestedPermission().requestCode);

        // Below API 23 there is no runtime request: the game opens straight away.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void initSdkReportsAFailureThenLogsInAndAnswersRepeatsAtOnce() throws IOException {
        List<String> results = new ArrayList<>();
        InitCallBack callBack = new InitCallBack() {
            @Override
            public void onInitSuccess(String smId) {
                results.add("success " + smId);
            }

            @Override
            public void onInitFail(int code) {
                results.add("fail " + code);
            }
        };
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With the server stopped, initSdk answers NETWORK_ERROR, 10003, and leaves the init flag
        // false.
        server.stop();
        JMSApi.getInstance().initSdk(activity, callBack);
        await(() -> results.size() == 1);
        assertEquals("fail 10003", results.get(0));
        assertFalse(JMConstant.getInstance().getInitSdk());

        // On a new server the retry logs in; the test waits both for the second callback and for
        // the stored user.
        server = new StubServer(StubServer.PORT);
        JMSApi.getInstance().initSdk(activity, callBack);
        await(() -> results.size() == 2 && JMConstant.getInstance().getUser() != null);
        String smId = JMConstant.getInstance().getSm_id();
        assertEquals("success " + smId, results.get(1));
        // getUser gives the account the stub holds for this device id, as text.
        assertEquals(server.accountsByDevice.get(smId).toString(), JMSApi.getInstance().getUser());

        // Once initialised, a repeat call answers success before returning, so no await is needed.
        JMSApi.getInstance().initSdk(activity, callBack);
        assertEquals("success " + smId, results.get(2));
    }

    @Test
    public void agreementsOpenTheirLinksOrToast() throws IOException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Type 3 yields no link, so a toast is shown and nothing is opened.
        JMSApi.getInstance().openAgreement(activity, 3);
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());

        // The privacy link comes from the server, so the browser intent is awaited.
        JMSApi.getInstance().openPrivacyAgreement(activity, 1);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:18080/agreement/privacy.html", nextStarted().getDataString());

        server.stop();
        // With the server down, type 2 shows the failure toast carrying 10003 and starts nothing.
        JMSApi.getInstance().openPrivacyAgreement(activity, 2);
        await(() -> "请求失败  10003".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        server = new StubServer(StubServer.PORT);
    }
}
