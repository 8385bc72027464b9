/*
 * Supplies base server addresses through a lazily created singleton. mode picks one of three
 * addresses in each of two families, middle-platform and C: 1 for pre-release, 2 for test,
 * anything else for production. A non-null server_url parameter from SDKKey overrides both
 * families and the mode. Each lookup logs the environment it chose.
 */
package com.sdk.jumeng.url;

import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.Logger;

public class UrlManage {


    private static UrlManage instance = null;

    /**
     * The whole check runs under the class lock, so concurrent first calls still create only one
     * instance.
     */
    public static UrlManage getInstance() {
        synchronized (UrlManage.class) {
            if (instance == null) {
                instance = new UrlManage();
            }
            return instance;
        }
    }

    /*以下为中台使用IP*/
    //中台地址 切换--0
    int mode = 0;
    //中台预发布地址
    String middleground_test_environment = " https://t-app.backend.example/";
    //中台正式地址
    String middleground_production = "https://app.backend.example/";

    String middleground_test = "https://dev.backend.example:8443/";

    String c_middleground_test = "http://192.168.110.24:9999/";
    String c_middleground_test_environment = "";
    String c_middleground_production = "";


    public int getMode() {
        return mode;
    }

    /**
     * The value is not validated: 0, negative or unknown values all fall through to the production
     * address.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getMiddleground_production() {
        return middleground_production;
    }

    public String getMiddleground_test_environment() {
        return middleground_test_environment;
    }

    //中台 切换
    public String getMode_http_IP() {
        Logger.e("环境地址类型：" + mode);
        String server = SDKKey.server_url.getParams();
        // The override is checked before mode, so while server_url is set, setMode has no effect
        // on either getter.
        if (server != null) return server;
        if (mode == 1) {
            Logger.e("环境地址类型：中台 预发布 ");
            return middleground_test_environment;
        } else if (mode == 2) {
            Logger.e("环境地址类型：中台 测试 ");
            return middleground_test;
        } else {
            Logger.e("环境地址类型：中台 正式 ");
            return middleground_production;
        }
    }

    //C 切换
    public String get_C_Mode_http_IP() {
        Logger.e("环境地址类型：C " + mode);
        String server = SDKKey.server_url.getParams();
        // This is the same override as in the middle-platform getter, so both families resolve to
        // one address while it is set.
        if (server != null) return server;
        if (mode == 1) {
            Logger.e("环境地址类型：C 预发布 ");
            return c_middleground_test_environment;
        } else if (mode == 2) {
            Logger.e("环境地址类型：C 测试 ");
            return c_middleground_test;
        } else {
            Logger.e("环境地址类型：C 正式 ");
            return c_middleground_production;
        }
    }

}
