/*
 * Drives the SDK's WeChat login and pay against the stub server under Robolectric. Each test
 * starts the example game and calls the JMSApi entry point; for login it also feeds a WeChat reply
 * straight into the entry activity. It then checks both what the callback recorded in results and
 * what the server stored. Login replies are matched against the auth state the SDK keeps in
 * WXUtil, and one reply uses that state up whether it matches or not. Tests that swap the token in
 * JMConstant put it back once the server has answered.
 */
package com.sdk.jumeng.payment.wx;

import static com.sdk.jumeng.example.ExampleGameRun.await;
import static com.sdk.jumeng.example.ExampleGameRun.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.callback.PayWxCallBack;
import com.sdk.jumeng.example.GameActivity;
import com.sdk.jumeng.example.wxapi.WXEntryActivity;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.StubServerTestBase;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** WeChat login through the real WeChat SDK and the entry activity, and WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends StubServerTestBase {

    /**
     * Records each outcome as text, so a whole sequence of replies can be checked with one
     * comparison of results.toString().
     */
    private final WXCallBack callBack = new WXCallBack() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(int errorCode) {
            results.add("fail " + errorCode);
        }
    };
    private GameActivity game;

    /**
     * JUnit makes a new instance for each test, so results starts empty every time, while the
     * static server and the accounts it stores live for the whole class.
     */
    @Before
    public void start() {
        game = startGame();
    }

    /** Hands WeChat's reply to the game's entry activity, as WeChat would. */
    private WXEntryActivity reply(BaseResp resp) {
        // setup() takes the activity through its creation lifecycle, and the reply is then handed
        // to onResp directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void aMatchingReplyBindsTheCodeOnTheServer() {
        JMSApi.getInstance().setWxLogin(game, callBack);
        // setWxLogin leaves a 32-character auth state behind; WeChatReply.auth carries it back, so
        // this reply matches.
        assertEquals(32, WXUtil.getInstance().authState.length());
        WXEntryActivity entry = reply(WeChatReply.auth(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        assertTrue(entry.isFinishing());
        // Binding goes through the server asynchronously, so the result is awaited; the code is
        // then read from the account the stub made for this device's sm id.
        await(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        assertEquals("wx-code-1", server.accountsByDevice.get(JMConstant.getInstance().getSm_id()).get("wxCode").getAsString());
        // A match also clears the state, so the same reply cannot be used a second time.
        assertNull(WXUtil.getInstance().authState);
    }

    @Test
    public void otherRepliesFailWithTheirCodes() {
        JMSApi.getInstance().setWxLogin(game, callBack);
        SendAuth.Resp wrongState = WeChatReply.auth(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        wrongState.state = "not-the-one-sent";
        reply(wrongState);
        // the state was used up: the right one no longer passes either
        reply(WeChatReply.auth(BaseResp.ErrCode.ERR_OK, "wx-code-2"));
        reply(WeChatReply.auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        reply(WeChatReply.auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        reply(WeChatReply.auth(BaseResp.ErrCode.ERR_SENT_FAILED, null));
        // In order, the expected outcomes are: the wrong state, the reused right state and the
        // denied reply all map to WX_ERR_AUTH_DENIED, a cancel maps to WX_ERR_USER_CANCEL, and
        // ERR_SENT_FAILED arrives as WeChat's own code. No await is used, so these failures are
        // recorded before reply returns.
        int denied = ErrorCode.WX_ERR_AUTH_DENIED.getCode();
        assertEquals("[fail " + denied + ", fail " + denied + ", fail " + denied + ", fail "
                + ErrorCode.WX_ERR_USER_CANCEL.getCode() + ", fail " + BaseResp.ErrCode.ERR_SENT_FAILED + "]", results.toString());
        // Neither rejected reply reached bindWx.
        assertFalse(server.accountsByDevice.get(JMConstant.getInstance().getSm_id()).toString().contains("wx-code-2"));

        results.clear();
        String token = JMConstant.getInstance().getToken();
        // The server never issued this token, so bindWx answers 401 with the msg "token invalid";
        // the SDK passes the code to onFail and shows the msg as a toast.
        JMConstant.getInstance().setToken("unknown");
        JMSApi.getInstance().setWxLogin(game, callBack);
        reply(WeChatReply.auth(BaseResp.ErrCode.ERR_OK, "wx-code-3"));
        await(() -> !results.isEmpty());
        // The token is restored before asserting, since every later server call reads it from the
        // JMConstant singleton.
        JMConstant.getInstance().setToken(token);
        assertEquals("[fail 401]", results.toString());
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersTheServersUnpaidOrder() {
        PayWxCallBack pay = new PayWxCallBack() {
            @Override
            public void onSuccess(String response) {
                results.add(response);
            }

            @Override
            public void onFail(int code) {
                results.add("fail " + code);
            }
        };
        // Pay type 2 and the payData string are sent as they stand; onSuccess receives the
        // server's order as JSON text.
        JMSApi.getInstance().payWx(game, 2, "{\"goods\":\"gems\"}", pay);
        await(() -> !results.isEmpty());
        JsonObject order = JsonParser.parseString(results.get(0)).getAsJsonObject();
        // The parsed response equals the order the server stored, so nothing is lost between the
        // server and the callback, and paid is still false.
        assertEquals(server.orders.get(0), order);
        assertNotNull(order.get("orderId"));
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals("{\"goods\":\"gems\"}", order.get("payData").getAsString());
        assertFalse(order.get("paid").getAsBoolean());

        String token = JMConstant.getInstance().getToken();
        JMConstant.getInstance().setToken("unknown");
        JMSApi.getInstance().payWx(game, 2, "{}", pay);
        // Waits for the second outcome, which is the 401 for the unknown token.
        await(() -> results.size() == 2);
        JMConstant.getInstance().setToken(token);
        assertEquals("fail 401", results.get(1));
        // The rejected pay left no second order on the server.
        assertEquals(1, server.orders.size());
    }
}
