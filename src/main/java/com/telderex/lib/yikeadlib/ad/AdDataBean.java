/*
 * Holds that reply's status as text, so it is compared as a string.
 */
package com.telderex.lib.yikeadlib.ad;

/**
 * adStatus 接口返回，status 为 "1" 时关闭广告
 */
public class AdDataBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
