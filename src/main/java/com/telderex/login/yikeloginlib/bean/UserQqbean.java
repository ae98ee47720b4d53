/*
 * Holds the QQ user data as plain fields: gender, icon, user id, token, nickname and an expiry
 * value. expiresIn is a long while every other field is text, so whatever fills it must supply a
 * number.
 */
package com.telderex.login.yikeloginlib.bean;

/**
 * QQ 平台导出的用户信息（PlatformDb.exportData() 的 JSON）。
 */
public class UserQqbean {

    private String gender;
    private String icon;
    private String userID;
    private String token;
    private long expiresIn;
    private String nickname;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
