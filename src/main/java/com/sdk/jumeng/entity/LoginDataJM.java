/*
 * Token and user id pair with read-only getters.
 */
package com.sdk.jumeng.entity;

public class LoginDataJM {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
