/*
 * Pairs each request path with a description and builds the full address on demand. getHttpUrl
 * asks the UrlManage singleton for a base address and appends the path with no separator, so each
 * base is expected to end in a slash.
 */
package com.sdk.jumeng.url;

/**
 * 里面维护着所有的URL地址
 */
public enum UrlAPI {
    user_account_getUserAccount("user/v1/account/getUserAccount", "获取用户账户"),

    pay_v1_pay("pay/v1/pay", "注销功能",1),
    v1_logOff("user/v1/logOff", "注销功能"),

    v1_bindWx("user/v1/bindWx", "绑定微信"),

    aa("zero/v1/common/configInfo", "加载APP配置(常量配置/更新配置)"),

    app_v1_feedback_submit("app/v1/feedback/submit", "添加反馈信息"),

    app_v1_protocolConfig_list("app/v1/protocolConfig/list", "请求协议配置页面"),

    loginById("user/v1/loginById", "注册/登录"),
    ;

    String url;
    String des;

    /**
     * Stays 0 unless the three-argument constructor sets it, and only pay_v1_pay does so, with 1.
     */
    int typeToC = 0;

    UrlAPI(String url, String des) {
        this.url = url;
        this.des = des;
    }

    UrlAPI(String url, String des,int type) {
        this.url = url;
        this.des = des;
        this.typeToC = type;
    }



    public String getUrl() {
        return url;
    }

    public String getDes() {
        return des;
    }

    /**
     * Entries with type 1 use the C base address and all others the middle-platform one; the base
     * is fetched on every call, so a later setMode takes effect.
     */
    public String getHttpUrl() {
        if (typeToC==1){
            return String.format("%s%s", UrlManage.getInstance().get_C_Mode_http_IP(), getUrl());
        }
        return String.format("%s%s", UrlManage.getInstance().getMode_http_IP(), getUrl());
    }
}
