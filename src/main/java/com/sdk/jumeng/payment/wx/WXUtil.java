/*
 * Process-wide singleton that starts WeChat login and carries its outcome back to the caller.
 * setWXLogin stores the caller's callback, creates a random state, and sends a SendAuth request
 * with scope snsapi_userinfo. JMWXEntryActivity later checks the returned state against authState
 * and passes the auth code to login. login binds the code through ApiRequest and reports success
 * or the error code to the stored callback.
 */
package com.sdk.jumeng.payment.wx;

import android.content.Context;
import android.widget.Toast;

import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WXUtil {

    private volatile static WXUtil instance = null;

    /**
     * Every call takes the class lock, and the first call creates the instance.
     */
    public static WXUtil getInstance() {
        synchronized (WXUtil.class) {
            if (instance == null) {
                instance = new WXUtil();
            }
            return instance;
        }
    }

    /**
     * Each setWXLogin replaces this, so only the most recent caller hears the result.
     */
    public WXCallBack wxCallBack;

    /**
     * Read and cleared by JMWXEntryActivity; volatile makes a write from one thread visible to
     * others.
     */
    volatile String authState;

    /**
     * Turns 16 random bytes into 32 lowercase hex characters, two per byte; for example the bytes
     * 0x0a and 0xff give "0aff".
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public void login(Context context, String code) {
        Logger.e("WXEntryActivityWXonResplogin");
        ApiRequest.getInstance().bindWx(code, new RequestCallback<ResponseModel<BindWxJM>>() {
            @Override
            public void onResponse(String body) {
                // The body is not parsed; any response counts as success.
                if (wxCallBack != null)
                    wxCallBack.onSuccess();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On error the server message is shown as a toast before the code reaches the
                // callback.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                if (wxCallBack != null)
                    wxCallBack.onFail(errCode);
            }
        });
    }

    public void setWXLogin(Context c, WXCallBack call_back) {
        wxCallBack = call_back;
        String wxAppId = SDKKey.WX_AppId.getParams();
        IWXAPI api = WXAPIFactory.createWXAPI(c, wxAppId, true);
        api.registerApp(wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each call overwrites the pending state, so only the response to the latest request can
        // match.
        authState = newAuthState();
        req.state = authState;
        api.sendReq(req);
    }


}
