/*
 * Pairs a recharge id with a token as two text fields, each with a getter and a setter so it can
 * be filled from outside.
 */
package com.telderex.login.yikeloginlib.bean;

public class PlayConfigBean {

    private String recharge_id;
    private String token;

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
