/*
 * Receives the WeChat SDK's answer to the login authorization request sent by WXUtil.setWXLogin.
 * handleIntent on the launching or new intent dispatches to onResp. On success, the returned state
 * must equal WXUtil's pending authState before the auth code goes to WXUtil.login. Every failure
 * goes to WXUtil's callback as an error code, and the activity finishes after each response.
 */
package com.sdk.jumeng.payment.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.sdk.jumeng.utils.log.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JMWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wxAppId = SDKKey.WX_AppId.getParams();
        // The handler is built with the same app id WXUtil uses to send the request.
        api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        api.registerApp(wxAppId);
        if (api != null) api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, and handleIntent dispatches the
        // response it carries.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        Logger.e("WXEntryActivityWXonRespopenId: " + resp.openId);
        Logger.e("WXEntryActivityWXonResptransaction: " + resp.transaction);
        Logger.e("WXEntryActivityWXonResperrCode: " + resp.errCode);
        Logger.e("WXEntryActivityWXonResperrStr: " + resp.errStr);
        switch (result) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意授权
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // The pending state is cleared before the comparison, so it can match once; a
                // repeated response, or one arriving when this process sent no request, fails as
                // auth denied.
                String expectedState = WXUtil.getInstance().authState;
                WXUtil.getInstance().authState = null;
                if (expectedState == null || !expectedState.equals(authResp.state)) {
                    if (WXUtil.getInstance().wxCallBack != null)
                        WXUtil.getInstance().wxCallBack.onFail(ErrorCode.WX_ERR_AUTH_DENIED.getCode());
                    break;
                }
                String code = authResp.code;
                WXUtil.getInstance().login(JMWXEntryActivity.this, code);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //授权失败
                if (WXUtil.getInstance().wxCallBack != null)
                    WXUtil.getInstance().wxCallBack.onFail(ErrorCode.WX_ERR_AUTH_DENIED.getCode());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消授权
                if (WXUtil.getInstance().wxCallBack != null)
                    WXUtil.getInstance().wxCallBack.onFail(ErrorCode.WX_ERR_USER_CANCEL.getCode());
                break;
            // Other error codes reach the callback unchanged.
            default:
                if (WXUtil.getInstance().wxCallBack != null)
                    WXUtil.getInstance().wxCallBack.onFail(result);
                break;
        }

        // Runs after every branch, so the activity never stays on screen after a response.
        finish();
    }
}
