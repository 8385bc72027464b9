/*
 * Same pattern as the other key enum: each constant carries a string key, exposed by getKey, plus
 * a description, and defaultAA again maps to "default".
 */
package com.sdk.jumeng.sqlite.key;

public enum UserConfigDB {
    notificationView_status("notificationView_status","是否弹出过权限"),
    AuthenticationView_status("AuthenticationView_status","是否实名认证过"),
    authenticationViewAgeKey("authenticationViewAgeKey","获取当前实名认证的年龄  默认为零"),
    defaultAA("default","默认参数"),

    ;

    String key = "";
    String des = "";


    UserConfigDB(String key,String des) {
        this.key = key;
        this.des = des;
    }

    public String getKey(){
        return key;
    }


}
