/*
 * Lists the login and payment endpoints as the base URL plus a path. The fields are public and not
 * final, so any code can repoint one at run time.
 */
package com.telderex.login.yikeloginlib.config;

public class NetConfig {

    private static final String BASE_URL = "http://api.app.example/api/v1/";

    public static String qqLogin = BASE_URL + "login/qq";
    public static String weatchLogin = BASE_URL + "login/wechat";
    public static String smsLogin = BASE_URL + "login/sms";
    public static String phoneLogin = BASE_URL + "login/phone";
    public static String wxPerOrder = BASE_URL + "pay/wxOrder";
    public static String aliPayPerOrder = BASE_URL + "pay/aliOrder";
}
