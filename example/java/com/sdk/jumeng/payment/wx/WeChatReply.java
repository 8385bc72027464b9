package com.sdk.jumeng.payment.wx;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Plays the WeChat app, which these machines don't have: its reply to the pending auth request,
 * echoing the state the SDK sent.
 */
public class WeChatReply {

    public static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = WXUtil.getInstance().authState;
        return resp;
    }
}
